/*
 * Runnable that puts a bitmap into the capture session's thumbnail view, then plays the thumbnail
 * animation only if the session has it enabled.
 */
package com.android.sourceforge.camera;

import android.graphics.Bitmap;

class BitmapUpdateTask implements Runnable
{
	final Bitmap bitmap;
	final CaptureSession owner;
	
	@Override
	public void run()
	{
		owner.thumbnailView.setBitmap(bitmap);
		if(owner.isThumbnailAnimationEnabled())
			owner.thumbnailView.playAnimation();
	}


	BitmapUpdateTask(final CaptureSession is, final Bitmap b)
	{
		owner = is;
		bitmap = b;
	}
}

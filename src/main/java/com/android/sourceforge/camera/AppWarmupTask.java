/*
 * Runnable that, when run, clears Glide's disk image cache through the given App's application
 * context.
 */
package com.android.sourceforge.camera;

import com.bumptech.glide.Glide;

class AppWarmupTask implements Runnable
{
	final App app;
	
	@Override
	public void run()
	{
		Glide.get(app.getApplicationContext()).clearDiskCache();
	}

    AppWarmupTask(final App app)
    {
        this.app = app;
    }
}

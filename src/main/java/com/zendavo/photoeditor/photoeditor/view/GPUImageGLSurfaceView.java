/*
 * GLSurfaceView subclass that holds a reference to its owning GPUImageView and checks that view's
 * callback field before handing measurement to the standard GLSurfaceView pass.
 */
package com.zendavo.photoeditor.photoeditor.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

class GPUImageGLSurfaceView extends GLSurfaceView {

	final GPUImageView view;

	public GPUImageGLSurfaceView(GPUImageView view, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.view = view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (this.view.callback != null) {
			throw null;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}

/*
 * A FrameLayout that holds a GL surface view and a ThumbnailProcessor bound to it, and forwards
 * the image, filter and background colour to that renderer. setFilter also keeps its own reference
 * and asks for a new frame. When aspectRatio is nonzero, onMeasure shrinks one side so the view
 * keeps that width-to-height ratio.
 */
package com.zendavo.photoeditor.photoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.media.gpu.effect.ThumbnailProcessor;
import app.media.gpu.effect.filter.FilterItem;

/**
 * A FrameLayout containing a GLSurfaceView, it's used for GPU image rendering.
 */
public class GPUImageView extends FrameLayout {
    private GLSurfaceView glSurfaceView;
    private ThumbnailProcessor renderer;
    private float aspectRatio = 0.0f;
    private FilterItem filter;
    public ViewMarker callback;

    public GPUImageView(Context context) {
        super(context);
        initView(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        glSurfaceView = new GPUImageGLSurfaceView(this, context, attrs);
        addView(glSurfaceView);

        renderer = new ThumbnailProcessor(context);
        renderer.setGLSurfaceView(glSurfaceView);
    }

    public FilterItem getFilter() {
        // Falls back to the renderer's filter while no filter has been set here.
        if (filter == null) {
            return renderer.getFilter();
        }
        return filter;
    }

    public void setBackgroundColor(float red, float green, float blue) {
        renderer.setBackgroundColor(red, green, blue);
    }

    public void setImage(final Bitmap bitmap) {
        renderer.setImage(bitmap);
    }

    public void setFilter(final FilterItem filter) {
        this.filter = filter;
        renderer.setFilter(filter);
        requestRender();
    }

    public ThumbnailProcessor getRenderer() {
        return renderer;
    }

    public void requestRender() {
        glSurfaceView.requestRender();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio != 0.0f) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Fits the largest box of that ratio inside the offered sizes. At 0.75, 1080 × 1920
            // gives height 1440, while 1080 × 1000 gives width 750.
            if (width / aspectRatio < height) {
                height = Math.round(width / aspectRatio);
            } else {
                width = Math.round(height * aspectRatio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

/*
 * An ImageView whose image matrix is driven by a GestureController. Touch events go straight to
 * the controller. Size changes and new drawables update the controller's metrics with the padded
 * viewport size and the image size, then update or reset its state. applyTransform copies a
 * GestureInfo matrix into the view, and draw hands the canvas to a ClipHelper before and after the
 * normal drawing.
 */
package com.android.sourceforge.camera.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.android.sourceforge.camera.gesture.ClipHelper;
import com.android.sourceforge.camera.gesture.ClipTarget;
import com.android.sourceforge.camera.gesture.GestureController;
import com.android.sourceforge.camera.gesture.GestureInfo;
import com.android.sourceforge.camera.gesture.GestureListener;
import com.android.sourceforge.camera.gesture.ImageMetrics;
import com.android.sourceforge.camera.gesture.MatrixUpdater;

public class GestureImageView extends AppCompatImageView implements GestureListener, ClipTarget, MatrixUpdater {
    private final ClipHelper overlayDrawer = new ClipHelper(this);
    private final Matrix imageMatrix = new Matrix();
    private GestureController controller;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * controller has no initializer, so a controller created by setImageDrawable during the
     * superclass constructor survives, and the null check keeps it.
     */
    public GestureImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (this.controller == null)
            this.controller = new GestureController(this);
        this.controller.addListener(new GestureImageListener(this));
        // With the MATRIX scale type, ImageView draws using the matrix passed to setImageMatrix.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    protected void applyTransform(GestureInfo gestureInfo) {
        // The same Matrix instance is reused for every update.
        gestureInfo.getMatrix(this.imageMatrix);
        setImageMatrix(this.imageMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        // applyClip and restoreClip bracket super.draw on the same canvas, so the clip affects
        // only this view's drawing.
        this.overlayDrawer.applyClip(canvas);
        super.draw(canvas);
        this.overlayDrawer.restoreClip(canvas);
    }

    public GestureController getController() {
        return this.controller;
    }

    public void refresh() {
        if (this.controller != null)
            this.controller.resetState();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The viewport excludes padding. Example: a 1080x1920 view with 16 px padding on each side
        // gives a 1048x1888 viewport.
        this.controller.getMetrics().setViewportSize(width - getPaddingLeft() - getPaddingRight(), height - getPaddingTop() - getPaddingBottom());
        this.controller.updateState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.controller.onTouch(this, event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // This can run from the superclass constructor, before any constructor of this class has
        // created the controller.
        if (this.controller == null)
            this.controller = new GestureController(this);
        ImageMetrics metrics = this.controller.getMetrics();
        int oldWidth = metrics.getImageWidth();
        int oldHeight = metrics.getImageHeight();
        if (drawable == null) {
            metrics.setImageSize(0, 0);
        } else if ((drawable.getIntrinsicWidth() == -1) || (drawable.getIntrinsicHeight() == -1)) {
            metrics.setImageSize(metrics.getViewWidth(), metrics.getViewHeight());
        } else {
            metrics.setImageSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // The gesture state resets only when the image dimensions change, so a replacement of the
        // same size keeps the current zoom and pan.
        if ((oldWidth != metrics.getImageWidth()) || (oldHeight != metrics.getImageHeight()))
            this.controller.resetState();
    }

    @Override
    public void setImageResource(int resId) {
        Context context = getContext();
        // Both branches go through setImageDrawable so the metrics update. Context.getDrawable
        // exists from Lollipop on, and older devices use Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setImageDrawable(context.getDrawable(resId));
            return;
        }
        setImageDrawable(context.getResources().getDrawable(resId));
    }
}

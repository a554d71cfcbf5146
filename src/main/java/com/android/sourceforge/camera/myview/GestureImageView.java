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

/**
 * ImageView whose image matrix is driven by a GestureController. Drawing is clipped through
 * ClipHelper.
 */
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

    public GestureImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        // setImageDrawable can run from the superclass constructor and create the controller
        // first. The field has no initializer, so that instance is kept.
        if (this.controller == null)
            this.controller = new GestureController(this);
        this.controller.addListener(new GestureImageListener(this));
        // MATRIX is required for setImageMatrix to take effect.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    protected void applyTransform(GestureInfo gestureInfo) {
        gestureInfo.getMatrix(this.imageMatrix);
        setImageMatrix(this.imageMatrix);
    }

    @Override
    public void draw(Canvas paramCanvas) {
        // The clip is applied around super.draw and restored afterwards, so it affects only this
        // view's drawing.
        this.overlayDrawer.applyClip(paramCanvas);
        super.draw(paramCanvas);
        this.overlayDrawer.restoreClip(paramCanvas);
    }

    public GestureController getController() {
        return this.controller;
    }

    public void refresh() {
        if (this.controller != null)
            this.controller.resetState();
    }

    @Override
    protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
        // The viewport excludes padding.
        this.controller.getMetrics().setViewportSize(paramInt1 - getPaddingLeft() - getPaddingRight(), paramInt2 - getPaddingTop() - getPaddingBottom());
        this.controller.updateState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        return this.controller.onTouch(this, paramMotionEvent);
    }

    @Override
    public void setImageDrawable(Drawable paramDrawable) {
        super.setImageDrawable(paramDrawable);
        if (this.controller == null)
            this.controller = new GestureController(this);
        ImageMetrics localImageMetrics = this.controller.getMetrics();
        int i = localImageMetrics.getImageWidth();
        int j = localImageMetrics.getImageHeight();
        // A null drawable gives size 0x0. An unknown intrinsic size (-1) takes the viewport size.
        // State is reset only when the size differs, so an image of the same size keeps the
        // gesture state.
        if (paramDrawable == null) {
            localImageMetrics.setImageSize(0, 0);
        } else if ((paramDrawable.getIntrinsicWidth() == -1) || (paramDrawable.getIntrinsicHeight() == -1)) {
            localImageMetrics.setImageSize(localImageMetrics.getViewWidth(), localImageMetrics.getViewHeight());
        } else {
            localImageMetrics.setImageSize(paramDrawable.getIntrinsicWidth(), paramDrawable.getIntrinsicHeight());
        }
        if ((i != localImageMetrics.getImageWidth()) || (j != localImageMetrics.getImageHeight()))
            this.controller.resetState();
    }

    @Override
    public void setImageResource(int paramInt) {
        Context localContext = getContext();
        // Context.getDrawable exists from API 21. Both paths go through setImageDrawable so the
        // image metrics are updated.
        if (Build.VERSION.SDK_INT >= 21) {
            setImageDrawable(localContext.getDrawable(paramInt));
            return;
        }
        setImageDrawable(localContext.getResources().getDrawable(paramInt));
    }
}

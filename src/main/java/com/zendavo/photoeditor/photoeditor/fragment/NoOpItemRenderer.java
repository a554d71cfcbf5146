package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zendavo.photoeditor.photoeditor.view.gesture.draw.Effect2;
import com.zendavo.photoeditor.photoeditor.view.gesture.draw.PaintSource;
import com.zendavo.photoeditor.photoeditor.view.gesture.draw.RenderTarget;

/**
 * Effect that draws nothing and changes no paint.
 */
class NoOpItemRenderer implements Effect2 {
    public void applyPaint(PaintSource paintSource, Paint paint) {
    }

    public void draw(Canvas canvas, RenderTarget renderTarget) {
    }

    NoOpItemRenderer(MosaicFragment owner, EditPanelListener listener) {
    }

    /**
     * The object holds no state, so every copy can be the same instance.
     */
    public Effect2 copy() {
        return this;
    }
}

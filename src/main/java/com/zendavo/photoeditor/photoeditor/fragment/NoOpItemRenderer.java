/*
 * An ItemRenderer with no behavior: painting and drawing do nothing, and the constructor ignores
 * both arguments. copy returns the same instance, which is enough because there is no state to
 * duplicate.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zendavo.photoeditor.photoeditor.view.gesture.draw.ItemRenderer;
import com.zendavo.photoeditor.photoeditor.view.gesture.draw.PaintSource;
import com.zendavo.photoeditor.photoeditor.view.gesture.draw.RenderTarget;

class NoOpItemRenderer implements ItemRenderer {
    public void applyPaint(PaintSource paintSource, Paint paint) {
    }

    public void draw(Canvas canvas, RenderTarget renderTarget) {
    }

    NoOpItemRenderer(MosaicFragment owner, EditPanelListener listener) {
    }

    public ItemRenderer copy() {
        return this;
    }
}

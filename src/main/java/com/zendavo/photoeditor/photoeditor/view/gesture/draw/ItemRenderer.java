package com.zendavo.photoeditor.photoeditor.view.gesture.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Each effect draws onto a canvas, fills a paint, and can produce another ItemRenderer through copy.
 */
public interface ItemRenderer {

    public abstract void draw(Canvas canvas, RenderTarget target);

    public abstract void applyPaint(PaintSource source, Paint paint);

    public abstract ItemRenderer copy();

}

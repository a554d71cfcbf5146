/*
 * Draws the seek bar's value bubble: a filled circle with a pointed tail below it, and the current
 * text centred in the circle. Radius, colours and text size all come from the owning seek bar.
 * onMeasure must run before onDraw, because it fills the arc bounds the path uses.
 */
package com.android.sourceforge.camera.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import app.media.CommonUtils;

class BubbleTextView extends View {
    final BubbleSeekBar seekBar;
    private String text;
    private Paint paint;
    private Path path;
    private RectF rectF;
    private Rect textBounds;

    BubbleTextView(BubbleSeekBar seekBar, Context context) {
        super(context, null, 0);
        this.text = "";
        this.paint = new Paint();
        this.seekBar = seekBar;
        this.paint.setAntiAlias(true);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.path = new Path();
        this.rectF = new RectF();
        this.textBounds = new Rect();
    }

    /**
     * Ignores null and unchanged text, so a redraw happens only when the shown value changes.
     */
    void setText(String text) {
        if (text != null && !this.text.equals(text)) {
            this.text = text;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.path.reset();
        // The path starts at the tail tip, bubbleRadius/3 above the bottom centre; with radius 20
        // the view is 60 by 60 and the tip sits at (30, 53.3).
        float dx = ((float) getMeasuredWidth()) / 2.0f;
        float dy = ((float) getMeasuredHeight()) - (this.seekBar.bubbleRadius / 3.0f);
        this.path.moveTo(dx, dy);
        double centerX = (double) (((float) getMeasuredWidth()) / 2.0f);
        double sqrt = Math.sqrt(3.0d) / 2.0d;
        double radius = (double) this.seekBar.bubbleRadius;
        Double.isNaN(radius);
        Double.isNaN(centerX);
        // leftX and sideY give the circle's point at 150 degrees: centre (30, 20) and radius 20
        // give (12.7, 30).
        float leftX = (float) (centerX - (sqrt * radius));
        float sideY = this.seekBar.bubbleRadius * 1.5f;
        // Control points sit 2 dp outside the circle points, so the sides of the tail bend
        // outward.
        this.path.quadTo(leftX - CommonUtils.dipToPx(this.seekBar.context, 2.0f), sideY - CommonUtils.dipToPx(this.seekBar.context, 2.0f), leftX, sideY);
        // Sweeps 240 degrees clockwise from 150 to 30 degrees over the top of the circle, ending
        // at the mirrored right point.
        this.path.arcTo(this.rectF, 150.0f, 240.0f);
        centerX = (double) (((float) getMeasuredWidth()) / 2.0f);
        sqrt = Math.sqrt(3.0d) / 2.0d;
        radius = (double) this.seekBar.bubbleRadius;
        Double.isNaN(radius);
        Double.isNaN(centerX);
        this.path.quadTo(((float) (centerX + (sqrt * radius))) + CommonUtils.dipToPx(this.seekBar.context, 2.0f), sideY - CommonUtils.dipToPx(this.seekBar.context, 2.0f), dx, dy);
        this.path.close();
        this.paint.setColor(this.seekBar.bubbleColor);
        canvas.drawPath(this.path, this.paint);
        this.paint.setTextSize(this.seekBar.bubbleTextSize);
        this.paint.setColor(this.seekBar.bubbleTextColor);
        this.paint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        // The baseline is bubbleRadius plus half the font height minus descent, which centres the
        // text vertically on the circle's centre.
        canvas.drawText(this.text, ((float) getMeasuredWidth()) / 2.0f, (this.seekBar.bubbleRadius + ((fontMetrics.descent - fontMetrics.ascent) / 2.0f)) - fontMetrics.descent, this.paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(this.seekBar.bubbleRadius * 3, this.seekBar.bubbleRadius * 3);
        this.rectF.set((((float) getMeasuredWidth()) / 2.0f) - ((float) this.seekBar.bubbleRadius), 0.0f, (((float) getMeasuredWidth()) / 2.0f) + ((float) this.seekBar.bubbleRadius), (float) (this.seekBar.bubbleRadius * 2));
    }
}

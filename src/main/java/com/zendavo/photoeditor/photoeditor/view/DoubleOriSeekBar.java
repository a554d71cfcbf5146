/*
 * A SeekBar whose blue fill runs from the middle of the track toward the current value. Values
 * below half of max fill leftward and values above fill rightward. When custom drawing is on,
 * onDraw paints the track, the fill and the thumb itself. When it is off, the stock SeekBar
 * drawing runs.
 */
package com.zendavo.photoeditor.photoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import app.media.CommonUtils;

import com.cameraforphone11.camerapromax.R;

public class DoubleOriSeekBar extends AppCompatSeekBar {
    private Drawable progressBackground, progressForeground;
    private int trackHeight;
    private boolean customDrawEnabled;

    public DoubleOriSeekBar(Context context) {
        this(context, null);
        // This is set after delegating, so instances built in code start with stock drawing, while
        // those created with attributes start with custom drawing.
        customDrawEnabled = false;
    }

    public DoubleOriSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A separate copy from the drawable's constant state, so setting its bounds leaves the
        // stock progress drawable alone.
        progressBackground = getProgressDrawable().getConstantState().newDrawable();
        progressForeground = new ColorDrawable(context.getResources().getColor(R.color.this_blue));
        trackHeight = CommonUtils.dipToPx(context, 2);
        // The track is 2 dp, or 3 dp when the progress drawable is not 2 dp tall. onDraw repeats
        // this comparison to decide whether the background fills the full view height.
        if (getProgressDrawable().getIntrinsicHeight() != trackHeight){
            trackHeight = CommonUtils.dipToPx(context, 3);
        }
        customDrawEnabled = true;
    }

    public void setCustomDrawEnabled(boolean customDrawEnabled) {
        this.customDrawEnabled = customDrawEnabled;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (customDrawEnabled) {
            int width = getWidth() - getPaddingRight() - getPaddingLeft();
            int top = (getHeight() - trackHeight) / 2;

            if (getProgressDrawable().getIntrinsicHeight() != trackHeight)
            progressBackground.setBounds(getPaddingLeft(), 0, getPaddingLeft() + width, getHeight());
            else
            progressBackground.setBounds(getPaddingLeft(), top, getPaddingLeft() + width, top + trackHeight);
            progressBackground.draw(canvas);
            // With max 100, width 400 and left padding 20, progress 75 fills from 220 to 320 and
            // progress 25 fills from 120 to 220. At exactly 50 the fill is empty.
            float progressPart = (float) getProgress() / getMax();

            if (getProgress() > getMax() / 2) {
                progressForeground.setBounds(width / 2 + getPaddingLeft(), top,
                        getPaddingLeft() + (int)(progressPart * width), top + trackHeight);
            }else {
                progressForeground.setBounds((int)(progressPart * width) + getPaddingLeft(), top,
                        width / 2 + getPaddingLeft(), top + trackHeight);
            }
            progressForeground.draw(canvas);

            if (getThumb() != null) {
                int saveCount = canvas.save();
                canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
                getThumb().draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        } else {
            super.onDraw(canvas);
        }
    }

}

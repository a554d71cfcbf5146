/*
 * A SeekBar whose progress is an index into a colour array loaded from resources. The max is
 * length − 1, so each index is one step. The stock background, thumb and track are removed, and
 * draw paints its own strip. The lower half is split into equal segments, one per colour, with an
 * optional indicator above the selected one.
 */
package com.zendavo.photoeditor.photoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import app.media.CommonUtils;

import com.cameraforphone11.camerapromax.R;

public class ColorSeekBar extends AppCompatSeekBar {
    private Paint paint;
    private int[] colors;
    private boolean showIndicator;
    private int segmentWidth;
    private int strokeWidth;
    private float centerY;
    private Path path;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackground(null);
        setThumb(null);
        setProgressDrawable(null);

        paint = new Paint();
        colors = getResources().getIntArray(R.array.photoeditor_text_sticker_color_picker_colors);
        setMax(colors.length - 1);
        strokeWidth = CommonUtils.dipToPx(context, 1);
        paint.setStrokeWidth(strokeWidth);
        path = new Path();
    }

    //返回色环中的某个颜色
    public int getColor(int index) {
        return colors[index];
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int colorsSize = colors.length;
        for (int i = 0; i < colorsSize; i++) {
            // Index 0 is not filled. It gets the red outline-and-diagonal path built in
            // onSizeChanged.
            if (i == 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.RED);
                canvas.drawPath(path, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(colors[i]);
                canvas.drawRect(segmentWidth * i, centerY, segmentWidth * (i + 1), getHeight(), paint);
            }
        }

        if (showIndicator) {
            // The indicator spans the selected segment plus one stroke width on each side, in the
            // selected colour, and stops three strokes above the middle line.
            paint.setColor(colors[getProgress()]);
            canvas.drawRect(getProgress() * segmentWidth - strokeWidth, 0, (getProgress() + 1) * segmentWidth + strokeWidth, centerY - strokeWidth*3, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division leaves the remainder unused on the right. For example, 1000 px and 12
        // colours give 83 px segments and 4 spare pixels.
        segmentWidth = getWidth() / colors.length;
        centerY = (float) getHeight() * 0.5f;

        path.reset();
        path.moveTo(0, centerY);
        path.lineTo(segmentWidth - 1, centerY);
        path.lineTo(segmentWidth - 1, getHeight() - 1);
        path.lineTo(0, centerY);
        path.lineTo(0, getHeight() - 1);
        path.lineTo(segmentWidth - 1, getHeight() - 1);
    }
}

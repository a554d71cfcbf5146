/*
 * A small square view that draws white, centered text, initially "7", sized from 8 dp. Its side is
 * the font's line height plus 3 dp, and strings longer than one character are drawn smaller.
 */
package com.zendavo.appwall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class AppWallCountView extends View {

    private String text = "7";
    private float textSize;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AppWallCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);

        //初始化 字体大小
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The full size is set before measuring so the height matches single-character text in
        // onDraw.
        paint.setTextSize(textSize);

        Paint.FontMetrics fm = paint.getFontMetrics();
        int fontHeight = (int) Math.ceil(fm.descent - fm.ascent);
        fontHeight += (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, getContext().getResources().getDisplayMetrics());

        // Both incoming specs are ignored. The same EXACTLY spec is used for width and height, so
        // the view is square whatever the parent offers.
        int widthSpace = MeasureSpec.makeMeasureSpec(fontHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpace, widthSpace);
    }

    /**
     * Returns centerY - descent + (bottom - top) / 2. Example: descent 4, top -20 and bottom 6
     * give centerY - 4 + 13, which is centerY + 9.
     */
    public static float getTextBaseline(Paint paint, float centerY) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float dy = centerY - fontMetrics.descent;
        dy += (fontMetrics.bottom - fontMetrics.top) / 2;
        return dy;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (text != null) {
            // Two or more characters are drawn at 72% size and moved 0.5 px up. A single character
            // is moved 0.5 px left and 2 px up. Null text draws nothing.
            if (text.length() > 1) {
                paint.setTextSize(textSize * 0.72f);
                canvas.drawText(text, getWidth() / 2f, getTextBaseline(paint, getHeight() / 2f) - 0.5f, paint);
            } else {
                paint.setTextSize(textSize);
                canvas.drawText(text, getWidth() / 2f - 0.5f, getTextBaseline(paint, getHeight() / 2f) - 2f, paint);
            }
        }
    }
}

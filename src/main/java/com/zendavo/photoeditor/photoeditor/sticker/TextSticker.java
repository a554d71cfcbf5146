/*
 * Draws text over a background drawable whose intrinsic size is the sticker's size, with a padding
 * rectangle inside it as the text area. Setters change the shared TextPaint. layoutText then picks
 * a text size that fits the padding height, cuts the text with an ellipsis if even the smallest
 * size overflows, and builds the StaticLayout that draw paints. draw only shows the last layout
 * built, so layoutText must run before the first draw and again after text, style or drawable
 * changes.
 */
package com.zendavo.photoeditor.photoeditor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.media.CommonUtils;

/**
 * Use TextSticker.class to create a text sticker.
 */
public class TextSticker extends AbstractSticker {
    private final Context context;
    private final TextPaint textPaint;
    private String text;
    private Drawable drawable;
    private final Rect drawableRect;
    private StaticLayout staticLayout;
    private Layout.Alignment alignment;
    private float lineSpacingMultiplier = 1.0F;
    private float lineSpacingExtra = 0.0F;
    private Rect padding;
    private float minTextSize;
    private float maxTextSize;
    private boolean underlined;


    public TextSticker layoutText() {
        int textHeight = padding.height();
        int textWidth = padding.width();
        //expectedText是整句话
        CharSequence expectedText = this.getText();
        // Returns without building a layout when the text is null, the text area is empty or no
        // maximum size is set.
        if (expectedText == null || expectedText.length() < 0 || textHeight <= 0 || textWidth <= 0
                || maxTextSize <= 0) {
            return this;
        }
        // The size shrinks in 2 px steps and is clamped so the last step lands exactly on the
        // minimum. With max 54 and min 31, the sizes tried are 54, 52, …, 32, 31.
        float targetTextSize = maxTextSize;

        int measuredTextHeight = measureTextHeight(expectedText, textWidth, targetTextSize);
        while (measuredTextHeight > textHeight && targetTextSize > minTextSize) {
            targetTextSize = Math.max(targetTextSize - 2, minTextSize);
            measuredTextHeight = measureTextHeight(expectedText, textWidth, targetTextSize);
        }

        if (targetTextSize == minTextSize && measuredTextHeight > textHeight) {
            TextPaint paint = new TextPaint(textPaint);
            paint.setTextSize(targetTextSize);
            StaticLayout layout = new StaticLayout(expectedText, paint, textWidth, Layout.Alignment.ALIGN_NORMAL,
                    lineSpacingMultiplier, lineSpacingExtra, false);
            if (layout.getLineCount() > 0) {
                // The line found at the text area's bottom edge is dropped, and the line above it
                // becomes the last kept line.
                int lastLine = layout.getLineForVertical(textHeight) - 1;
                if (lastLine >= 0) {
                    int start = layout.getLineStart(lastLine);
                    int end = layout.getLineEnd(lastLine);
                    float lineWidth = layout.getLineWidth(lastLine);
                    float ellipseWidth = paint.measureText("…");

                    // Trailing characters of that line are dropped and the rest re-measured until
                    // it plus the ellipsis fits the width.
                    while (textWidth < lineWidth + ellipseWidth) {
                        lineWidth = paint.measureText(expectedText.subSequence(start, --end + 1)
                                .toString());
                    }
                    // This replaces this.text itself, so the cut stays and later layouts start
                    // from the shortened string.
                    this.text = expectedText.subSequence(0, end) + "…";
                }
            }
        }

        textPaint.setTextSize(targetTextSize);
        staticLayout = new StaticLayout(text, textPaint, padding.width(), alignment,
                lineSpacingMultiplier, lineSpacingExtra, true);
        return this;
    }


    protected int measureTextHeight(CharSequence text, int width, float textSize) {
        // Leaves textPaint at the tested size. The caller sets the final size afterwards.
        textPaint.setTextSize(textSize);
        StaticLayout textLayout = new StaticLayout(text, textPaint, width,
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineSpacingExtra, true);
        return textLayout.getHeight();
    }

    public TextSticker(Context context, Drawable drawable, int padLeft, int padRight, int padTop, int padBottom) {
        this.context = context;
        this.drawable = drawable;
        // A null drawable is replaced by a transparent 200 × 50 dp GradientDrawable, so the
        // sticker still has a nonzero size.
        if (drawable == null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.TRANSPARENT);
            gradientDrawable.setSize(CommonUtils.dipToPx(context, 200), CommonUtils.dipToPx(context, 50));
            this.drawable = gradientDrawable;
        }
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        //设置文字矩形和贴纸的大小一致
        drawableRect = new Rect(0, 0, getWidth(), getHeight());
        // The pads are insets from each edge. A 600 × 150 drawable with pads 20, 20, 10, 10 gives
        // the text area (20, 10, 580, 140), which is 560 × 130.
        padding = new Rect(padLeft, padTop, getWidth() - padRight, getHeight() - padBottom);
        // The shrink loop stops at 10 sp, so text that still does not fit is cut with an ellipsis
        // instead of shrinking out of sight.
        minTextSize = CommonUtils.spToPx(context, 10);
        maxTextSize = CommonUtils.spToPx(context, 18);
        alignment = Layout.Alignment.ALIGN_CENTER;

        textPaint.setTextSize(minTextSize);
        textPaint.setUnderlineText(underlined);
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    public TextSticker setDrawable(Drawable drawable, int left, int right, int top, int bottom) {
        // The arguments come in left, right, top, bottom order, unlike Rect. Both rectangles
        // follow the new drawable's size, but the current layout keeps its old width until
        // layoutText runs.
        this.drawable = drawable;
        //修改贴纸矩形的宽高
        drawableRect.set(0, 0, getWidth(), getHeight());
        //修改文字区域
        padding.set(left, top, getWidth() - right, getHeight() - bottom);
        return this;
    }

    public TextSticker setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public void setDrawableColor(int color) {
        // A GradientDrawable takes the colour as its fill. Any other drawable is tinted with
        // MULTIPLY, which darkens its own pixels by the colour.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        //第一步：笔图
        Matrix matrix = getMatrix();
        canvas.save();
        canvas.concat(matrix);
        if (drawable != null) {
            drawable.setBounds(drawableRect);
            drawable.draw(canvas);
        }
        canvas.restore();

        //第二部：stickerContent,突出文字显示
        canvas.save();
        canvas.concat(matrix);
        int textOffsetX, textOffsetY;
        // A text area as wide as the sticker means there are no horizontal insets, so the text is
        // centred in the whole sticker height. Otherwise it is centred in the padding. Padding top
        // 10, height 130 and a 50 px layout give 10 + (65 − 25) = 50.
        if (padding.width() == getWidth()) {
            textOffsetX = 0;
            textOffsetY = getHeight() / 2 - staticLayout.getHeight() / 2;
        } else {
            textOffsetX = padding.left;
            textOffsetY = padding.top + (padding.height() / 2 - staticLayout.getHeight() / 2);
        }
        canvas.translate(textOffsetX, textOffsetY);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    public TextSticker setTextSize(float size) {
        // The converted size becomes the new maximum, so the next layoutText starts shrinking from
        // it.
        textPaint.setTextSize(CommonUtils.spToPx(context, size));
        maxTextSize = textPaint.getTextSize();
        return this;
    }

    public void setShadowColor(int shadowColor) {
        textPaint.setShadowLayer(3, 2, 2, shadowColor);
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public TextSticker setBold(boolean isBold) {
        textPaint.setFakeBoldText(isBold);
        return this;
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public boolean isBold() {
        return textPaint.isFakeBoldText();
    }

    public boolean isItalic() {
        // Any nonzero skew counts as italic, which matches the −0.25 that setItalic applies.
        return textPaint.getTextSkewX() != 0;
    }

    public String getText() {
        return text;
    }

    public void setItalic(boolean isItalic) {
        float skewX = isItalic ? -0.25f : 0;
        textPaint.setTextSkewX(skewX);
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public TextSticker setUnderlined(boolean underlined) {
        this.underlined = underlined;
        textPaint.setUnderlineText(this.underlined);
        return this;
    }
}

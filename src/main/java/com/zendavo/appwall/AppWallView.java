/*
 * Draws an icon with a count badge on its top-right corner and opens the gift wall when clicked.
 * The label starts as the appwallViewLabel attribute and is replaced by GiftManager's gift count
 * on attach and whenever the manager calls refresh() as a data listener. onDraw centres the icon
 * in the view, sizes a square badge from the label's text bounds plus padding, and draws the text
 * centred in the badge. onMeasure prefers the icon size plus half the badge size in each
 * direction.
 */
package com.zendavo.appwall;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.cameraforphone11.camerapromax.R;

import com.zendavo.appwall.data.GiftDataListener;

public class AppWallView extends View implements GiftDataListener, View.OnClickListener {
    private Rect bounds;
    private Rect textBounds;
    private TextPaint textPaint;
    private Rect iconRect;
    private Rect badgeRect;
    private Drawable iconDrawable;
    private Drawable badgeDrawable;
    private String text;

    private int padding;
    private int iconSize;
    private int badgeMargin;

    public AppWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AppWallView);

        iconDrawable = array.getDrawable(R.styleable.AppWallView_appwallViewIcon);
        badgeDrawable = array.getDrawable(R.styleable.AppWallView_appwallViewMark);

        // getDimensionPixelSize returns pixels, so the default of 13 is 13 pixels and not a scaled
        // size.
        int textSize = array.getDimensionPixelSize(R.styleable.AppWallView_appwallViewTextSize, 13);
        padding = array.getDimensionPixelSize(R.styleable.AppWallView_appwallViewPadding, 0);
        iconSize = array.getDimensionPixelSize(R.styleable.AppWallView_appwallViewIconSize, 0);
        badgeMargin = array.getDimensionPixelSize(R.styleable.AppWallView_appwallViewMarkMargin, 0);
        text = array.getString(R.styleable.AppWallView_appwallViewLabel);

        array.recycle();

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);

        badgeRect = new Rect();
        iconRect = new Rect();
        textBounds = new Rect();
        bounds = new Rect();

        setOnClickListener(this);
    }

    /**
     * Shrinks src in place to at most dst's width and height, without keeping its aspect ratio,
     * and centres it in dst. For example, src 0,0,100,100 in dst 0,0,60,200 becomes 0,50,60,150.
     */
    private void fitRect(Rect src, Rect dst) {
        int w = dst.right - dst.left;
        int h = dst.bottom - dst.top;

        int sw = src.right - src.left;
        int sh = src.bottom - src.top;

        int neww = Math.min(w, sw);
        int newh = Math.min(h, sh);

        int offsetx = (w - neww) / 2;
        int offsety = (h - newh) / 2;

        src.set(offsetx + dst.left, offsety + dst.top, offsetx + neww + dst.left, offsety + newh
                + dst.top);
    }

    @Override
    public void refresh() {
        setCount(GiftManager.getInstance().getGiftCount());
    }

    public void setCount(int count) {
        setText(String.valueOf(count));
    }

    public void setText(String text) {
        this.text = text;
        // postInvalidate may be called from any thread, so the count can be updated from outside
        // the UI thread.
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        // The count is read before the listener is registered, so the first draw already shows the
        // current value.
        refresh();
        GiftManager.getInstance().addDataListener(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        GiftManager.getInstance().removeDataListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        // An iconSize of 0 means the drawable's intrinsic size is used.
        int iconWidth = iconSize == 0 ? iconDrawable.getIntrinsicWidth() : iconSize;
        int iconHeight = iconSize == 0 ? iconDrawable.getIntrinsicHeight() : iconSize;
        iconRect.set(0, 0, iconWidth, iconHeight);
        fitRect(iconRect, bounds);
        iconDrawable.setBounds(iconRect);
        iconDrawable.draw(canvas);

        // The measured text bounds size the badge below. The same Rect is later re-centred and
        // used as the text position.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // The badge side is the larger of the text's width and height plus padding on both sides.
        // For example, text 20x14 with padding 4 gives a 28-pixel square.
        int minSize = Math.max(
                Math.abs(textBounds.right - textBounds.left),
                Math.abs(textBounds.bottom - textBounds.top)
                ) + padding * 2;
        // The badge is inset by badgeMargin from the icon's top-right corner, not from the view's
        // corner.
        badgeRect.set(
                iconRect.right - minSize - badgeMargin, iconRect.top + badgeMargin,
                iconRect.right - badgeMargin, iconRect.top + minSize + badgeMargin
        );

        // The text box is centred inside the badge, and its bottom is used as the baseline when
        // drawing.
        fitRect(textBounds, badgeRect);

        badgeDrawable.setBounds(badgeRect);
        badgeDrawable.draw(canvas);

        canvas.drawText(text, textBounds.left, textBounds.bottom, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wmode = MeasureSpec.getMode(widthMeasureSpec);
        int hmode = MeasureSpec.getMode(heightMeasureSpec);
        int wsize = MeasureSpec.getSize(widthMeasureSpec);
        int hsize = MeasureSpec.getSize(heightMeasureSpec);
        // The preferred size leaves room for the badge to overhang the icon by half its own size.
        int w = iconDrawable.getIntrinsicWidth() + badgeDrawable.getIntrinsicWidth() / 2;
        int h = iconDrawable.getIntrinsicHeight() + badgeDrawable.getIntrinsicHeight() / 2;
        // AT_MOST is clamped to the preferred size, UNSPECIFIED takes the preferred size and
        // EXACTLY takes the spec size as given.
        setMeasuredDimension(
                wmode == MeasureSpec.AT_MOST ? Math.min(wsize, w)
                        : wmode == MeasureSpec.UNSPECIFIED ? w : wsize,
                hmode == MeasureSpec.AT_MOST ? Math.min(hsize, h)
                        : hmode == MeasureSpec.UNSPECIFIED ? h : hsize
        );
    }

    @Override
    public void onClick(View v) {
        GiftManager.getInstance().openGiftWall(getContext());
    }
}

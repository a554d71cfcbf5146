/*
 * Draws a circular download indicator whose look follows its state: a down arrow, a check mark, a
 * progress arc with a percentage, or nothing. The ring is sized in onSizeChanged. Changing the
 * state sets the visibility of this view and of an optional linked view, while progress updates
 * only redraw.
 */
package com.zendavo.photoeditor.model.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.media.CommonUtils;

public class DownloadProgressView extends View {
	public static final int STATE_DOWNLOAD = 0;
	public static final int STATE_COMPLETED = 1;
	public static final int STATE_DOWNLOADING = 2;
	public static final int STATE_NONE = 3;
	/**
	 * Starts as STATE_DOWNLOAD and visible; the codes match those returned by
	 * DownloadManager.getStatus.
	 */
	private int state = STATE_DOWNLOAD;

	private Paint arcPaint;
	private Paint textPaint;
	private float progress = 0;
	private String text = "0%";
	private RectF arcBounds;
	private int foregroundColor = 0xFFFFFFFF;
	private int backgroundColor = 0xFF40FF88;
	private View linkedView;

	@Override
	protected void onDraw(Canvas canvas) {
		// setState also makes the view GONE for this state.
		if (STATE_NONE == state) {
			return;
		}

		arcPaint.setColor(foregroundColor);
		// 绘制背景圆形  
		canvas.drawArc(arcBounds, 270, 360, false, arcPaint);

		if (state == STATE_DOWNLOAD) { // 下载
			int x = getWidth() / 2;
			float lineLength = getHeight() * 0.4f;
			float topY = (getHeight() - lineLength) / 2;
			float bottomY = (getHeight() + lineLength) / 2;
			canvas.drawLine(x, topY, x, bottomY, arcPaint);
			canvas.drawLine(x, bottomY, x - 10, bottomY - 10, arcPaint);
			canvas.drawLine(x, bottomY, x + 10, bottomY - 10, arcPaint);
		} else if (STATE_COMPLETED == state) { // 完成
			int x = getWidth() / 2;
			int y = getHeight() / 2;
			// Check mark: a stroke of 25% of the height up from the center, then a 28% stroke
			// rotated 115 degrees about the center; save and restore keep the rotation out of
			// later drawing.
			float t1 = getHeight() * 0.25f;
			float t2 = getHeight() * 0.28f;
			canvas.drawLine(x, y, x, y - t1, arcPaint);
			canvas.save();
			canvas.rotate(115, x, y);
			canvas.drawLine(x, y, x, y - t2, arcPaint);
			canvas.restore();
		} else if (STATE_DOWNLOADING == state) { // 正在下载
			// 绘制进度背景	    
			arcPaint.setColor(backgroundColor);
			// Sweeps clockwise from the top by progress, a fraction from 0 to 1, times 360
			// degrees.
			canvas.drawArc(arcBounds, 270, progress * 360, false, arcPaint);
			// 绘制进度文本
			if (text != null) {
				textPaint.setColor(foregroundColor);
				Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
				// Shifts the baseline so the font's box is centered vertically on the view's
				// middle.
				canvas.drawText(text, getWidth() / 2,
						getHeight() / 2 - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2,
						textPaint);
			}
		}
	}

	public DownloadProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(CommonUtils.dipToPx(getContext(), 2f));

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Must follow creation of textPaint, which setTextSize writes to.
		setTextSize(10);

		arcBounds = new RectF();
	}

	public DownloadProgressView(Context context) {
		this(context, null);
	}

	public int getState() {
		return state;
	}

	public void setProgress(float progressValue) {
		progress = progressValue;
		// The cast truncates, so 0.456 shows as "45%".
		text = (int) (progressValue * 100) + "%";
		invalidate();
	}

	public void setState(int stateValue) {
		// An unchanged state does nothing, so repeated calls neither redraw nor toggle visibility.
		if (state != stateValue) {
			state = stateValue;
			setVisibility(stateValue == STATE_NONE ? View.GONE : View.VISIBLE);
			invalidate();
		}
	}

	public void setLinkedView(View linkedView) {
		this.linkedView = linkedView;
	}

	public void setTextSize(int sizeSp) {
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics()));
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Side of the largest square inside the padding, centered in the view; with w 120, h 80
		// and no padding, s is 80 and the bounds run from 20,0 to 100,80.
		int s = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
		arcBounds.set((w - s) / 2, (h - s) / 2, (w + s) / 2, (h + s) / 2);
	}

	@Override
	public void setVisibility(int visibility) {
		// Keeps the linked view shown or hidden in step with this one, including changes made by
		// setState.
		if (linkedView != null)
			linkedView.setVisibility(visibility);
		super.setVisibility(visibility);
	}
}

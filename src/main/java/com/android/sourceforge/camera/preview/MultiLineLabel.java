/*
 * Draws text split at newlines as white lines, each starting at the same left x, over a
 * semi-transparent rounded rectangle. The whole label is rotated about the canvas centre by the
 * controller's rotation and sits 185 dp above the bottom edge, less the navigation bar height.
 * Sizes are recomputed on every onDraw from the current lines. setText only swaps the lines and
 * does not trigger a redraw itself.
 */
package com.android.sourceforge.camera.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import app.media.CommonUtils;
import com.android.sourceforge.camera.background.MediaUtils;

/** Draws a multi-line text label on a rounded background.
 */
class MultiLineLabel extends View {
	final CameraController controller;
	
	private final Paint textPaint = new Paint();
	private final Rect textBounds = new Rect();
	private final Rect lineBounds = new Rect();
	private final RectF backgroundRect = new RectF();

	private String[] lines;
	/**
	 * Extra spacing between baselines, 9 dp, added to the line height when stepping down.
	 */
	int lineGap;

	public MultiLineLabel(CameraController controller, String text, Context context) {
		super(context);

		this.controller = controller;
		lines = text.split("\n");
		lineGap = CommonUtils.dipToPx(controller.activity, 9f);
	}

	void setText(String text) {
		lines = text.split("\n");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		textPaint.setTextSize(CommonUtils.spToPx(controller.activity, 12f));
		// semi-transparent black shadow
		textPaint.setShadowLayer(1, 0, 1, 0x80000000);

		// True only for the first line, whose bounds seed the union that the later lines widen.
		boolean imageQualityInit = true;

		for (String aExifTag : lines) {
			textPaint.getTextBounds(aExifTag, 0, aExifTag.length(),
					lineBounds);

			if (imageQualityInit) {
				textBounds.set(lineBounds);
				imageQualityInit = false;
			} else {
				textBounds.top = Math.min(lineBounds.top, textBounds.top);
				textBounds.bottom = Math.max(lineBounds.bottom,
						textBounds.bottom);

				textBounds.left = Math.min(lineBounds.left, textBounds.left);
				textBounds.right = Math.max(lineBounds.right,
						textBounds.right);
			}
		}

		// The vertical extent is replaced by that of "Ap", which has an ascender and a descender.
		// This gives every line the same height; only the horizontal union from the loop is kept.
		textPaint.getTextBounds("Ap", 0, 2, lineBounds);
		textBounds.top = lineBounds.top;
		textBounds.bottom = lineBounds.bottom;

		int singleLineHeight = textBounds.bottom - textBounds.top;

		// The gap term is doubled and then halved, so the net extension is (n-1)·gap. For example,
		// 3 lines of height 20 with a gap of 10 give bottom += (40 + 40) / 2 = 40 and top -= 40 /
		// 2 = 20.
		textBounds.bottom += ((lines.length - 1) * singleLineHeight + (
				lines.length - 1) * lineGap * 2) / 2;
		textBounds.top -= ((lines.length - 1) * singleLineHeight) / 2;

		int backgroundPadding2 = CommonUtils.dipToPx(controller.activity, 7f);
		int navBarHeight2 = MediaUtils.getNavigationBarHeight((Activity) controller.activity);
		// Draw background
		int dipToPx = CommonUtils.dipToPx(controller.activity, 185f);
		canvas.save();
		// Rotation about the centre is undone by the restore at the end, so later drawing is
		// unaffected.
		canvas.rotate(controller.rotation, (float) canvas.getWidth() / 2f, (float) canvas.getHeight() / 2f);
		// The rectangle is centred horizontally on the text width and padded by 7 dp on every
		// side.
		backgroundRect.left = (float) (canvas.getWidth() / 2 - textBounds.width() / 2 + textBounds.left - backgroundPadding2);
		backgroundRect.top = (float) (canvas.getHeight() + textBounds.top - backgroundPadding2 - (dipToPx - navBarHeight2));
		backgroundRect.right = (float) (canvas.getWidth() / 2 - textBounds.width() / 2 + textBounds.right + backgroundPadding2);
		backgroundRect.bottom = (float) (canvas.getHeight() + textBounds.bottom + backgroundPadding2 - (dipToPx - navBarHeight2));
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(0x80000000);

		float radius = (float) CommonUtils.dipToPx(controller.activity, 2f);
		canvas.drawRoundRect(backgroundRect, radius, radius, textPaint);
		textPaint.setColor(Color.WHITE);

		// The first baseline is raised by half the extra lines' height; each later line moves down
		// by lineGap plus singleLineHeight. With 3 lines of height 20 and a gap of 10, the first
		// baseline is 20 above the anchor and each next one is 30 lower.
		int yPos = canvas.getHeight() - (dipToPx - navBarHeight2) - (lines.length - 1) * singleLineHeight / 2;

		for (String aExifTag : lines) {
			canvas.drawText(aExifTag, canvas.getWidth() / 2 - textBounds.width() / 2,
					yPos, textPaint);

			yPos += lineGap + singleLineHeight;
		}

		canvas.restore();
	}
}

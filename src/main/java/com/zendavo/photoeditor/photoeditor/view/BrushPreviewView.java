/*
 * Draws a brush-size preview: a translucent black rounded rectangle filling the view, with a white
 * circle outline of the set radius at its center. setRadius stores the radius and asks for a
 * redraw.
 */
package com.zendavo.photoeditor.photoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import app.media.CommonUtils;

public class BrushPreviewView extends View {

	private final Paint paint = new Paint();
	private final int cornerRadius;
	private final RectF bounds;

	private float radius;

	public BrushPreviewView(Context context) {
		super(context);
		paint.setAntiAlias(true);

		cornerRadius = CommonUtils.dipToPx(context, 6);
		// Integer division: a 12 px corner radius gives a 2 px stroke.
		paint.setStrokeWidth(cornerRadius / 6);

		this.bounds = new RectF(0, 0, 0, 0);
	}

	public void setRadius(float r) {
		this.radius = r;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(0x80000000);

		// Only right and bottom are updated, so the rectangle starts at the origin and follows the
		// current size on every draw.
		bounds.bottom = getHeight();
		bounds.right = getWidth();

		canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
	}
}

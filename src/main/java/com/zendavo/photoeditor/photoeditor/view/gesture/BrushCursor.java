/*
 * Holds an on-screen brush cursor: its current position, the position before the last offset, a
 * stored delta, and pressed and enabled flags. draw paints it as concentric circles whose fill
 * color shows the pressed flag; copy and reset duplicate or clear the position state.
 */
package com.zendavo.photoeditor.photoeditor.view.gesture;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import app.common.text.util.StringUtils;

public class BrushCursor {

	private Paint paint;

	private boolean pressed = false;
	private boolean enabled = true;

	private float prevX;
	private float prevY;
	private float deltaX;
	private float deltaY;

	private float x;
	private float y;

	public BrushCursor() {
		new PointF();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public void draw(Canvas canvas, float size) {
		float lineWidth = size;
		float half = size / 2;

		// For size 32 this draws a gray ring of radius 20 and width 8, then a white ring of radius
		// 17 and width 2, then a fill of radius 16.
		paint.setStrokeWidth(lineWidth / 4);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xAA666666);

		canvas.drawCircle(x, y, size / 8 + half, paint);

		paint.setStrokeWidth(lineWidth / 16);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xAAFFFFFF);
		canvas.drawCircle(x, y, size / 32 + half, paint);

		paint.setStyle(Paint.Style.FILL);
		// Translucent blue when pressed, translucent red otherwise.
		paint.setColor(pressed ? 0x44000088 : 0x44FF0000);
		canvas.drawCircle(x, y, half, paint);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Saves the current position as previous before storing the new delta, so it has to run before
	 * setPosition to capture the old point.
	 */
	public void setOffset(float pX, float pY) {
		this.prevX = this.x;
		this.prevY = this.y;

		this.deltaX = pX;
		this.deltaY = pY;
	}

	public float getPrevX() {
		return this.prevX;
	}

	public float getPrevY() {
		return this.prevY;
	}

	public float getDeltaX() {
		return this.deltaX;
	}

	public float getDeltaY() {
		return this.deltaY;
	}

	public BrushCursor copy() {
		// The copy starts from constructor defaults, so pressed is false and enabled is true
		// whatever this cursor holds.
		BrushCursor brush = new BrushCursor();
		brush.prevX = this.prevX;
		brush.prevY = this.prevY;
		brush.deltaX = this.deltaX;
		brush.deltaY = this.deltaY;
		brush.x = this.x;
		brush.y = this.y;
		
		return brush;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void reset() {
		this.prevX = 0;
		this.prevY = 0;
		this.deltaX = 0;
		this.deltaY = 0;
		this.x = 0;
		this.y = 0;
		
		this.enabled = true;
		this.pressed = false;
	}

	public boolean isWithin(float x, final float y, final float radius) {
		float _x = this.x - x,
			_y = this.y - y;

		return  StringUtils.getAngle(this.y, y, _y, _x * _x) <= radius * radius;
	}

	public boolean isPressed() {
		return this.pressed;
	}

	public boolean isEnabled() {
		return this.enabled;
	}
}

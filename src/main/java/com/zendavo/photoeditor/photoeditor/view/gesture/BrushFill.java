/*
 * Describes how a brush stroke is filled, either with a solid color or with a bitmap drawn through
 * a BitmapShader using a local matrix and tile modes, and applies that to a Paint. copy builds a
 * new fill that shares the bitmap but has its own Matrix instance.
 */
package com.zendavo.photoeditor.photoeditor.view.gesture;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.zendavo.photoeditor.photoeditor.view.gesture.draw.PaintSource;

public class BrushFill {

	private FillType fillType;
	private Bitmap bitmap;
	private Matrix matrix;
	private Shader.TileMode tileModeX;
	/**
	 * The chained assignment makes both tile modes default to MIRROR.
	 */
	private Shader.TileMode tileModeY = tileModeX = Shader.TileMode.MIRROR;
	private int color;
	private float opacity = 1;
	/**
	 * Set only by the bitmap constructors, so only bitmap fills put this 8 px normal blur on the
	 * paint.
	 */
	private BlurMaskFilter blurFilter;

	public BrushFill(int fillColor) {
		this.fillType = FillType.COLOR;
		this.color = fillColor;
	}

	public BrushFill(Bitmap bitmap, Matrix matrix) {
		this(bitmap, matrix, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
	}

	public BrushFill(Bitmap bitmap, Matrix matrix, Shader.TileMode tX, Shader.TileMode tY) {
		this.fillType = FillType.BITMAP;
		this.matrix = matrix;
		this.bitmap = bitmap;
		this.tileModeX = tX;
		this.tileModeY = tY;

		this.blurFilter = new BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL);
	}

	public void setOpacity(float a) {
		this.opacity = a;
	}

	public void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}

	public void apply(final PaintSource paintSrc, final Paint paint) {
		if (this.blurFilter != null) {
			paint.setMaskFilter(blurFilter);
		}

		if (this.fillType == FillType.COLOR) {
			paint.setColor(this.color);
			paint.setShader(null);
		} else if (this.fillType == FillType.BITMAP) {
			// A new shader is built on every call, so a changed matrix or tile mode takes effect
			// at the next apply.
			BitmapShader shader = new BitmapShader(this.bitmap, tileModeX, tileModeY);
			shader.setLocalMatrix(this.matrix);
			paint.setShader(shader);
		}
	}

	public BrushFill copy() {
		BrushFill brush;

		if(this.fillType == FillType.COLOR) {
			brush = new BrushFill(this.color);
		} else {
			// The bitmap constructor also recreates the blur filter; the matrix is filled in just
			// below.
			brush = new BrushFill(this.bitmap, null);
		}

		brush.tileModeX = this.tileModeX;
		brush.tileModeY = this.tileModeY;
		brush.matrix = new Matrix(this.matrix);
		brush.opacity = this.opacity;

		return brush;
	}

	public Bitmap getBitmap() {
		return this.bitmap;
	}

	public float getOpacity() {
		return this.opacity;
	}

	public Matrix getMatrix() {
		return this.matrix;
	}

	public FillType getFillType() {
		return this.fillType;
	}
}

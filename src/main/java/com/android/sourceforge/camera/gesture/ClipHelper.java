/*
 * Wraps drawing in a canvas clip to clipRect while clipEnabled is set. Callers pair applyClip
 * before drawing with restoreClip after it, so each save has a matching restore.
 */
package com.android.sourceforge.camera.gesture;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

public class ClipHelper implements ClipTarget {
	private final RectF clipRect = new RectF();
	private boolean clipEnabled;

	public ClipHelper(View view) {
		new RectF();
	}
	public void restoreClip(Canvas canvas) {
		if (clipEnabled)
			canvas.restore();

	}

	public void applyClip(Canvas canvas) {
		if (clipEnabled) {
			canvas.save();
			canvas.clipRect(clipRect);
		}
	}

}

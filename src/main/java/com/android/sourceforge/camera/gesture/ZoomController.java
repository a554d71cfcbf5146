/*
 * Keeps a GestureInfo state (translation, scale, rotation) within limits derived from an
 * ImageMetrics. It computes the minimum scale that fits the image to the view for the current
 * rotation and scale mode. It clamps scale and translation, or resists them elastically, and
 * builds target states for double-tap zoom and fitting. minScale and maxScale stay 0 until
 * computeMinScale first runs, through fitInitially, reset or a rotation change in applyTransform.
 * applyTransform edits the passed state in place and reports whether it changed, while fitState
 * and stateAt return new copies.
 */
package com.android.sourceforge.camera.gesture;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import app.common.text.util.StringUtils;

public class ZoomController {
	private final GestureInfo tempState = new GestureInfo();
	private final Matrix matrix = new Matrix();
	private final RectF rect = new RectF();
	private final Translator translator = new Translator();
	private final ImageMetrics config;
	private float minScale, maxScale;
	/**
	 * Stays true until an initial fit has run with both the image size and the view size known.
	 */
	private boolean fitPending = true;

	ZoomController(ImageMetrics config) {
		this.config = config;
	}

	Translator getTranslator(GestureInfo place) {
		this.translator.update(place, this.config);
		return this.translator;
	}

	/**
	 * Toggles around the midpoint of the limits. Example: min 1 and max 4 give a midpoint of 2.5,
	 * so scale 1.2 zooms to 4 and scale 3 zooms back to 1, about the given pivot.
	 */
	GestureInfo stateAt(GestureInfo current, float pivotX, float pivotY) {
		float state = (this.minScale + this.maxScale) / 2.0F;
		float zoom = current.getScale() < state ? this.maxScale : this.minScale;
		GestureInfo newState = current.copy();
		newState.setScale(zoom, pivotX, pivotY);
		return newState;
	}

	public static float interpolate(float a, float b, float t) {
		return StringUtils.lerp(b, a, t, a);
	}

	/**
	 * Works on the shared tempState, so current is never touched. Null means current already meets
	 * the limits or the config is not ready.
	 */
	GestureInfo fitState(GestureInfo current, float pivotX, float pivotY, boolean fill, boolean elastic) {
		this.tempState.set(current);
		if (applyTransform(this.tempState, null, pivotX, pivotY, fill, elastic)) {
			return this.tempState.copy();
		}
		return null;
	}

	/**
	 * Returns position unchanged when effectiveRange is 0. It also does so unless the midpoint of
	 * position and target lies beyond start or end in the direction of travel. Otherwise the
	 * overshoot is that distance as a fraction of effectiveRange, capped at 1, and its square root
	 * feeds the blend.
	 */
	private float applyResistance(float position, float target, float start, float end, float effectiveRange) {
		if (effectiveRange == 0.0f) {
			return position;
		}
		float center = (position + target) * 0.5f;
		float overshoot;
		if (center < start && position < target) {
			overshoot = (start - center) / effectiveRange;
		} else if (center > end && position > target) {
			overshoot = (center - end) / effectiveRange;
		} else {
			overshoot = 0.0f;
		}
		if (overshoot == 0.0f) {
			return position;
		}
		if (overshoot > 1.0f) {
			overshoot = 1.0f;
		}
		float difference = position - target;
		return StringUtils.lerp(1.0f, (float) Math.sqrt(overshoot), difference, target);
	}

	/**
	 * Example: clamp(5,1,4) gives 4 and clamp(0.5,1,4) gives 1. When min exceeds max, the result
	 * is min.
	 */
	public static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(value, max));
	}

	/**
	 * Returns false at once when the config is not ready. Otherwise it returns whether scale or
	 * translation changed. from is the state before the gesture step and enables the resistance
	 * rules; null means a plain clamp.
	 */
	boolean applyTransform(GestureInfo current, GestureInfo from, float pivotX, float pivotY, boolean fill, boolean elastic) {
		if (!this.config.isReady()) {
			return false;
		}
		// A rotation changes the fitted bounding box, so the scale limits are recomputed.
		if (from != null && !GestureInfo.sameValue(current.getRotation(), from.getRotation())) {
			computeMinScale(current);
		}
		float scaleMargin = 1.0f;
		if (elastic) {
			scaleMargin = this.config.getElasticFactor();
		}
		// Example: min 1, max 4 and elastic factor 2 allow scales from 0.5 to 8 during a gesture.
		float scale = clamp(current.getScale(), this.minScale / scaleMargin, this.maxScale * scaleMargin);
		boolean transformed = false;
		if (from != null) {
			float targetScale = from.getScale();
			if (scaleMargin != 1.0f) {
				float lowerLimit = this.minScale / scaleMargin;
				float upperLimit = this.maxScale * scaleMargin;
				float resistance;
				// Resistance grows with depth into the elastic zone. Example: min 1, lower limit
				// 0.5, scale 0.75, target 1: resistance 0.5, overshoot about 0.707, ratio 0.75, so
				// scale becomes 1*(0.75+0.707*0.25), about 0.93, pulled back toward the target.
				if (scale < this.minScale && scale < targetScale) {
					resistance = (this.minScale - scale) / (this.minScale - lowerLimit);
				} else if (scale > this.maxScale && scale > targetScale) {
					resistance = (scale - this.maxScale) / (upperLimit - this.maxScale);
				} else {
					resistance = 0.0f;
				}
				if (resistance != 0.0f) {
					float overshoot = (float) Math.sqrt(resistance);
					float ratio = scale / targetScale;
					scale = targetScale * (ratio + (overshoot * (1.0f - ratio)));
				}
			}
		}
		if (!GestureInfo.sameValue(scale, current.getScale())) {
			current.setScale(scale, pivotX, pivotY);
			transformed = true;
		}
		// The translator is refreshed after the scale change, because its bounds depend on the new
		// scale.
		this.translator.update(current, this.config);
		float panX;
		// With fill, translation may go past the bounds by the config offsets. These offsets are
		// also the effectiveRange for applyResistance, so with fill off no position resistance
		// applies.
		if (fill) {
			panX = this.config.getOffsetX();
		} else {
			panX = 0.0f;
		}
		float panY;
		if (fill) {
			panY = this.config.getOffsetY();
		} else {
			panY = 0.0f;
		}
		PointF currentPoint = this.translator.translate(current.getX(), current.getY(), panX, panY);
		float adjustedX = currentPoint.x;
		float adjustedY = currentPoint.y;
		// The factor is 0 at the lower elastic limit and 1 at minScale. Example: min 1, lower 0.5
		// and scale 0.75 give sqrt(0.5), about 0.71.
		if (scale < this.minScale) {
			float lowerLimit = this.minScale / scaleMargin;
			float factor = (float) Math.sqrt((scale - lowerLimit) / (this.minScale - lowerLimit));
			PointF rollbackPoint = this.translator.translate(adjustedX, adjustedY, 0.0f, 0.0f);
			adjustedX = StringUtils.lerp(adjustedX, rollbackPoint.x, factor, rollbackPoint.x);
			adjustedY = StringUtils.lerp(adjustedY, rollbackPoint.y, factor, rollbackPoint.y);
		}
		if (from != null) {
			RectF bounds = this.translator.getBounds();
			adjustedX = applyResistance(adjustedX, from.getX(), bounds.left, bounds.right, panX);
			adjustedY = applyResistance(adjustedY, from.getY(), bounds.top, bounds.bottom, panY);
		}
		if (!GestureInfo.sameValue(adjustedX, current.getX()) || !GestureInfo.sameValue(adjustedY, current.getY())) {
			current.setTranslation(adjustedX, adjustedY);
			return true;
		}
		return transformed;
	}

	/**
	 * Returns true only on the call that completes the first fit. That call resets to identity,
	 * computes the limits and places the state at minScale through Translator.apply.
	 */
	boolean fitInitially(GestureInfo current) {
		if (this.fitPending) {
			current.set(0.0f, 0.0f, 1.0f, 0.0f);
			boolean viewReady = computeMinScale(current);
			current.set(0.0f, 0.0f, this.minScale, 0.0f);
			Translator.apply(current, this.config);
			// Stays pending while either size is unknown, so the next call tries again.
			this.fitPending = !viewReady;
			return !this.fitPending;
		}
		// After the first fit, it only clamps, with pivot (0,0) and no elastic margin, and always
		// returns false.
		applyTransform(current, null, 0.0f, 0.0f, false, false);
		return false;
	}

	boolean reset(GestureInfo current) {
		this.fitPending = true;
		return fitInitially(current);
	}

	/**
	 * Reloads maxScale from the config on every call, then derives minScale. It returns whether
	 * both sizes were known; if not, minScale falls back to 1.
	 */
	private boolean computeMinScale(GestureInfo current) {
		this.maxScale = this.config.getMaxScale();
		boolean ready = this.config.hasImageSize() && this.config.hasViewSize();
		float computedMinScale;
		if (ready) {
			float imageWidth = this.config.getImageWidth();
			float imageHeight = this.config.getImageHeight();
			float viewWidth = this.config.getViewWidth();
			float viewHeight = this.config.getViewHeight();
			float scaledImageWidth;
			float scaledImageHeight;
			float scaledViewWidth;
			float scaledViewHeight;
			// OUTSIDE rotates the view rectangle backward by the rotation; the other modes rotate
			// the image's bounding box instead. Example: a 2000x1000 image at 90 degrees becomes a
			// 1000x2000 box.
			if (this.config.getScaleMode() == ScaleMode.OUTSIDE) {
				matrix.setRotate(-current.getRotation());
				this.rect.set(0.0f, 0.0f, viewWidth, viewHeight);
				this.matrix.mapRect(this.rect);
				scaledViewWidth = this.rect.width();
				scaledViewHeight = this.rect.height();
				scaledImageWidth = imageWidth;
				scaledImageHeight = imageHeight;
			} else {
				this.matrix.setRotate(current.getRotation());
				this.rect.set(0.0f, 0.0f, imageWidth, imageHeight);
				this.matrix.mapRect(this.rect);
				scaledImageWidth = this.rect.width();
				scaledImageHeight = this.rect.height();
				scaledViewWidth = viewWidth;
				scaledViewHeight = viewHeight;
			}
			// Example: a 1000x1000 view and a 2000x1000 unrotated image give scaleX 0.5 and scaleY
			// 1.
			float scaleX = scaledViewWidth / scaledImageWidth;
			float scaleY = scaledViewHeight / scaledImageHeight;
			// mode 0 fits the width, 1 the height, 3 fills the view, others fit inside
			switch (this.config.getScaleMode().ordinal()) {
				case 0: {
					computedMinScale = scaleX;
					break;
				}
				case 1: {
					computedMinScale = scaleY;
					break;
				}
				case 3: {
					computedMinScale = Math.max(scaleX, scaleY);
					break;
				}
				default:
					computedMinScale = Math.min(scaleX, scaleY);
			}
		} else {
			computedMinScale = 1.0f;
		}
		// When the fitted scale exceeds the maximum, the maximum either grows to it or the minimum
		// is capped, so minScale never ends above maxScale.
		if (computedMinScale > this.maxScale) {
			if (this.config.allowsExpansion()) {
				this.maxScale = computedMinScale;
			} else {
				computedMinScale = this.maxScale;
			}
		}
		this.minScale = computedMinScale;
		return ready;
	}
}

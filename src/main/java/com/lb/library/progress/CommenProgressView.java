/*
 * An ImageView that spins its image endlessly around the view's center. Each setter stores one
 * animation setting and rebuilds the animation, but a rebuild only happens once the view has a
 * nonzero size, so the first spin starts in onSizeChanged. That callback also supplies a
 * ProgressDrawable sized to the view when no drawable was set.
 */
package com.lb.library.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import app.media.CommonUtils;

public class CommenProgressView extends ImageView {
  private int duration; // 动画时长，毫秒
  private Interpolator interpolator; // 动画类型
  private int repeatMode; // 重复模式
  private RotateAnimation animation;
  private Drawable drawable; // 用于显示的图片


  public CommenProgressView(Context context) {
    super(context, null, 0);
    setScaleType(ScaleType.CENTER_INSIDE);
  }

  public CommenProgressView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    setScaleType(ScaleType.CENTER_INSIDE);
  }

  public CommenProgressView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    setScaleType(ScaleType.CENTER_INSIDE);
  }

  /**
   * Rebuilt from the stored fields on each call so that later setter values take effect. A zero
   * width or height skips the rebuild, which is the case for setters called before layout. The
   * pivot is (w/2, h/2) in pixels: a 100x60 view turns around (50, 30).
   */
  private void restartAnimation(int w, int h) {
    if (w != 0 && h != 0) {
      animation = new RotateAnimation(0, 359, w / 2, h / 2);
      animation.setDuration(duration);
      animation.setInterpolator(interpolator);
      animation.setFillAfter(false);
      // The spin continues until the animation is cleared.
      animation.setRepeatCount(Animation.INFINITE);
      animation.setRepeatMode(repeatMode);
      // The old rotation is dropped before the rebuilt one starts.
      clearAnimation();
      startAnimation(animation);
    }
  }

  public void setDuration(int duration) {
    this.duration = duration;
    restartAnimation(getWidth(), getHeight());
  }

  public void setDrawable(Drawable drawable) {
    this.drawable = drawable;
    setImageDrawable(drawable);
  }

  public void setInterpolator(Interpolator interpolator) {
    this.interpolator = interpolator;
    restartAnimation(getWidth(), getHeight());
  }

  public void setRepeatMode(int repeatMode) {
    this.repeatMode = repeatMode;
    restartAnimation(getWidth(), getHeight());
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Since && binds tighter than ||, a new ProgressDrawable is made when none is set, or when the
    // current one is a ProgressDrawable whose isSizeChanged(w, h) returns true. A drawable of
    // another type set through setDrawable is kept. The third argument is 4 dp converted to
    // pixels.
    if (drawable == null || drawable instanceof ProgressDrawable && ((ProgressDrawable) drawable).isSizeChanged(w, h)) {
      drawable = new ProgressDrawable(w, h, CommonUtils
              .dipToPx(getContext(), 4.0F));
      setImageDrawable(drawable);
    }
    restartAnimation(w, h);
  }
}

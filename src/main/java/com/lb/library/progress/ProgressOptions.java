/*
 * Carries the spinner, message and behaviour settings for ProgressDialog on top of the fields
 * DialogParams holds.
 */
package com.lb.library.progress;

import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

import com.lb.library.dialog.DialogParams;

public class ProgressOptions extends DialogParams {
  public Drawable drawable;
  public String message;
  public int messageTopMargin;
  public int size;
  public float messageTextSize;
  public int duration;
  public Interpolator interpolator;
  public int repeatMode;
  public boolean focusable;

  /**
   * 返回此对象的哈希码。
   *
   * @return 此对象的哈希码值。
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    // Only message, messageTopMargin, size and messageTextSize are mixed into super.hashCode().
    // Two options differing only in drawable, duration, interpolator, repeatMode or focusable hash
    // the same.
    int result = super.hashCode();
    result = prime * result + ((message == null) ? 0 : message.hashCode());
    result = prime * result + messageTopMargin;
    result = prime * result + size;
    result = prime * result + Float.floatToIntBits(messageTextSize);
    return result;
  }
}

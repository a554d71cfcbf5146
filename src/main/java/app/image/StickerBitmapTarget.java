/*
 * Glide target that loads a bitmap at its original size, wraps it in a ScaledBitmapDrawable and
 * adds it as a sticker to the given StickerView.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import com.zendavo.photoeditor.view.sticker.StickerView;

public class StickerBitmapTarget extends SimpleTarget {

  private StickerView stickerView;

  public StickerBitmapTarget(StickerView stickerView) {
    super(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    this.stickerView=stickerView;
  }

  @Override
  public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
      Bitmap bitmap = (Bitmap) resource;
      ScaledBitmapDrawable bitmapDrawable = new ScaledBitmapDrawable(bitmap);
      stickerView.addSticker(bitmapDrawable);
  }

  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {
    // On failure the request's error drawable is added as the sticker instead, so either outcome
    // adds one sticker.
    stickerView.addSticker(errorDrawable);
  }
}

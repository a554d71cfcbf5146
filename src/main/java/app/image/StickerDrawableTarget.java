/*
 * Glide target that wraps a loaded bitmap in a BitmapDrawable, using the context's resources for
 * density, and stores it on the given StickerConfig. The config is kept so callers can read it
 * back through getSticker once loading ends.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import com.zendavo.photoeditor.view.sticker.StickerConfig;

public class StickerDrawableTarget extends SimpleTarget {

  private StickerConfig sticker;
  private Context context;

  public StickerDrawableTarget(Context context, StickerConfig sticker) {
    super(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    this.sticker=sticker;
    this.context = context;
  }

  @Override
  public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
    Bitmap bitmap = (Bitmap) resource;
    BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(),bitmap);
    sticker.setDrawable(bitmapDrawable);
  }

  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {
    // On failure the config receives the request's error drawable instead, so a drawable is set
    // whichever way the load ends.
    sticker.setDrawable(errorDrawable);
  }

  public StickerConfig getSticker() {
    return sticker;
  }
}

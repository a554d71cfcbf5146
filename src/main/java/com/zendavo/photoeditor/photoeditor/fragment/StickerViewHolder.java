/*
 * Binds one sticker slot in the list: bindSticker loads the asset for its position as a round
 * thumbnail, and a click decodes the full asset into a DrawableSticker added to the fragment's
 * StickerView.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.photoeditor.sticker.DrawableSticker;

import app.media.CommonUtils;
import app.image.ImageLoader;

import java.io.IOException;
import java.io.InputStream;

class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  final StickerFragment fragment;
  private final ImageView thumbView;

  public StickerViewHolder(StickerFragment
                                   fragment, View view) {
    super(view);
    this.fragment = fragment;
    thumbView = (ImageView) view.findViewById(R.id.sticker_item_thumb);
    view.setOnClickListener(this);
  }

  public void bindSticker(int position) {
    ImageLoader.loadAssetCircle(thumbView, ImageLoader.getStickerAssetPath(position));
  }

  @Override public void onClick(View v) {
    // At 7 or more stickers a tip dialog is shown instead, so this path never adds an eighth
    // sticker.
    if (fragment.stickerView.getStickerCount() >= 7) {
      CommonUtils.showStickerTipsDialog(fragment.activity);
      return;
    }
    // The position is read at click time, so the sticker matches the row's current place in the
    // list.
    String stickerPath = ImageLoader.getStickerAssetPath(getAdapterPosition());
    InputStream inputStream = null;
    Drawable drawable;
    try {
      inputStream = fragment.activity.getAssets().open(stickerPath);
      drawable = Drawable.createFromStream(inputStream, null);
    } catch (IOException e) {
      e.printStackTrace();
      // use the thumb image if failed
      drawable = thumbView.getDrawable();
    } finally {
      // Runs on both outcomes; inputStream is still null when open itself threw.
      CommonUtils.closeQuietly(inputStream);
    }
    DrawableSticker sticker = new DrawableSticker(drawable);
    fragment.stickerView.addSticker(sticker);
  }
}

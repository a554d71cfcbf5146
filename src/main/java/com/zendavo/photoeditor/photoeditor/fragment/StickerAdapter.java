/*
 * Feeds the sticker list: inflates sticker_item for each holder and has it bind the sticker at its
 * position.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cameraforphone11.camerapromax.R;

class StickerAdapter extends RecyclerView.Adapter {

  final StickerFragment fragment;

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    ((StickerViewHolder) viewHolder).bindSticker(position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new StickerViewHolder(fragment,
        LayoutInflater.from(fragment.activity).inflate(R.layout.sticker_item, parent, false));
  }

  @Override public int getItemCount() {
    // The count is fixed at 27, so positions 0 to 26 are passed on to
    // ImageLoader.getStickerAssetPath.
    return 27;
  }

  StickerAdapter(StickerFragment fragment, FitStickerViewTask ignored) {
    this.fragment = fragment;
  }
}

/*
 * Supplies the text-sticker background picker. Each item is bound by StickerBackgroundViewHolder
 * from the same position in two parallel arrays: stickerBackgrounds holds the drawable applied to
 * a sticker and compared with the fragment's currentStickerBackground, and defaultBackgrounds
 * holds the icon shown in the list.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cameraforphone11.camerapromax.R;

class StickerBackgroundAdapter extends RecyclerView.Adapter {

    final TextStickerFragment editor;

    /**
     * The item count comes from this array, so defaultBackgrounds needs at least as many entries.
     * The first entry is the one the holder treats as the plain default sticker.
     */
    final int[] stickerBackgrounds = new int[]{
            R.drawable.sticker_background0,
            R.drawable.sticker_background1,
            R.drawable.sticker_background2,
            R.drawable.sticker_background3,
            R.drawable.sticker_background4,
            R.drawable.sticker_background5,
            R.drawable.sticker_background6,
            R.drawable.sticker_background7,
            R.drawable.sticker_background8,
            R.drawable.sticker_background9,
            R.drawable.sticker_background10,
            R.drawable.sticker_background11,
            R.drawable.sticker_background12,
            R.drawable.sticker_background13,
            R.drawable.sticker_background14
    };

    /**
     * Icons shown for each position. The first entry is the same drawable as in
     * stickerBackgrounds.
     */
    final int[] defaultBackgrounds = new int[]{
            R.drawable.sticker_background0,
            R.drawable.sticker_background_default1,
            R.drawable.sticker_background_default2,
            R.drawable.sticker_background_default3,
            R.drawable.sticker_background_default4,
            R.drawable.sticker_background_default5,
            R.drawable.sticker_background_default6,
            R.drawable.sticker_background_default7,
            R.drawable.sticker_background_default8,
            R.drawable.sticker_background_default9,
            R.drawable.sticker_background_default10,
            R.drawable.sticker_background_default11,
            R.drawable.sticker_background_default12,
            R.drawable.sticker_background_default13,
            R.drawable.sticker_background_default14
    };

    @Override
    public int getItemCount() { return stickerBackgrounds.length; }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, as RecyclerView expects for item
        // views.
        return new StickerBackgroundViewHolder(editor, LayoutInflater.from(editor.activity)
                .inflate(R.layout.text_sticker_bg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StickerBackgroundViewHolder) holder).bindBackground(position);
    }

    public StickerBackgroundAdapter(TextStickerFragment editor) {
        this.editor = editor;
    }
}

/*
 * Shows one thumbnail in the bottom strip with a remove button. A tap on the button drops that
 * image from the panel's selection, tells the adapter which row went away, and refreshes the
 * panel's count and confirm button.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cameraforphone11.camerapromax.R;

import app.image.ImageLoader;

class BottomImageViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {

    final SelectPanel owner;
    private ImageView imageView;
    private ImageView removeButton;

    public void onClick(View view) {
        // -1 is RecyclerView's NO_POSITION, returned while the row is being removed or is not yet
        // laid out, so no entry is touched then.
        int position = getAdapterPosition();
        if (position != -1) {
            // The model is changed before notifyItemRemoved so the adapter's count already matches
            // when the strip animates.
            owner.adapter.owner.selection.removeAt(position);
            owner.adapter.notifyItemRemoved(position);
            owner.refreshState();
        }
    }

    BottomImageViewHolder(SelectPanel owner, View view) {
        super(view);
        this.owner = owner;
        imageView = (ImageView) view.findViewById(R.id.item_puzzle_bottom_image);
        removeButton = (ImageView) view.findViewById(R.id.item_puzzle_bottom_remove);
        removeButton.setOnClickListener(this);
    }

    void bindImage(String url) {
        ImageLoader.loadSmallThumbnail(imageView, url);
    }
}

/*
 * One row of the bucket menu. bindItem shows the bucket's cover thumbnail, name and image count,
 * and remembers the bucket. A tap on the row asks the activity to switch to that bucket, but only
 * while the activity reports selected position 0.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;

import app.image.ImageLoader;

class PuzzleMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final PuzzleMenuController owner;
    /**
     * Holds the last bound bucket, replaced on each rebind so a click acts on the row's current
     * data.
     */
    private ImageBucket item;

    private ImageView imageView;
    private TextView nameView;
    private TextView countView;

    PuzzleMenuViewHolder(PuzzleMenuController owner, View itemView) {
        super(itemView);
        this.owner = owner;
        itemView.setOnClickListener(this);
        imageView = (ImageView) itemView.findViewById(R.id.item_puzzle_menu_image);
        nameView = (TextView) itemView.findViewById(R.id.item_puzzle_menu_name);
        countView = (TextView) itemView.findViewById(R.id.item_puzzle_menu_count);
    }

    void bindItem(ImageBucket item) {
        this.item = item;
        ImageLoader.loadSmallThumbnail(imageView, item.getCoverPath());
        nameView.setText(item.getName());
        // A bucket of 12 images shows " (12)"; the leading space separates it from the name.
        countView.setText(new StringBuilder(" (")
                .append(item.getImageCount()).append(")").toString());
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored at any other selected position.
        if(owner.activity.getSelectedPosition() == 0) {
            owner.activity.selectBucket(item);
        }

    }
}

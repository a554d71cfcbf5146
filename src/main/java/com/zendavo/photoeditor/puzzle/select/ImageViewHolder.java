/*
 * One grid cell, with a thumbnail and a preview button. Tapping the preview opens the pager at
 * this cell's adapter position. Tapping elsewhere returns the image to the caller in pick mode;
 * otherwise it adds the image to the controller's SelectPanel, or shows a toast when the panel is
 * full.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.common.ActivityStack;
import app.image.ImageLoader;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;

class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final PuzzleBodyController owner;
    private ImageView imageView;
    private ImageView previewView;
    /**
     * Set on each bind, so a click acts on the image currently bound to this recycled holder.
     */
    private String path;

    ImageViewHolder(PuzzleBodyController controller, View view) {
        super(view);

        owner = controller;
        imageView = (ImageView) view.findViewById(R.id.item_puzzle_body_image);
        previewView = (ImageView) view.findViewById(R.id.item_puzzle_body_preview);
        view.setOnClickListener(this);
        // In pick mode the preview button is hidden and gets no listener, so every tap goes down
        // the pick path.
        if (controller.pickMode) {
            previewView.setVisibility(View.GONE);
        } else {
            previewView.setOnClickListener(this);
        }
    }

    void setPath(String path) {
        this.path = path;
        ImageLoader.loadSmallThumbnail(imageView, path);
    }

    public void onClick(View view) {
        if (view == previewView) {
            // Passes the adapter's whole live list, so the pager can page through every image in
            // the current bucket.
            owner.activity.showPreview(owner.adapter.items, getAdapterPosition());
            return;
        }

        if (owner.pickMode) {
            owner.activity.finishWithUri(path);
        } else {
            if (owner.imageList.getSelection().isFull()) {
                ToastUtils.showToast(owner.activity, R.string.puzzle_select_overstep_tip);
            } else {
                ActivityStack.clearExtras();
                owner.imageList.addImagePath(path);
            }
        }
    }
}

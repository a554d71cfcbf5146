/*
 * Feeds the bottom strip of chosen images from the owning panel's SelectionModel. The item count
 * and each bound path are read from owner.selection at call time, so the panel must notify this
 * adapter after every change to that model.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cameraforphone11.camerapromax.R;

class BottomImageAdapter extends RecyclerView.Adapter {

    /**
     * Inflater taken from the activity and used for every row view.
     */
    private LayoutInflater inflater;
    final SelectPanel owner;

    BottomImageAdapter(SelectPanel owner, LayoutInflater layoutInflater) {
        this.owner = owner;
        inflater = layoutInflater;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BottomImageViewHolder) holder).bindImage(owner.selection.getPath(position));
    }

    @Override
    public BottomImageViewHolder onCreateViewHolder(ViewGroup group, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new BottomImageViewHolder(owner, inflater.inflate(
                R.layout.item_puzzle_select_bottom, group, false));
    }

    @Override
    public int getItemCount() {
        return owner.selection.size();
    }
}

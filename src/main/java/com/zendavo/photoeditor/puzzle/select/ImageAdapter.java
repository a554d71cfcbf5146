/*
 * Supplies the list of image path strings to the selection grid. Each cell is an ImageViewHolder
 * bound to the owning PuzzleBodyController. items is package-visible so ImageViewHolder can pass
 * the whole list to the preview pager.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cameraforphone11.camerapromax.R;

import java.util.List;

class ImageAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    List items;
    final PuzzleBodyController owner;

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageViewHolder)holder).setPath((String)items.get(position));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(owner, inflater.inflate(R.layout.item_puzzle_select_body, parent, false));
    }

    ImageAdapter(PuzzleBodyController controller, LayoutInflater inflater) {
        this.owner = controller;
        this.inflater = inflater;
    }

    /**
     * Before the first load items is null, and the grid shows nothing.
     */
    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    /**
     * Keeps the given list reference rather than a copy, and rebinds every cell.
     */
    void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }
}

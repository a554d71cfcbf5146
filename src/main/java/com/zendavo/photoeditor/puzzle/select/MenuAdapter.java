/*
 * Supplies the folder list to the drawer menu. Each row is a PuzzleMenuViewHolder tied to the
 * PuzzleMenuController. BucketQueryTask provides the list with the all-images bucket first.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cameraforphone11.camerapromax.R;

import java.util.List;

class MenuAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List items;
    final PuzzleMenuController owner;

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PuzzleMenuViewHolder) holder).bindItem((ImageBucket) items.get(position));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PuzzleMenuViewHolder(owner, inflater.inflate(R.layout.item_puzzle_select_menu, parent, false));
    }

    MenuAdapter(PuzzleMenuController controller, LayoutInflater inflater) {
        owner = controller;
        this.inflater = inflater;
    }

    /**
     * Shows no rows until the first folder query finishes.
     */
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Keeps the given list reference and rebinds every row.
     */
    void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }
}

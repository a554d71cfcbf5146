/*
 * Turns a list of image paths into pages of the custom pager. setItems swaps the list and signals
 * a change. bindItem binds each page with its path and whether the grid's selection already holds
 * it. isItemChanged lets the pager rebind only pages whose stored path differs from the list, and
 * clear drops the list when the pager is removed.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.view.LayoutInflater;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.view.viewpager.PagerAdapter;
import com.zendavo.photoeditor.view.viewpager.PagerViewHolder;

import java.util.List;

class PuzzlePagerAdapter extends PagerAdapter {

    final PuzzleSelectPager owner;

    private LayoutInflater inflater;
    /**
     * A raw list of String paths; null means no pages, which getItemCount reports as zero.
     */
    private List items;

    public PuzzlePagerAdapter(PuzzleSelectPager owner, LayoutInflater inflater) {
        this.owner = owner;
        this.inflater = inflater;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataChanged();
    }

    @Override
    public boolean isItemChanged(PagerViewHolder viewHolder) {
        // The comparison is by path string, so a page that already shows the path at its position
        // is left as it is.
        return !((String) items.get(viewHolder.getPosition())).equals(
                ((PuzzlePageHolder) viewHolder).path);
    }

    @Override
    public PagerViewHolder createItem(int position) {
        // The page is inflated with no parent, and attaching it is left to the pager.
        return new PuzzlePageHolder(owner, inflater.inflate(R.layout.item_puzzle_select_pager, null));
    }

    @Override
    public void bindItem(PagerViewHolder viewHolder) {
        if (items == null) {
            return;
        }
        int position = viewHolder.getPosition();
        String path = (String) items.get(position);
        boolean selected = owner.activity.getImageGrid().getSelection().containsPath(path);
        ((PuzzlePageHolder) viewHolder).bind(path, selected);
    }

    public void clear() {
        // Returns early when the list is already null or empty, so no needless change notification
        // is sent.
        if (items == null || items.isEmpty()) {
            return;
        }
        items = null;
        notifyDataChanged();
    }

}

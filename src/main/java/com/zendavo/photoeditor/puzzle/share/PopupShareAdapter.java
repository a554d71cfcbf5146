/*
 * Feeds the share popup list from the activity's parallel arrays. The item count comes from
 * packageNames, and each position binds the matching icon, label and target into a holder built
 * from the item layout.
 */
package com.zendavo.photoeditor.puzzle.share;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cameraforphone11.camerapromax.R;

/**
 * 分享的adapter
 */
class PopupShareAdapter extends RecyclerView.Adapter{

    final PuzzleShareActivity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PopupShareHolder)holder).bind(activity.shareIcons[position], activity.shareLabels[position],
                activity.packageNames[position]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopupShareHolder(activity, inflater.inflate(R.layout.item_puzzle_popup_share, parent, false));
    }

    private LayoutInflater inflater;

    public PopupShareAdapter(PuzzleShareActivity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public int getItemCount() {
        // shareIcons and shareLabels must be at least as long as packageNames, or binding a late
        // position throws ArrayIndexOutOfBoundsException.
        return activity.packageNames.length;
    }
}

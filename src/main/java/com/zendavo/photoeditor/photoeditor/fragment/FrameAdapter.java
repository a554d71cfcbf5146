/*
 * Feeds the frame panel's horizontal list. Each row is a FrameViewHolder inflated from frame_item
 * and bound by position, and holders put the border drawable, loaded once here, on the selected
 * row.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cameraforphone11.camerapromax.R;

class FrameAdapter extends RecyclerView.Adapter {
    Drawable borderDrawable;
    final FramePanelFragment fragment;

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Fixed at 13 to match the 13 filters built in FramePanelFragment and its 13-item width
        // calculation; positions 0 to 12 map through createFilter and frameResourceFor.
        return 13;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FrameViewHolder) holder).bindFilter(position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(this.fragment, LayoutInflater.from(this.fragment.activity).inflate(R.layout.frame_item, parent, false));
    }

    public FrameAdapter(FramePanelFragment framePanelFragment) {
        this.fragment = framePanelFragment;
        this.borderDrawable = ContextCompat.getDrawable(framePanelFragment.activity, R.drawable.filter_border);
    }
}

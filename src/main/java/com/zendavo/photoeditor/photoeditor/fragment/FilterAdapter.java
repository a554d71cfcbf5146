/*
 * RecyclerView adapter for the filter strip. Each entry of items gets a FilterViewHolder inflated
 * from the filter item layout, and binding is left to the holder, which reads the selection and
 * this adapter's border.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cameraforphone11.camerapromax.R;

import java.util.List;

class FilterAdapter extends RecyclerView.Adapter {

    final FilterFragment fragment;
    final List items;
    /**
     * One border drawable for all holders, set as foreground only on the selected item.
     */
    final Drawable border;

    public FilterAdapter(FilterFragment filterFragment, List list) {
        items = list;
        fragment = filterFragment;
        border = ContextCompat.getDrawable(fragment.activity, R.drawable.filter_border);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((FilterViewHolder) viewHolder).bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(fragment, LayoutInflater.from(fragment.activity).inflate(R.layout.photo_edit_filter_item, parent, false));
    }
}

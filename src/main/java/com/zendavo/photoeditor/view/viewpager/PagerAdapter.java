package com.zendavo.photoeditor.view.viewpager;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter that works with view holders: pages that leave the pager are kept for reuse, and
 * on a data change only the pages whose content changed are bound again.
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
    private final List<PagerViewHolder> recycled = new ArrayList<>();

    public abstract int getItemCount();

    public abstract PagerViewHolder createItem(int position);

    public abstract void bindItem(PagerViewHolder viewHolder);

    /**
     * Whether the data at the holder's position differs from what the holder shows.
     */
    public abstract boolean isItemChanged(PagerViewHolder viewHolder);

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return getItemCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PagerViewHolder holder = recycled.isEmpty() ? createItem(position) : recycled.remove(recycled.size() - 1);
        holder.position = position;
        bindItem(holder);
        container.addView(holder.itemView);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PagerViewHolder holder = (PagerViewHolder) object;
        container.removeView(holder.itemView);
        recycled.add(holder);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((PagerViewHolder) object).itemView == view;
    }

    /**
     * Pages past the new end are dropped; pages whose data changed are bound again in place.
     */
    @Override
    public int getItemPosition(Object object) {
        PagerViewHolder holder = (PagerViewHolder) object;
        if (holder.position >= getItemCount()) {
            return POSITION_NONE;
        }
        if (isItemChanged(holder)) {
            bindItem(holder);
        }
        return POSITION_UNCHANGED;
    }
}

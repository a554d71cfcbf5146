/*
 * Backs a grid of gifts. setGifts swaps in a list and refreshes the grid. getView inflates an item
 * view or reuses one, loads the gift's icon from its path and sets its title. Each item carries
 * its gift as the view tag, and all items share one click listener.
 */
package com.zendavo.appwall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import com.cameraforphone11.camerapromax.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The other gifts of the gift wall, as icons with their titles. Tapping one opens the gift.
 */
class GiftGridAdapter extends BaseAdapter {
    private final GiftActivity activity;
    private final View.OnClickListener openListener = new GiftOpenClickListener();
    /**
     * Starts empty, so the grid shows nothing before setGifts. setGifts stores the caller's list
     * without copying it.
     */
    private List<GiftEntity> gifts = new ArrayList<GiftEntity>();

    GiftGridAdapter(GiftActivity activity) {
        this.activity = activity;
    }

    void setGifts(List<GiftEntity> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public GiftEntity getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so the same gift can get a different id after setGifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. Its icon, title, tag and listener are all set again
        // below, so nothing from its previous gift remains.
        View item = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.gift_grid_item, parent, false);
        GiftEntity gift = gifts.get(position);
        ImageLoader.loadFromPath((ImageView) item.findViewById(R.id.gift_item_icon), gift.getIconPath());
        ((TextView) item.findViewById(R.id.gift_item_title)).setText(gift.getTitle());
        item.setTag(gift);
        item.setOnClickListener(openListener);
        return item;
    }
}

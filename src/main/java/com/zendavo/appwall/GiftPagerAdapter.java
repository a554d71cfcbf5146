/*
 * Feeds a ViewPager one inflated card per gift of the list given to setGifts. Each card and its
 * install button carry the gift as their tag and share one GiftOpenClickListener, so a tap on
 * either ends in GiftManager.openGift. Because getItemPosition answers POSITION_NONE, each
 * setGifts makes the pager drop its pages and build them again from the new list.
 */
package com.zendavo.appwall;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.appwall.util.GiftHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The top gifts of the gift wall, one large card per page. Tapping a card opens the gift.
 */
class GiftPagerAdapter extends PagerAdapter {
    private final GiftActivity activity;
    /**
     * One listener serves every card; it reads the gift from the tapped view's tag, which
     * instantiateItem sets before attaching it.
     */
    private final View.OnClickListener openListener = new GiftOpenClickListener();
    private List<GiftEntity> gifts = new ArrayList<GiftEntity>();

    GiftPagerAdapter(GiftActivity activity) {
        this.activity = activity;
    }

    void setGifts(List<GiftEntity> gifts) {
        // The given list is held as it is, not copied, and notifyDataSetChanged then makes the
        // pager rebuild its pages from it.
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    int getPageCount() {
        return gifts.size();
    }

    boolean isEmpty() {
        return gifts.isEmpty();
    }

    GiftEntity getGift(int position) {
        // Out-of-range positions, such as -1 or the page count, give null instead of throwing.
        return position >= 0 && position < gifts.size() ? gifts.get(position) : null;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the page view itself, so identity is the
        // whole test.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt on every refresh.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GiftEntity gift = gifts.get(position);
        View page = LayoutInflater.from(activity).inflate(R.layout.gift_pager_item, container, false);
        ImageLoader.loadFromPath((ImageView) page.findViewById(R.id.gift_item_icon), gift.getIconPath());
        ((TextView) page.findViewById(R.id.gift_item_title)).setText(gift.getTitle());
        ((TextView) page.findViewById(R.id.gift_item_details)).setText(
                GiftHelper.formatDetails(activity, gift.getDetails()));
        page.setTag(gift);
        page.setOnClickListener(openListener);
        View install = page.findViewById(R.id.gift_item_install);
        install.setTag(gift);
        install.setOnClickListener(openListener);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

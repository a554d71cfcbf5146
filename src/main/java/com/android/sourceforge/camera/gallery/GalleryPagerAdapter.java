/*
 * Feeds a ViewPager one gesture image page per media item and reuses page views: destroyItem
 * detaches a holder and queues it, and instantiateItem takes a queued holder before inflating a
 * new one. Two position-keyed maps track the attached pages so the fragment can reach a page's
 * holder or image. setItems swaps the list, rebuilds every page and then posts a
 * DeferredPageUpdate back to the fragment.
 */
package com.android.sourceforge.camera.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sourceforge.camera.fragment.RightFragment;
import com.android.sourceforge.camera.model.MediaItem;
import com.android.sourceforge.camera.myview.GestureImageView;
import com.android.sourceforge.camera.gesture.ImageLoader;
import com.cameraforphone11.camerapromax.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class GalleryPagerAdapter extends PagerAdapter {
    /**
     * Position to ImageHolder for each attached page; holderAt returns null for a position that is
     * not attached.
     */
    private final SparseArray activeViews = new SparseArray();
    Context context;
    RightFragment fragment;
    private SparseArray gestureViews = new SparseArray();
    private ArrayList items;
    ViewPager pager;
    /**
     * Detached holders waiting for reuse, taken in FIFO order.
     */
    private final Queue recycledViews = new LinkedList();

    public GalleryPagerAdapter(Context context, RightFragment rightFragment, ViewPager viewPager, ArrayList items) {
        this.pager = viewPager;
        this.items = items;
        this.fragment = rightFragment;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        ImageHolder imageHolder = (ImageHolder) object;
        // The position leaves both maps and the view leaves the pager before the holder is queued,
        // so a reused holder is never still attached.
        this.activeViews.remove(position);
        viewGroup.removeView(imageHolder.view);
        this.recycledViews.offer(imageHolder);
        GalleryPageHolder galleryPageHolder = (GalleryPageHolder) imageHolder;
        this.gestureViews.remove(position);
    }

    public ImageHolder holderAt(int position) {
        return (ImageHolder) this.activeViews.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        ImageHolder imageHolder = (ImageHolder) this.recycledViews.poll();
        if (imageHolder == null) {
            View pageView = LayoutInflater.from(this.context).inflate(R.layout.gallery_imageview, null);
            imageHolder = new GalleryPageHolder(this, pageView);
            // Only a freshly inflated holder needs the pager link; a recycled one keeps the pager
            // it was given when created.
            imageHolder.image.getController().setViewPager(this.pager);
        }
        this.activeViews.put(position, imageHolder);
        viewGroup.addView(imageHolder.view, null);
        GalleryPageHolder galleryPageHolder = (GalleryPageHolder) imageHolder;
        // A recycled holder carries controller state from its previous page, so the state is reset
        // before the new image loads.
        galleryPageHolder.image.getController().resetState();
        MediaItem mediaItem = (MediaItem) this.items.get(position);
        ImageLoader.load(this.context, galleryPageHolder.image, mediaItem);
        this.gestureViews.put(position, galleryPageHolder.image);
        // The play icon's listener is replaced per video item. Photos only hide the icon.
        if (mediaItem.isPhoto()) {
            galleryPageHolder.playIcon.setVisibility(View.GONE);
        } else {
            galleryPageHolder.playIcon.setVisibility(View.VISIBLE);
            galleryPageHolder.playIcon.setOnClickListener(new PhotoClickListener(this, mediaItem));
        }
        return imageHolder;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((ImageHolder) object).view == view;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    // POSITION_NONE: every page is rebuilt on a data change
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setItems(ArrayList newItems) {
        // When items were added, jump back to the first page afterwards
        boolean itemsAdded = this.items != null && this.items.size() > 0 && this.items.size() < newItems.size();
        this.items = newItems;
        notifyDataSetChanged();
        // Posted, not run now, so it executes on a later pass of the main loop after
        // notifyDataSetChanged; going from 5 to 7 items passes true, while a list that was null or
        // empty passes false.
        this.pager.post(new DeferredPageUpdate(this, itemsAdded));
    }

    public GestureImageView getGestureImageView(int position) {
        return (GestureImageView) this.gestureViews.get(position);
    }

    public ArrayList getItems() {
        return this.items;
    }
}

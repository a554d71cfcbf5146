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

/**
 * Pages are ImageHolder objects, not views. activeViews and gestureViews are keyed by position,
 * and destroyed holders are queued for reuse.
 */
public class GalleryPagerAdapter extends PagerAdapter {
    private final SparseArray activeViews = new SparseArray();
    Context context;
    RightFragment fragment;
    private SparseArray gestureViews = new SparseArray();
    private ArrayList items;
    ViewPager pager;
    private final Queue recycledViews = new LinkedList();

    public GalleryPagerAdapter(Context context, RightFragment rightFragment, ViewPager viewPager, ArrayList arrayList) {
        this.pager = viewPager;
        this.items = arrayList;
        this.fragment = rightFragment;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        ImageHolder imageHolder = (ImageHolder) obj;
        // Entries are removed so that holderAt and getGestureImageView return null for pages no
        // longer attached.
        this.activeViews.remove(i);
        viewGroup.removeView(imageHolder.view);
        // The queued holder keeps its listeners. instantiateItem resets its controller and reloads
        // the image before reuse.
        this.recycledViews.offer(imageHolder);
        GalleryPageHolder galleryPageHolder = (GalleryPageHolder) imageHolder;
        this.gestureViews.remove(i);
    }

    public ImageHolder holderAt(int i) {
        return (ImageHolder) this.activeViews.get(i);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // Only a newly inflated holder needs the pager wired into its controller; a recycled one
        // already has it.
        ImageHolder imageHolder = (ImageHolder) this.recycledViews.poll();
        if (imageHolder == null) {
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.gallery_imageview, null);
            imageHolder = new GalleryPageHolder(this, inflate);
            imageHolder.image.getController().setViewPager(this.pager);
        }
        this.activeViews.put(i, imageHolder);
        viewGroup.addView(imageHolder.view, null);
        GalleryPageHolder galleryPageHolder = (GalleryPageHolder) imageHolder;
        // Clears gesture state left from the item this holder showed before.
        galleryPageHolder.image.getController().resetState();
        MediaItem mediaItem = (MediaItem) this.items.get(i);
        ImageLoader.load(this.context, galleryPageHolder.image, mediaItem);
        this.gestureViews.put(i, galleryPageHolder.image);
        // The play icon's listener is replaced per video item. Photos only hide the icon (8 =
        // GONE, 0 = VISIBLE).
        if (mediaItem.isPhoto()) {
            galleryPageHolder.playIcon.setVisibility(8);
        } else {
            galleryPageHolder.playIcon.setVisibility(0);
            galleryPageHolder.playIcon.setOnClickListener(new PhotoClickListener(this, mediaItem));
        }
        return imageHolder;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return ((ImageHolder) obj).view == view;
    }

    @Override
    public int getCount() {
        // Null items count as zero pages.
        return this.items == null ? 0 : this.items.size();
    }

    // POSITION_NONE: every page is rebuilt on a data change
    @Override
    public int getItemPosition(Object obj) {
        return -2;
    }

    public void setItems(ArrayList arrayList) {
        // When items were added, jump back to the first page afterwards
        boolean z = this.items != null && this.items.size() > 0 && this.items.size() < arrayList.size();
        // For example, going from 5 to 6 items returns to page 0, while 0 to 6 or 6 to 5 keeps the
        // current page.
        this.items = arrayList;
        notifyDataSetChanged();
        // Posted so that the page jump and fragment refresh run after the pager has handled the
        // change.
        this.pager.post(new DeferredPageUpdate(this, z));
    }

    public GestureImageView getGestureImageView(int i) {
        return (GestureImageView) this.gestureViews.get(i);
    }

    public ArrayList getItems() {
        return this.items;
    }
}

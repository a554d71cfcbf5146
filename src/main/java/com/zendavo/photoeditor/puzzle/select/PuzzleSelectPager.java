/*
 * Shows a full-screen image pager over a parent view and takes it away again. show fills the
 * adapter and jumps to the page. If the pager is not yet attached, show adds it to the parent and
 * runs the show animation, whose end hides the parent's other children. hide first makes those
 * children visible again, then runs the hide animation, whose end clears the adapter and removes
 * the pager. Whether the pager has a parent therefore marks whether it is currently shown.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.view.viewpager.ViewPager;

import java.util.List;

import app.media.CommonUtils;

public class PuzzleSelectPager {

    PuzzleSelectActivity activity;
    ViewPager pager;
    PuzzlePagerAdapter adapter;

    public PuzzleSelectPager(PuzzleSelectActivity activity) {
        this.activity = activity;
        pager = (ViewPager) activity.getLayoutInflater().inflate(R.layout.layout_puzzle_select_pager, null);
        pager.setPageMargin(CommonUtils.dipToPx(activity, 12));
        adapter = new PuzzlePagerAdapter(this, activity.getLayoutInflater());
        pager.setAdapter(adapter);
    }

    /**
     * Sets every child except the pager to VISIBLE or GONE; a null group is ignored.
     */
    final void setChildrenVisible(ViewGroup vg, boolean visible) {
        if (vg == null) {
            return;
        }
        int childrenCount = vg.getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            View view = vg.getChildAt(i);
            if (view == pager) {
                continue;
            }
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void show(ViewGroup parent, List paths, int position) {
        adapter.setItems(paths);
        // Items are set first so the position refers to the new list, and false jumps there
        // without smooth scrolling.
        pager.setCurrentItem(position, false);
        // When the pager is already shown, only its contents and page change, with no second add
        // or animation.
        if (pager.getParent() == null) {
            parent.addView(pager);

            // animation
            Animation animation = AnimationUtils.loadAnimation(activity,
                    R.anim.puzzle_pager_show);
            animation.setAnimationListener(new HideChildrenListener(this, parent));
            pager.startAnimation(animation);
        }
    }

    public boolean hide() {
        if (pager.getParent() != null) {
            ViewGroup parent = (ViewGroup) pager.getParent();
            // The children are shown before the hide animation so they are visible behind the
            // pager as it leaves.
            setChildrenVisible(parent, true);
            Animation animation = AnimationUtils.loadAnimation(activity,
                    R.anim.puzzle_pager_hide);
            animation.setAnimationListener(new RemovePagerListener(this, parent));
            pager.startAnimation(animation);
            // Returns true when the pager was open and is now closing, and false when it was not
            // shown.
            return true;
        }
        return false;
    }
}

/*
 * Supplies ViewPager tabs from a list of fragments. FragmentPagerAdapter keeps each created
 * fragment in the fragment manager, so getItem is called only for a position whose fragment is not
 * already attached.
 */
package com.android.sourceforge.camera.gallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List fragments;

    public TabPagerAdapter(FragmentManager fragmentManager, List fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // Returns 3 whatever the list size, while getItem(position) indexes the list directly.
        return 3;
    }

    /**
     * Builds a tag such as "android:switcher:7:2" for view id 7 and position 2, the format
     * FragmentPagerAdapter tags its fragments with, for lookup by tag.
     */
    public String makeFragmentName(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + (long) position;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        super.destroyItem(viewGroup, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }
}

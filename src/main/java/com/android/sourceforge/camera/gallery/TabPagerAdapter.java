package com.android.sourceforge.camera.gallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List fragments;

    public TabPagerAdapter(FragmentManager b, List list) {
        super(b);
        this.fragments = list;
    }

    @Override
    public int getCount() {
        // Returns 3 whatever the list size, while getItem(i) indexes the list directly.
        return 3;
    }

    /**
     * For example, (2, 1) gives "android:switcher:2:1".
     */
    public String makeFragmentName(int i, int i2) {
        return "android:switcher:" + i + ":" + (long) i2;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        super.destroyItem(viewGroup, i, obj);
    }

    @Override
    public Fragment getItem(int i) {
        return (Fragment) this.fragments.get(i);
    }
}

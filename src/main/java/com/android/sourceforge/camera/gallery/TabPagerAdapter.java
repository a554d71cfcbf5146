package com.android.sourceforge.camera.gallery;

import android.support.v4.app.B;
import android.support.v4.app.W;
import android.support.v4.app.r;
import android.view.ViewGroup;

import java.util.List;

public class TabPagerAdapter extends W {
    private List fragments;

    public TabPagerAdapter(B b, List list) {
        super(b);
        this.fragments = list;
    }

    @Override
    public int a() {
        // Returns 3 whatever the list size, while b(i) indexes the list directly.
        return 3;
    }

    /**
     * For example, (2, 1) gives "android:switcher:2:1".
     */
    public String makeFragmentName(int i, int i2) {
        return "android:switcher:" + i + ":" + (long) i2;
    }

    @Override
    public void a(ViewGroup viewGroup, int i, Object obj) {
        super.a(viewGroup, i, obj);
    }

    @Override
    public r b(int i) {
        return (r) this.fragments.get(i);
    }
}

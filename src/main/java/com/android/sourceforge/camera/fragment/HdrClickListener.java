/*
 * Debounced click listener: Butter Knife's base class filters rapid repeat clicks and calls
 * doClick, which passes the view to LeftFragment.onClick.
 */
package com.android.sourceforge.camera.fragment;

import android.view.View;

class HdrClickListener extends butterknife.internal.DebouncingOnClickListener {
    final LeftFragment fragment;

    HdrClickListener(LeftFragment_ViewBinding viewBinder, LeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}

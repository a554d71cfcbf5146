/*
 * Debounced Butter Knife click listener; doClick forwards the clicked view to
 * LeftFragment.onClick, which acts on the view it receives.
 */
package com.android.sourceforge.camera.fragment;

import android.view.View;

class TakePicClickListener extends butterknife.internal.DebouncingOnClickListener {
    final LeftFragment fragment;

    TakePicClickListener(LeftFragment_ViewBinding viewBinder, LeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}

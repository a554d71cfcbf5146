package com.android.sourceforge.camera.fragment;

import android.view.View;

/**
 * Forwards a click on a third bound view to the fragment's onClick.
 */
class LeftClickDelegateC extends butterknife.internal.DebouncingOnClickListener {
    final LeftFragment fragment;

    LeftClickDelegateC(LeftFragment_ViewBinding viewBinder, LeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}

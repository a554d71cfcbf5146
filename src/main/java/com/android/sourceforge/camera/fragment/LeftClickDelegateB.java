package com.android.sourceforge.camera.fragment;

import android.view.View;

/**
 * Forwards a click on another bound view to the same fragment onClick.
 */
class LeftClickDelegateB extends butterknife.a.b_2 {
    final LeftFragment fragment;

    LeftClickDelegateB(LeftFragment_ViewBinding viewBinder, LeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        this.fragment.onClick(view);
    }
}

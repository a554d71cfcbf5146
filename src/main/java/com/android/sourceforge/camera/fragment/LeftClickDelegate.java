package com.android.sourceforge.camera.fragment;

import android.view.View;

/**
 * Forwards a click on a bound view to the fragment's onClick.
 */
class LeftClickDelegate extends butterknife.a.b_2 {
    final LeftFragment fragment;

    LeftClickDelegate(LeftFragment_ViewBinding viewBinder, LeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        this.fragment.onClick(view);
    }
}

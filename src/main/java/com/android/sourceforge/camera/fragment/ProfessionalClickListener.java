/*
 * Butter Knife debounced click listener; after repeat clicks are filtered, doClick hands the view
 * to LeftFragment.onClick for handling.
 */
package com.android.sourceforge.camera.fragment;

import android.view.View;

class ProfessionalClickListener extends butterknife.internal.DebouncingOnClickListener {
    final LeftFragment fragment;

    ProfessionalClickListener(LeftFragment_ViewBinding viewBinder, LeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}

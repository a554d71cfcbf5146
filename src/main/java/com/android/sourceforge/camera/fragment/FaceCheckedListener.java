/*
 * Checked-state listener that hands each toggle of its compound button straight to
 * LeftFragment.onCheckedChanged; the fragment tells buttons apart by the view it receives.
 */
package com.android.sourceforge.camera.fragment;

import android.widget.CompoundButton;

class FaceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LeftFragment fragment;

    FaceCheckedListener(LeftFragment_ViewBinding viewBinder, LeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.fragment.onCheckedChanged(compoundButton, isChecked);
    }
}

/*
 * Forwards every checked-state change of the bound compound button to
 * LeftFragment.onCheckedChanged, passing the button and its new state unchanged so the fragment
 * can tell which button changed.
 */
package com.android.sourceforge.camera.fragment;

import android.widget.CompoundButton;

class ExposureCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LeftFragment fragment;

    ExposureCheckedListener(LeftFragment_ViewBinding viewBinder, LeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.fragment.onCheckedChanged(compoundButton, isChecked);
    }
}

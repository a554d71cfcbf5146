/*
 * Passes each checked change of its compound button to LeftFragment.onCheckedChanged unchanged;
 * all handling, including which switch changed, lives in the fragment.
 */
package com.android.sourceforge.camera.fragment;

import android.widget.CompoundButton;

class LightCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LeftFragment fragment;

    LightCheckedListener(LeftFragment_ViewBinding viewBinder, LeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.fragment.onCheckedChanged(compoundButton, isChecked);
    }
}

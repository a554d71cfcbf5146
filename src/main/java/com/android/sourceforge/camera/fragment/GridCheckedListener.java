/*
 * LeftFragment_ViewBinding installs this on cb_grid. Each checked-state change of that box, from a
 * tap or from setChecked, is passed unchanged to LeftFragment.onCheckedChanged, the same method
 * the sound box uses.
 */
package com.android.sourceforge.camera.fragment;

import android.widget.CompoundButton;

class GridCheckedListener implements CompoundButton.OnCheckedChangeListener {

      final LeftFragment fragment;

      GridCheckedListener(LeftFragment_ViewBinding leftFragment_viewBinding,
                          LeftFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean
          isChecked) {
        fragment.onCheckedChanged(buttonView, isChecked);
      }
    }

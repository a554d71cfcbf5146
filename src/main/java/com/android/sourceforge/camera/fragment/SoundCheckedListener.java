/*
 * LeftFragment_ViewBinding installs this on cb_sound. Each checked-state change of that box, from
 * a tap or from setChecked, is passed with its button and new state to
 * LeftFragment.onCheckedChanged, the same method the grid box uses.
 */
package com.android.sourceforge.camera.fragment;

import android.widget.CompoundButton;

class SoundCheckedListener implements CompoundButton.OnCheckedChangeListener {

      final LeftFragment fragment;

      SoundCheckedListener(LeftFragment_ViewBinding leftFragment_viewBinding,
                           LeftFragment fragment) {
        this.fragment = fragment;
      }


      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean
          isChecked) {
        fragment.onCheckedChanged(buttonView, isChecked);
      }
    }

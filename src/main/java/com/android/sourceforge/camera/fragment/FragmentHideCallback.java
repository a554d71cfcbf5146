/*
 * Passes the pager's swipe-down event to AnimFragment.switchToNext, which swaps in a new instance
 * built with direction 2.
 */
package com.android.sourceforge.camera.fragment;

import com.android.sourceforge.camera.myview.OnSwipeDownListener;

class FragmentHideCallback implements OnSwipeDownListener {

      final AnimFragment fragment;

      FragmentHideCallback(AnimFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void onSwipeDown() {
        fragment.switchToNext();
      }
    }

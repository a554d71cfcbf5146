package com.android.sourceforge.camera;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import com.android.sourceforge.camera.background.MediaUtils;
import com.cameraforphone11.camerapromax.R;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;
    final int pageCount;

    PageChangeListener(MainActivity activity, int i) {
        this.activity = activity;
        this.pageCount = i;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        // This is a fraction of pageCount. On page 0 it grows with i2, on other pages it shrinks.
        // With pageCount 1000 and i2 250 it is 0.25 on page 0 and 0.75 elsewhere.
        float f2 = i == 0 ? ((float) i2) / ((float) this.pageCount) : ((float) (this.pageCount - i2)) / ((float) this.pageCount);
        // Page 2 never changes alpha. Page 1 skips the update when the fraction is exactly 0,
        // which happens when i2 equals pageCount.
        if ((i != 1 || f2 != 0.0f) && i != 2) {
            MediaUtils.setAlphaAll(f2, this.activity.lottie, this.activity.appwallview, this.activity.top_bar, this.activity.take_photo,
                    this.activity.gallery, this.activity.switch_video,
                    this.activity.pause_video, this.activity.ll_pro_bar,
                    this.activity.btn_close_pro, this.activity.img_stamp_lable);
        }
        // The preview changes only at offset 0. It pauses on page 2, and elsewhere resumes only if
        // it was paused.
        if (i2 == 0) {
            if (i == 2) {
                activity.cameraController.pausePreview();
            } else if (activity.cameraController.previewPaused) {
                activity.cameraController.startCameraPreview();
            }
        }
    }

    @Override
    public void onPageSelected(int i) {
        boolean isTrue = i == 2;
        // 0 is View.VISIBLE, so the indicator shows on every page except 2.
        activity.indicator.setVisibility(isTrue ? View.GONE : 0);
        if (isTrue) {
            // A null fragment or a missing cb_light raises NullPointerException, which is printed
            // and otherwise ignored.
            try {
                View view = activity.getFragment(0).getView();
                if (view != null) {
                    ((CheckBox) view.findViewById(R.id.cb_light)).setChecked(false);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}

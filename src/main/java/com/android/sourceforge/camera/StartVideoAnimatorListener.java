/*
 * Drives the UI into video recording around an animation. At start it locks the record and shutter
 * buttons, hides the photo-mode controls, shows the torch toggle and picks the recording flash
 * mode. At end it creates the VideoMerger and captured-photo list that FrameExtractRunnable later
 * consumes, then unlocks the buttons. A cancel only unlocks the buttons, so that path creates
 * neither object.
 */
package com.android.sourceforge.camera;

import android.animation.Animator;
import android.view.View;

import com.android.sourceforge.camera.fragment.LeftFragment;
import com.android.sourceforge.camera.background.MediaUtils;
import com.android.sourceforge.camera.video.VideoMerger;
import com.cameraforphone11.camerapromax.R;

import java.util.ArrayList;

class StartVideoAnimatorListener implements Animator.AnimatorListener {
    final MainActivity activity;

    StartVideoAnimatorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        MediaUtils.setClickableAll(true, new View[]{this.activity.switch_video, this.activity.take_photo});
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Both objects are read by FrameExtractRunnable when recording stops and cleared there
        // afterwards.
        this.activity.mediaLoader = new VideoMerger();
        this.activity.disableCapture();
        MediaUtils.setClickableAll(true, new View[]{this.activity.switch_video, this.activity.take_photo});
        this.activity.capturedPhotos = new ArrayList<>();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        MediaUtils.setClickableAll(false, new View[]{this.activity.switch_video, this.activity.take_photo});
        // 8 is View.GONE and 4 is View.INVISIBLE, so the pager and flash switch give up their
        // layout space while the other controls keep theirs.
        MediaUtils.setVisibilityAll(8, new View[]{this.activity.viewPager, this.activity.switch_flash});
        MediaUtils.setVisibilityAll(4, new View[]{this.activity.switch_camera, this.activity.camera_timer, this.activity.settings, this.activity.appwallview});
        this.activity.open_flash.setVisibility(0);
        // true makes the pro tabs and the gallery unclickable while recording.
        this.activity.setControlsClickable(true);

        // A NullPointerException here, for instance from a missing fragment or camera, is logged
        // and leaves flashMode at its previous value.
        try {
            if (((LeftFragment)this.activity.getFragment(0)).cb_light != null) {
                // With the light checkbox on, only the field becomes flash_torch; this branch does
                // not change the camera's flash mode.
                if (((LeftFragment)this.activity.getFragment(0)).cb_light.isChecked()) {
                    this.activity.flashMode = "flash_torch";
                } else {
                    this.activity.flashMode = this.activity.appController.getRecordingFlashMode();
                    this.activity.cameraController.camera.setFlashMode(this.activity.flashMode);
                }
            } else {
                // With no checkbox view the recording flash mode is used, as for an unchecked box.
                this.activity.flashMode = this.activity.appController.getRecordingFlashMode();
                this.activity.cameraController.camera.setFlashMode(this.activity.flashMode);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // The toggle icon follows flashMode, whichever branch set it.
        if (this.activity.flashMode.equals("flash_torch")) {
            this.activity.open_flash.setImageResource(R.drawable.vector_flash_light_open);
        } else {
            this.activity.open_flash.setImageResource(R.drawable.vector_flash_light_close);
        }

    }
}

/*
 * Drives the UI back out of video recording around an animation. At start it shows a stop toast,
 * locks the record and shutter buttons, saves the current flash preference and queues
 * FrameExtractRunnable on the background executor, so frame extraction runs alongside the
 * animation. At end or cancel it unlocks the buttons, restores the photo-mode controls, hides the
 * torch toggle and sets the flash back: torch if the light checkbox is on, otherwise the saved
 * preference.
 */
package com.android.sourceforge.camera;

import android.animation.Animator;
import android.view.View;

import com.android.sourceforge.camera.fragment.LeftFragment;
import com.android.sourceforge.camera.background.executor.BackgroundExecutor;
import com.android.sourceforge.camera.background.MediaUtils;
import com.cameraforphone11.camerapromax.R;

class StopVideoAnimatorListener implements Animator.AnimatorListener {
    /**
     * Written in onAnimationStart and read in end or cancel, so start must run first or
     * updateFlash receives null.
     */
    private String savedFlashMode;
    final MainActivity activity;

    StopVideoAnimatorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        MediaUtils.setClickableAll(true, new View[]{this.activity.switch_video, this.activity.take_photo});
        MediaUtils.setVisibilityAll(View.VISIBLE, new View[]{this.activity.viewPager, this.activity.switch_camera, this.activity.camera_timer, this.activity.settings, this.activity.appwallview, this.activity.switch_flash});
        this.activity.open_flash.setVisibility(View.GONE);

        try {
            // A null cb_light here goes to the catch, skipping both flash branches.
            if (((LeftFragment)this.activity.getFragment(0)).cb_light.isChecked()) {
                this.activity.cameraController.camera.setFlashMode("flash_torch");
            } else {
                this.activity.cameraController.updateFlash(this.savedFlashMode);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        MediaUtils.setClickableAll(true, new View[]{this.activity.switch_video, this.activity.take_photo});
        MediaUtils.setVisibilityAll(View.VISIBLE, new View[]{this.activity.viewPager, this.activity.switch_camera, this.activity.camera_timer, this.activity.settings, this.activity.appwallview, this.activity.switch_flash});
        this.activity.open_flash.setVisibility(View.GONE);

        try {
            // When the checkbox view is absent the saved preference is used, as for an unchecked
            // box.
            if (((LeftFragment)this.activity.getFragment(0)).cb_light != null) {
                if (((LeftFragment)this.activity.getFragment(0)).cb_light.isChecked()) {
                    this.activity.cameraController.camera.setFlashMode("flash_torch");
                } else {
                    this.activity.cameraController.updateFlash(this.savedFlashMode);
                }
            } else {
                this.activity.cameraController.updateFlash(this.savedFlashMode);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.activity.cameraController.showToast(null, R.string.stop_video);
        this.activity.switch_video.setClickable(false);
        this.activity.take_photo.setClickable(false);
        // Saved before the background job starts so end or cancel can restore the flash chosen
        // before recording.
        this.savedFlashMode = this.activity.appController.getFlashPref();
        // The job runs through BackgroundExecutor, not in this callback, and reads this listener's
        // activity.
        BackgroundExecutor.execute(new FrameExtractRunnable(this));
    }
}

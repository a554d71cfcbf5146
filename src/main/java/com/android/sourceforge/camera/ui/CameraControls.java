/*
 * Turns device orientation and key presses into changes on the main activity's camera screen.
 * onOrientationChanged snaps raw sensor angles to quarter turns, and when the snapped value
 * changes, updateRotation combines it with the display rotation, passes the result to the camera
 * controller and animates each control toward it. onVolumeKeyDown maps camera, focus, volume and
 * media keys onto the photo, focus, zoom or auto-stabilise action chosen by a stored preference,
 * using held-key flags that onVolumeKeyReleased clears. The constructor and updateRotation use the
 * activity's switch_flash and camera controller without null checks, so these must exist first.
 */
package com.android.sourceforge.camera.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.android.sourceforge.camera.MainActivity;
import com.android.sourceforge.camera.fragment.LeftFragment;
import com.cameraforphone11.camerapromax.R;

public class CameraControls {

    private final MainActivity activity;

    /**
     * Last snapped device orientation in degrees, one of 0, 90, 180 or 270. It starts at 0 and
     * only onOrientationChanged changes it.
     */
    private int orientation;

    /**
     * False until updateRotation has run once; the left fragment's controls are rotated only on
     * later calls.
     */
    private boolean firstRotationDone = false;

    public CameraControls(MainActivity main_activity) {
        this.activity = main_activity;

        // set up the flash button icon
        switch (activity.flashIndex) {
            case 0:
                this.activity.switch_flash.setImageResource(R.drawable.vector_flash_off);
                break;
            case 1:
                this.activity.switch_flash.setImageResource(R.drawable.vector_flash_auto);
                break;
            case 2:
                this.activity.switch_flash.setImageResource(R.drawable.vector_flash_on);
                break;
        }
    }

    /**
     * Animates the view over 100 ms to the target angle by the short way round, instead of setting
     * the angle directly. The difference is wrapped into roughly ±181 degrees. A view at 350
     * degrees with target 0 gives a diff of -350, which becomes +10, so it turns 10 degrees
     * forward instead of 350 back. A null view is ignored, so findViewById results can be passed
     * straight in.
     */
    private void rotateView(View view, float rotation) {
        if (view == null)
            return;
        float current_rotation = view.getRotation();

        float diff = rotation - current_rotation;
        if (diff > 181.0f)
            diff -= 360.0f;
        else if (diff < -181.0f)
            diff += 360.0f;
        view.animate().rotationBy(diff).setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    /**
     * Combines the sensor orientation with the display rotation and draws controls at the opposite
     * angle. Orientation 90 with the display at ROTATION_90 gives (90 + 90) % 360 = 180 and a draw
     * rotation of (360 - 180) % 360 = 180. Orientation 270 with ROTATION_0 gives 270 and a draw
     * rotation of 90. An unrecognised display rotation counts as 0.
     */
    public void updateRotation() {
        int view_rotation = 0;
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                view_rotation = 0;
                break;
            case Surface.ROTATION_90:
                view_rotation = 90;
                break;
            case Surface.ROTATION_180:
                view_rotation = 180;
                break;
            case Surface.ROTATION_270:
                view_rotation = 270;
                break;
            default:
                break;
        }
        int orientate = (orientation + view_rotation) % 360;
        rotation = (360 - orientate) % 360; // the rotation with which to draw elements

        this.activity.getCameraController().setUIRotation(rotation);

        this.rotateView(this.activity.gallery, rotation);
        this.rotateView(this.activity.findViewById(R.id.settings), rotation);
        this.rotateView(this.activity.switch_video, rotation);
        this.rotateView(this.activity.switch_camera, rotation);
        this.rotateView(this.activity.switch_flash, rotation);
        this.rotateView(this.activity.camera_timer, rotation);
        this.rotateView(this.activity.findViewById(R.id.trash), rotation);
        this.rotateView(this.activity.findViewById(R.id.share), rotation);
        this.rotateView(this.activity.take_photo, rotation);
        this.rotateView(this.activity.pause_video, rotation);
        this.rotateView(this.activity.lottie, rotation);
        this.rotateView(this.activity.appwallview, rotation);
        // rotate left fragment
        if (this.firstRotationDone) {
            LeftFragment leftFragment = (LeftFragment)this.activity.getFragment(0);
            if (leftFragment != null) {
                this.rotateView(leftFragment.cb_professional, rotation);
                this.rotateView(leftFragment.cb_light, rotation);
                this.rotateView(leftFragment.cb_takepic, rotation);
                this.rotateView(leftFragment.cb_hdr, rotation);
                this.rotateView(leftFragment.cb_exposure, rotation);
                this.rotateView(leftFragment.cb_voicecontrol, rotation);
                this.rotateView(leftFragment.cb_face, rotation);
                this.rotateView(leftFragment.cb_grid, rotation);
                this.rotateView(leftFragment.cb_sound, rotation);
            }
        }
        this.firstRotationDone = true;
    }

    /**
     * Set on volume key down and cleared on release; the focus action reads both to detect up and
     * down held at the same time.
     */
    private boolean volumeUpHeld = false;
    private boolean volumeDownHeld = false;

    /**
     * Only the two volume keys change state; other key codes are ignored.
     */
    public void onVolumeKeyReleased(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            this.volumeUpHeld = false;
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            this.volumeDownHeld = false;
        }
    }

    /**
     * Returns true when the key was consumed. The camera key's first press calls disableTakePhoto,
     * and its repeats fall through to the focus handling. That handling requests autofocus only on
     * the initial event, where down time equals event time, and only if no focus is pending. Any
     * key other than volume up or down, play-pause, stop or previous returns false without
     * touching the held flags.
     */
    public boolean onVolumeKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_CAMERA:
                if (event.getRepeatCount() == 0) {
                    this.activity.disableTakePhoto();
                    return true;
                }
                // repeats of the camera key are handled like the focus key
            case KeyEvent.KEYCODE_FOCUS:
                if (event.getDownTime() == event.getEventTime() && !this.activity.getCameraController().isFocusWaiting()) {
                    this.activity.getCameraController().requestAutoFocus();
                }
                return true;
            default:
                break;
        }

        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
            keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && keyCode != KeyEvent.KEYCODE_MEDIA_STOP && keyCode != KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            this.volumeUpHeld = true;
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            this.volumeDownHeld = true;
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        // The default "volume_take_photo" applies when the preference was never set. An unknown
        // stored value maps to action -1, which matches no branch and returns false.
        String volume_keys = sharedPreferences.getString("preference_volume_keys", "volume_take_photo");

        final int VOLUME_TAKE_PHOTO = 0;
        final int VOLUME_FOCUS = 1;
        final int VOLUME_ZOOM = 2;
        final int VOLUME_AUTO_STABILISER = 3;
        final int VOLUME_NOTHING = 4;
        int action;
        switch (volume_keys) {
            case "volume_take_photo":
                action = VOLUME_TAKE_PHOTO;
                break;
            case "volume_focus":
                action = VOLUME_FOCUS;
                break;
            case "volume_zoom":
                action = VOLUME_ZOOM;
                break;
            case "volume_auto_stabilise":
                action = VOLUME_AUTO_STABILISER;
                break;
            case "volume_really_nothing":
                action = VOLUME_NOTHING;
                break;
            default:
                action = -1;
                break;
        }

        // Media keys act only when the setting is not take-photo and a wired headset is plugged
        // in; otherwise they return false, leaving the event unconsumed. With take-photo selected
        // they take a photo whether or not a headset is present.
        if ((keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_STOP) && !volume_keys.equals("volume_take_photo")) {
            AudioManager audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && audioManager.isWiredHeadsetOn()); // Wired headset is on, continue function
            else {
                return false;// - do nothing, go out of the function
            }
        }

        // The "volume_really_nothing" setting still returns true, so the key is swallowed, while
        // the unknown action -1 returns false.
        if (action == VOLUME_TAKE_PHOTO) {
            this.activity.clickedTakePhoto(null);
            return true;
        }
        else if (action == VOLUME_FOCUS) {
            // Holding both volume keys calls disableTakePhoto instead of focusing. A single key
            // zooms in the manual focus mode, and otherwise requests autofocus under the same
            // first-event and no-pending-focus test as the focus key.
            if (this.volumeUpHeld && this.volumeDownHeld) {
                this.activity.disableTakePhoto();
            }
            else {
                // In focus_mode_manual2, volume up calls zoomTo(-1) and down calls zoomTo(1).
                if (this.activity.getCameraController().getCurrentFocusValue() != null &&
                    this.activity.getCameraController().getCurrentFocusValue().equals("focus_mode_manual2")) {
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                        this.activity.zoomTo(-1);
                    else
                        this.activity.zoomTo(1);
                }
                else {
                    if (event.getDownTime() == event.getEventTime() && !this.activity.getCameraController().isFocusWaiting()) {
                        this.activity.getCameraController().requestAutoFocus();
                    }
                }
            }
            return true;
        }
        else if (action == VOLUME_ZOOM) {
            // The zoom setting zooms one step: up zooms in, down zooms out.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                this.activity.zoomTo(this.activity.getCameraController().getZoom() + 1);
            else
                this.activity.zoomTo(this.activity.getCameraController().getZoom() - 1);
            return true;
        }
        else if (action == VOLUME_AUTO_STABILISER) {
            // The stored flag is flipped and announced only when hasLargeHeap is true; otherwise a
            // not-supported toast appears and the preference is unchanged. Either way the key
            // counts as consumed.
            if (this.activity.hasLargeHeap()) {
                boolean auto_stabilise = !sharedPreferences.getBoolean("preference_auto_stabilise", false);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("preference_auto_stabilise", auto_stabilise);
                editor.apply();

                String message = this.activity.getResources().getString(R.string.preference_auto_stabilise) + ": " + this.activity.getResources().getString(auto_stabilise ? R.string.on : R.string.off);
                this.activity.getCameraController().showToast(this.activity.getOverlayManager(), message);
            }
            else {
                this.activity.getCameraController().showToast(this.activity.getOverlayManager(), R.string.auto_stabilise_not_supported);
            }

            return true;
        }
        else return action == VOLUME_NOTHING;
    }

    /**
     * Labels the pause button by what pressing it will do: resume while recording is paused, pause
     * otherwise.
     */
    public void updatePauseButtonDescription() {
        int pause_resume_id = this.activity.getCameraController().isVideoRecordingPaused() ? R.string.resume_video : R.string.pause_video;
        this.activity.pause_video.setContentDescription(this.activity.getResources().getString(pause_resume_id));
    }

    /**
     * Snaps the sensor angle to the nearest quarter turn, but only after it has moved more than 60
     * degrees, measured the short way round, from the stored value. With 0 stored, a reading of
     * 350 gives a diff of 10 and nothing changes. With 90 stored, a reading of 170 gives a diff of
     * 80 and snaps to (170 + 45) / 90 * 90 % 360 = 180. The parameter shadows the field, so only
     * the this.orientation writes update the stored value.
     */
    public void onOrientationChanged(int orientation) {
        if( orientation == OrientationEventListener.ORIENTATION_UNKNOWN ) {
            return;
        }

        int diff = Math.abs(orientation - this.orientation);
        if(diff > 180) {
            diff = 360 - diff;
        }
        // only change orientation when sufficiently change
        if (diff > 60) {
            orientation = (orientation + 45) / 90 * 90 % 360;
            if (orientation != this.orientation) {
                this.orientation = orientation;
                this.updateRotation();
            }
        }
    }

    /**
     * Restores the shutter icon, but only while a camera controller exists.
     */
    public void resetTakePhotoImage() {
        if (this.activity.getCameraController() != null) {
            this.activity.take_photo.setImageResource(R.drawable.vector_take_photo);
        }
    }
}

/*
 * Left-side control panel of the camera screen. It offers toggles for exposure lock, face
 * detection, grid, torch, shutter sound and voice control, plus buttons that cycle the photo mode
 * and the burst mode and that enter pro mode. onCreateView binds the views, sizes icons from the
 * system bar height and sets each control from stored preferences. The checked and click handlers
 * then write changes back through CameraPreferences, default shared preferences or the activity's
 * camera controller. Both handlers return early when no camera is open and act only on presses, so
 * setChecked calls made during setup cause no side effects.
 */
package com.android.sourceforge.camera.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.content.res.AppCompatResources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.sourceforge.camera.MainActivity;
import com.android.sourceforge.camera.background.CameraPreferences;
import com.android.sourceforge.camera.background.MediaUtils;
import com.android.sourceforge.camera.background.PreferenceKeys;
import com.android.sourceforge.camera.preview.CameraController;
import com.cameraforphone11.camerapromax.R;

import java.util.Arrays;

public class LeftFragment extends Fragment {
    public CheckBox cb_exposure;
    public CheckBox cb_professional;
    public CheckBox cb_light;
    public CheckBox cb_hdr;
    public CheckBox cb_takepic;
    public CheckBox cb_face;
    public CheckBox cb_grid;
    public CheckBox cb_sound;
    public CheckBox cb_voicecontrol;
    LinearLayout ll_bottom;
    private MainActivity activity;
    /**
     * Pixel sizes computed in onCreateView. setButtonIcon reads iconPadding and vectorSize, so it
     * must not run before they are set.
     */
    private int     iconPadding;
    private int     bottomPadding;
    private int     vectorSize;
    /**
     * Position of the current burst mode in takepicValues and takepicEntries. onClick wraps it
     * after 3, so both arrays need at least four items.
     */
    private int     takepicIndex = 0;
    /**
     * Parallel resource arrays: each value is what gets stored as the burst mode, and the entry at
     * the same index is the label shown on cb_takepic.
     */
    private String[]takepicValues;
    private String[]takepicEntries;
    /**
     * Released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Reacts only when a camera is open and the button is pressed, so checks set from code in
     * onCreateView change nothing.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.activity.cameraController.camera == null) {
            return;
        }
        if (buttonView.isPressed()) {
            switch (buttonView.getId()) {
                case R.id.cb_exposure:
                    this.activity.cameraController.toggleExposureLock();
                    CameraController controller = this.activity.cameraController;
                    // Read after the toggle, so the toast reports the new lock state.
                    int messageId = controller.isExposureLocked() ?
                            R.string.exposure_locked:R.string.exposure_unlocked;

                    controller.showToast(this.activity.audioMessage, messageId);
                    break;
                case R.id.cb_face:
                    // The toast appears only when enabling; both states are saved to the face
                    // detection key, and then the preview is reset.
                    if (isChecked)
                        this.activity.cameraController.showToast(null, R.string.preference_face_detection);
                    SharedPreferences.Editor pro_mode = PreferenceManager.getDefaultSharedPreferences(this.activity.appController.mainActivity).edit();
                        pro_mode.putBoolean(PreferenceKeys.getFaceDetectionKey(), isChecked);
                        pro_mode.apply();
                        this.activity.resetPreview();
                    break;
                case R.id.cb_grid:
                    String name;
                    // Checked selects the 3x3 grid and unchecked selects none; onCreateView treats
                    // any value other than none as checked.
                    if (isChecked)
                        name = "preference_grid_3x3";
                    else
                        name = "preference_grid_none";
                    CameraPreferences.getInstance().setGrid(name);
                    break;
                case R.id.cb_light:
                    // Checked forces the torch on; unchecked restores the flash mode that
                    // appController.getFlashPref returns.
                    if (isChecked)
                        this.activity.cameraController.camera.setFlashMode("flash_torch");
                    else
                        this.activity.cameraController.camera.setFlashMode(this.activity.appController.getFlashPref());
                    break;
                case R.id.cb_sound:
                    // Saved under the shutter sound key; onCreateView reads it back through
                    // isShutterSoundOn when the view is next created.
                    SharedPreferences.Editor shutter = PreferenceManager.getDefaultSharedPreferences(this.activity.appController.mainActivity).edit();
                    shutter.putBoolean(PreferenceKeys.getShutterSoundKey(), isChecked);
                    shutter.apply();
                    break;
                case R.id.cb_voicecontrol:
                    if (buttonView.isPressed())
                        this.activity.clickedAudioControl(buttonView);
            }
        }

    }

    /**
     * Applies the same camera and pressed guards as onCheckedChanged, but serves the plain
     * buttons.
     */
    public void onClick(View v) {

        if (this.activity.cameraController.camera == null) {
            return;
        }
        if (v.isPressed()) {
            CameraController controller;
            String photo_mode;
            switch (v.getId()) {
                case R.id.cb_hdr:

                    controller = this.activity.cameraController;
                    if (controller.camera == null) {
                        return;
                    }
                    // A pending capture is cancelled and flagged as cancelled before the photo
                    // mode changes underneath it.
                    if (controller.hasPendingCapture()) {
                        controller.cancelPendingCapture();
                        controller.captureCancelled = true;
                    }
                    photo_mode = CameraPreferences.getInstance().getPhotoMode();
                    // Stays -1 for a photo mode not listed below; then the second switch does
                    // nothing, and only the button and preview are refreshed.
                    int changeto = -1;
                    // cycle: std -> hdr -> dro -> expo bracketing -> std
                    switch (photo_mode) {
                        case "preference_photo_mode_dro":
                            changeto = 3; //expo bracketing
                            break;
                        case "preference_photo_mode_hdr":
                            changeto = 1;//dro
                            break;
                        case "preference_photo_mode_std":
                            changeto = 2;   //hdr
                            break;
                        case "preference_photo_mode_expo_bracketing":
                            changeto = 0;  // std
                            break;
                    }
                    switch (changeto) {
                        // Standard and DRO restore the flash from activity.flashIndex, while HDR
                        // and exposure bracketing force the flash off and show the off icon.
                        case 0:  // std
                            CameraPreferences.getInstance().setPhotoMode("preference_photo_mode_std");
                            this.activity.setFlashMode(this.activity.flashIndex);
                            break;
                        case 1:    //dro
                            CameraPreferences.getInstance().setPhotoMode("preference_photo_mode_dro");

                            this.activity.setFlashMode(this.activity.flashIndex);
                            break;
                        case 2: //hdr
                            CameraPreferences.getInstance().setPhotoMode("preference_photo_mode_hdr");

                            controller.updateFlash("flash_off");
                            this.activity.switch_flash.setImageResource(R.drawable.vector_flash_off);
                            break;
                        case 3: //expo bracketing
                            CameraPreferences.getInstance().setPhotoMode("preference_photo_mode_expo_bracketing");

                            controller.updateFlash("flash_off");
                            this.activity.switch_flash.setImageResource(R.drawable.vector_flash_off);
                            break;
                    }
                    // Re-reads the mode just stored to set the icon and label; the local codes in
                    // updateHdrButton differ from the changeto values used here.
                    updateHdrButton();
                    this.activity.resetPreview();
                    // Returns instead of breaking; the outer method has nothing left to do.
                    return;

                case R.id.cb_takepic:
                    // Cycles 0 to 3: from index 3 it becomes 4, which wraps to 0. The label and
                    // the stored burst mode come from the same index.
                    this.takepicIndex++;
                    if (this.takepicIndex > 3)
                        this.takepicIndex = 0;
                    photo_mode = this.takepicValues[this.takepicIndex];
                    this.cb_takepic.setText(this.takepicEntries[this.takepicIndex]);
                    CameraPreferences.getInstance().setBurstMode(photo_mode);
                    break;
                case R.id.cb_professional:
                    // Turns pro mode on, shows the close button and posts message 1 to the
                    // activity's UI handler with no delay.
                    CameraPreferences.getInstance().setProMode(true);
                    this.activity.btn_close_pro.setVisibility(View.VISIBLE);
                    this.activity.uiHandler.sendEmptyMessageDelayed(1, 0);
                    break;
            }
        }

    }

    @Override
    public View onCreateView  (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent; Butter Knife then binds the fields, and unbinder keeps the
        // binding for onDestroyView.
        View rootView = inflater.inflate(R.layout.fragment_left, null);
        unbinder  = ButterKnife.bind(this, rootView);

        // activity is normally set in onAttach; getActivity is the fallback if it is still null.
        if (activity == null)
        activity = (MainActivity) getActivity();
        float navHeight = MediaUtils.getSystemBarsHeight(this.activity);
        // With a bar height of 200 px, iconPadding is (int) 5.6 = 5 and bottomPadding is (int)
        // 48.0 = 48.
        this.iconPadding = (int) (0.028f * ((float) navHeight));
        this.bottomPadding = (int) (((float) navHeight) * 0.24f);
        this.vectorSize = this.activity.getResources().getDimensionPixelSize(R.dimen.left_vector_size);
        ll_bottom.setPadding(0, 0, 0, this.bottomPadding);
        // Each box is checked before its icon is set; no press is involved, so the change handlers
        // take no action.
        this.cb_sound.setChecked(this.activity.appController.isShutterSoundOn());
        this.setButtonIcon(R.drawable.shuttersound_selector, this.cb_sound);
        this.cb_grid.setChecked(!"preference_grid_none".equals(CameraPreferences.getInstance().getGrid()));
        this.setButtonIcon(R.drawable.grid_selector, this.cb_grid);
        this.cb_face.setChecked(this.activity.appController.isFaceDetectionOn());
        this.setButtonIcon(R.drawable.face_selector, this.cb_face);
        this.takepicValues = this.activity.getResources().getStringArray(R.array.takepic_values);
        this.takepicEntries = this.activity.getResources().getStringArray(R.array.takepic_entries);
        // The stored burst mode must be one of takepicValues; otherwise indexOf gives -1 and the
        // array read on the next line throws.
        this.takepicIndex = Arrays.asList(this.takepicValues).indexOf(CameraPreferences.getInstance().getBurstMode());
        this.cb_takepic.setText(this.takepicEntries[this.takepicIndex]);
        this.setButtonIcon(R.drawable.vector_continuous_takepic, this.cb_takepic);

        this.setButtonIcon(R.drawable.vector_pro, this.cb_professional);
        this.setButtonIcon(R.drawable.light_selector, this.cb_light);

        // Sets the photo mode icon and label; for HDR and exposure bracketing it also turns the
        // flash off.
        updateHdrButton();
        this.setButtonIcon(R.drawable.vector_exposure, this.cb_exposure);
        this.setButtonIcon(R.drawable.voicecontrol_selector, this.cb_voicecontrol);

        return rootView;

    }

    /**
     * Maps the stored photo mode to the cb_hdr icon and label. The numbers in changeto are local
     * to this method: DRO is 0, HDR is 1 and bracketing is 2. Standard or any unknown mode falls
     * to the default, which shows the disabled icon and the label STD. HDR and bracketing also
     * force the controller's flash off and show the flash-off icon.
     */
    private void updateHdrButton(){
        int changeto = -1;
        String photo_mode= CameraPreferences.getInstance().getPhotoMode();
        String txt;
        switch (photo_mode) {
            case "preference_photo_mode_dro":
                changeto = 0; //dro
                break;
            case "preference_photo_mode_hdr":
                changeto = 1;//hdr
                break;
            case "preference_photo_mode_expo_bracketing":
                changeto = 2;  // expo bracketing
                break;
        }
        switch (changeto) {
            case 0:   // DRO
                this.setButtonIcon(R.drawable.dro_selector, this.cb_hdr);
                txt = "DRO";
                break;
            case 1: //HDR
                this.setButtonIcon(R.drawable.hdr_selector, this.cb_hdr);
                this.activity.cameraController.updateFlash("flash_off");
                this.activity.switch_flash.setImageResource(R.drawable.vector_flash_off);
                txt = "HDR";
                break;
            case 2: //Exposure bracketing
                this.setButtonIcon(R.drawable.expo_selector, this.cb_hdr);
                this.activity.cameraController.updateFlash("flash_off");
                this.activity.switch_flash.setImageResource(R.drawable.vector_flash_off);
                txt = "EXPO";
                break;
            default:
                this.setButtonIcon(R.drawable.vector_hdr_disable, this.cb_hdr);
                txt = "STD";

        }
        this.cb_hdr.setText(txt);

    }

    /**
     * Places the drawable as a vectorSize square on top of the button, replacing any other
     * compound drawables, and pads all four sides by iconPadding. The bounds must be set here
     * because setCompoundDrawables uses the drawable's own bounds. For example, with vectorSize 48
     * and iconPadding 5, the icon is 48 by 48 with 5 px of padding on every side.
     */
    public void setButtonIcon(int iconResId, CompoundButton button) {
        Drawable drawable = AppCompatResources.getDrawable(this.activity, iconResId);
        drawable.setBounds(0, 0, this.vectorSize, this.vectorSize);
        button.setCompoundDrawables(null, drawable, null, null);
        int i = this.iconPadding;
        button.setPadding(i, i, i, i);
    }

    @Override
  public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (MainActivity) context;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}

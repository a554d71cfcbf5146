/*
 * Applies UI updates for MainActivity, keyed by msg.what. Message 1 rebuilds the pro-mode
 * controls: white balance, scene mode, ISO, exposure and focus are each hidden when the camera
 * lacks them, or labelled from the stored preference and then reapplied through resetPreview,
 * setExposure or updateFocus. Message 2 removes the black cover and chains message 4, which
 * re-enables page switching. Message 3 marks the banner ready, message 5 hides fl_bling, and
 * message 6 registers media observers and starts loading media for fragment 2.
 */
package com.android.sourceforge.camera;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.sourceforge.camera.fragment.AnimFragment;
import com.android.sourceforge.camera.fragment.RightFragment;
import com.android.sourceforge.camera.background.LoadMediaTask;
import com.android.sourceforge.camera.myview.SliderController;
import com.cameraforphone11.camerapromax.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;

class CameraUiHandler extends Handler {

    final MainActivity activity;

    CameraUiHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // When arg1 is 32, labels are refreshed but no stored setting is pushed back to the
        // camera. Any other value may call resetPreview, setExposure or updateFocus.
        if (msg.what == 1) {
            // Selects page 1 and turns brightness handling off on the pager before the controls
            // are filled in.
            activity.viewPager.setCurrentItem(1);
            activity.viewPager.disableBrightness = true;
            activity.setRadioButtonIcons();

            // A null list hides the white-balance row and skips the preference lookup entirely.
            activity.whiteBalanceValues = activity.cameraController.getSupportedWhiteBalance();
            if (activity.whiteBalanceValues == null) {
                activity.ll_wb.setVisibility(View.GONE);
            } else {

                activity.whiteBalanceMode = activity.appController.getWhiteBalancePref();

                // The keywords are tested in this order with contains, so a mode holding several
                // takes the first match. For example, "cloudy-daylight" shows cloudy and
                // "warm-fluorescent" shows fluorescent. A mode matching none keeps the previous
                // label.
                if (activity.whiteBalanceMode.contains("cloudy")) {
                    activity.tv_wb.setText(R.string.cloudy);
                } else if (activity.whiteBalanceMode.contains("auto")) {
                    activity.tv_wb.setText(R.string.auto);
                } else if (activity.whiteBalanceMode.contains("incandescent")) {
                    activity.tv_wb.setText(R.string.incandescent);
                } else if (activity.whiteBalanceMode.contains("fluorescent")) {
                    activity.tv_wb.setText(R.string.fluorescent);
                } else if (activity.whiteBalanceMode.contains("daylight")) {
                    activity.tv_wb.setText(R.string.daylight);
                } else if (activity.whiteBalanceMode.contains("shade")) {
                    activity.tv_wb.setText(R.string.shade);
                } else if (activity.whiteBalanceMode.contains("twilight")) {
                    activity.tv_wb.setText(R.string.twilight);
                } else if (activity.whiteBalanceMode.contains("warm")) {
                    activity.tv_wb.setText(R.string.warm);
                }

                if (msg.arg1 != 32) {
                    // The first supported value is taken as the camera's starting mode, so the
                    // preview is reset only when the saved mode differs from it; get(0) requires a
                    // non-empty list.
                    if (!activity.whiteBalanceMode.equals(activity.whiteBalanceValues.get(0))) {
                        activity.resetPreview();
                    }
                }
            }

            // set up scene mode
            activity.sceneValues = activity.cameraController.getSupportedSceneModes();
            if (activity.sceneValues == null) {
                activity.ll_scene_mode.setVisibility(View.GONE);
            } else {
                activity.sceneMode = activity.appController.getSceneModePref();
                // getSceneModePref must not return null here; a switch on a null String throws
                // NullPointerException. Unknown modes leave the label as it was.
                switch (activity.sceneMode) {
                    case "auto":
                        activity.tv_scene_mode.setText(R.string.auto);
                        break;
                    case "landscape":
                        activity.tv_scene_mode.setText(R.string.landscape);
                        break;
                    case "sunset":
                        activity.tv_scene_mode.setText(R.string.sunset);
                        break;
                    case "portrait":
                        activity.tv_scene_mode.setText(R.string.portrait);
                        break;
                    case "beach":
                        activity.tv_scene_mode.setText(R.string.beach);
                        break;
                    case "snow":
                        activity.tv_scene_mode.setText(R.string.snow);
                        break;
                    case "night":
                        activity.tv_scene_mode.setText(R.string.night);
                        break;
                    case "night-portrait":
                        activity.tv_scene_mode.setText(R.string.night_portrait);
                        break;
                    case "fireworks":
                        activity.tv_scene_mode.setText(R.string.fireworks);
                        break;
                    case "sports":
                        activity.tv_scene_mode.setText(R.string.sports);
                        break;
                    default:
                        break;
                }

                if (msg.arg1 != 32) {
                    if (!activity.sceneMode.equals(activity.sceneValues.get(0))) {
                        activity.resetPreview();
                    }
                }
            }

            // set up iso
            activity.defaultIso = "m";
            if (activity.cameraController.isManualIsoSupported()) {
                int min_iso = activity.cameraController.getMinIso();
                int max_iso = activity.cameraController.getMaxIso();
                // Built as auto, m, min_iso, each standard step strictly between min and max, then
                // max_iso. Example: min 100 and max 1600 give auto, m, 100, 200, 400, 800, 1600.
                // If min equals max, that value appears twice.
                activity.isoValues = new ArrayList<>();

                activity.isoValues.add("auto");
                activity.isoValues.add(activity.defaultIso);

                int[] values = {50, 100, 200, 400, 800, 1600, 3200, 6400};
                activity.isoValues.add("" + min_iso);
                for (int value : values) {
                    if (value > min_iso && value < max_iso)
                        activity.isoValues.add("" + value);
                }
                activity.isoValues.add("" + max_iso);
            } else {
                activity.isoValues = activity.cameraController.getSupportedIsos();
            }
            // Can be null only through getSupportedIsos, since the manual branch always builds a
            // list.
            if (activity.isoValues == null) {
                activity.ll_iso.setVisibility(View.GONE);
            } else {
                activity.isoMode = activity.appController.getIsoPref();
                // Any stored ISO containing "auto" shows the localized Auto label; other values
                // are shown as stored.
                activity.tv_iso.setText(activity.isoMode.contains("auto") ? activity.getResources().getString(R.string.auto) : activity.isoMode);
                activity.sb_iso.setValues(activity.isoValues);
                SliderController sliderController = activity.sb_iso.getConfigBuilder();
                // The slider spans list indices 0 to size-1 and starts at the last one; for the
                // seven-entry example that is 0 to 6, starting at 6, which is max_iso.
                sliderController.max(activity.isoValues.size() - 1);
                sliderController.setValue((float) (activity.isoValues.size() - 1));
                sliderController.min(0.0F);
                sliderController.build();
                if (msg.arg1 != 32) {
                    if (!activity.isoMode.equals(activity.isoValues.get(0))) {
                        activity.resetPreview();
                    }
                }
            }

            if (!activity.cameraController.supportsExposureCompensation()) {
                activity.ll_exposure.setVisibility(View.GONE);
            } else if (msg.arg1 != 32) {
                // A saved compensation of 0 is not sent to the camera.
                int current_value = activity.appController.getExposureCompensationPref();
                if (current_value != 0) {
                    activity.cameraController.setExposure(current_value);
                }
            }

            activity.focusValues = activity.cameraController.getSupportedFocusValues();
            // Both are required; a camera that supports focus but returns no values gets the row
            // hidden.
            if (activity.cameraController.supportsFocus() && activity.focusValues != null) {
                activity.ll_focus.setVisibility(View.VISIBLE);
                String focus_mode = activity.cameraController.getCurrentFocusValue();
                focus_mode = activity.appController.translateFocusMode(focus_mode);
                // Each constant is tested for containing focus_mode, so any substring of a
                // constant matches; "focus_mode_" or an empty string hits the auto case first, and
                // a null value makes contains throw.
                if ("focus_mode_auto".contains(focus_mode)) {
                    activity.rb_focus_auto.setChecked(true);
                    activity.tv_focus.setText(R.string.auto);
                } else if ("focus_mode_infinity".contains(focus_mode)) {
                    activity.rb_infinite.setChecked(true);
                    activity.tv_focus.setText(R.string.infinite);
                } else if ("focus_mode_macro".contains(focus_mode)) {
                    activity.rb_macro_focus.setChecked(true);
                    activity.tv_focus.setText(R.string.macro);
                } else if ("focus_mode_locked".contains(focus_mode)) {
                    activity.rb_lock_focus.setChecked(true);
                    activity.tv_focus.setText(R.string.lock_focus);
                } else if ("focus_mode_continuous_picture".contains(focus_mode)) {
                    activity.rb_continue_focus.setChecked(true);
                    activity.tv_focus.setText(R.string.continuous_focus);
                }
                if (msg.arg1 != 32) {
                    // Continuous-picture focus is left as is; any other mode is sent again through
                    // updateFocus.
                    if (!"focus_mode_continuous_picture".equals(focus_mode)) {
                        activity.cameraController.updateFocus(focus_mode, false, true);
                    }
                }
            } else {
                activity.ll_focus.setVisibility(View.GONE);
            }
            activity.ll_pro_bar.setVisibility(View.VISIBLE);

        } else if (msg.what == 2) {
            activity.black_view.setVisibility(View.GONE);
            // A fragment tagged "OLD" must be present, since findFragmentByTag returns null
            // otherwise and getView would then throw.
            AnimFragment animFragment = (AnimFragment) activity.getSupportFragmentManager().findFragmentByTag("OLD");
            View rightSide = animFragment.getView();
            if (rightSide != null) {
                rightSide.setBackgroundColor(Color.TRANSPARENT);
            }
            // Page switching is re-enabled 200 ms later, through message 4.
            activity.uiHandler.sendEmptyMessageDelayed(4, 200);
        } else if (msg.what == 3) {
            activity.bannerReady = true;
        } else if (msg.what == 4) {
            activity.viewPager.canSwitch = true;
        } else if (msg.what == 5) {
            activity.fl_bling.setVisibility(View.GONE);
        } else if (msg.what == 6) {
            activity.registerMediaObservers();
            RightFragment rightFragment = (RightFragment) activity.getFragment(2);
            // Each message 6 creates a new cached thread pool for the media task of the fragment
            // at index 2.
            new LoadMediaTask(rightFragment, activity).executeOnExecutor(Executors.newCachedThreadPool());
        }
    }
}

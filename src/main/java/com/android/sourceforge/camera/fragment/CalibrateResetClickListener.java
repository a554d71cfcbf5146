/*
 * Handles the negative button of the level calibration dialog. It stores zero as the calibration
 * angle, which clears any offset, then broadcasts the same settings-changed intent as the
 * calibrate button and shows a reset toast.
 */
package com.android.sourceforge.camera.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import app.media.CommonUtils;
import com.cameraforphone11.camerapromax.R;

class CalibrateResetClickListener implements DialogInterface.OnClickListener{
    final CalibratePreferenceClickListener owner;

    CalibrateResetClickListener(CalibratePreferenceClickListener calibratePreferenceClickListener) {
      owner = calibratePreferenceClickListener;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences.Editor editor = owner.preferences.edit();
        // Unlike the calibrate button, this path runs without checking the arguments bundle.
        editor.putFloat("preference_calibrate_level_angle", 0);
        editor.apply();

        owner.fragment.activity.sendBroadcast(new Intent("com.android.sourceforge.camera.NotifySettingCast"));
        CommonUtils.showToast(owner.fragment.activity, R.string.preference_calibrate_level_calibration_reset);
    }
}

/*
 * Handles the positive button of the level calibration dialog. When the fragment arguments report
 * a level angle, it saves the uncalibrated angle as the calibration offset, broadcasts a
 * settings-changed intent and shows a confirmation toast.
 */
package com.android.sourceforge.camera.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import app.media.CommonUtils;
import com.cameraforphone11.camerapromax.R;

class CalibrateLevelClickListener implements DialogInterface.OnClickListener{
    final CalibratePreferenceClickListener owner;

    CalibrateLevelClickListener(CalibratePreferenceClickListener calibratePreferenceClickListener) {
      owner = calibratePreferenceClickListener;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Without a measured angle in the arguments, nothing is stored, broadcast or shown, so the
        // click has no effect.
        if (owner.arguments.getBoolean("hasLevelAngle")) {
            double level_angle = owner.arguments.getDouble("getLevelAngleUncalibrated");
            SharedPreferences.Editor editor = owner.preferences.edit();
            editor.putFloat("preference_calibrate_level_angle", (float) level_angle);
            editor.apply();

            owner.fragment.activity.sendBroadcast(new Intent("com.android.sourceforge.camera.NotifySettingCast"));
            CommonUtils.showToast(owner.fragment.activity, R.string.preference_calibrate_level_calibrated);
        }
    }
}

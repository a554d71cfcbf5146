/*
 * Opens the level calibration dialog when the calibrate preference is tapped. Its positive button
 * calibrates through CalibrateLevelClickListener and its negative button resets through
 * CalibrateResetClickListener. The fragment, preference, arguments bundle and shared preferences
 * are kept in package-visible fields, so both button listeners read them through their owner
 * reference.
 */
package com.android.sourceforge.camera.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.Preference;

import com.android.sourceforge.camera.background.MediaUtils;
import com.cameraforphone11.camerapromax.R;

class CalibratePreferenceClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;
    final Preference preference;
    final Bundle arguments;
    final SharedPreferences preferences;

  CalibratePreferenceClickListener(SettingsFragment fragment, Preference preference, Bundle arguments, SharedPreferences preferences) {
      this.fragment=fragment;
      this.preference=preference;
      this.arguments=arguments;
      this.preferences=preferences;
  }

    @Override
    public boolean onPreferenceClick(Preference pref) {
        // Tests the key of the preference given at construction, not the pref passed to this call.
        if (preference.getKey().equals("preference_calibrate_level")) {
            android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this.fragment.activity);
            dialog.setTitle(fragment.activity.getResources().getString(R.string.preference_about));
            dialog.setMessage(R.string.preference_calibrate_level_dialog);
            dialog.setPositiveButton(R.string.preference_calibrate_level_calibrate, new CalibrateLevelClickListener(this));
            dialog.setNegativeButton(R.string.preference_calibrate_level_reset, new CalibrateResetClickListener(this));
            MediaUtils.showDialog(dialog.create(), fragment.activity);
        }
        // Returning false reports the click as not handled by this listener.
        return false;
    }
}

/*
 * Click handler that shows the current save location in an information dialog with a single OK
 * button, then reports the click as handled.
 */
package com.android.sourceforge.camera.fragment;

import android.support.v7.preference.Preference;

import com.android.sourceforge.camera.background.MediaUtils;
import com.android.sourceforge.camera.background.StorageDirs;
import com.cameraforphone11.camerapromax.R;

class SaveLocationPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final PreferencesFragment fragment;

    SaveLocationPreferenceClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.fragment.activity);
        builder.setTitle(R.string.preference_save_location);
        // Read from the static StorageDirs.saveLocation at click time, so the dialog shows its
        // value when tapped.
        builder.setMessage(StorageDirs.saveLocation);
        builder.setPositiveButton(android.R.string.ok, null);
        MediaUtils.showDialog(builder.create(), this.fragment.activity);
        return true;
    }
}

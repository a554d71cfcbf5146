package com.android.sourceforge.camera.fragment;

import android.support.v7.preference.Preference;

import com.android.sourceforge.camera.background.MediaUtils;
import com.android.sourceforge.camera.background.StorageDirs;
import com.cameraforphone11.camerapromax.R;

class SaveLocationPreferenceClickListener implements android.support.v7.preference.p {
    final PreferencesFragment fragment;

    SaveLocationPreferenceClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(Preference preference) {
        // Builds a dialog around StorageDirs.saveLocation with an OK button that has no listener
        // of its own.
        android.support.v7.app.q builder = new android.support.v7.app.q(this.fragment.activity);
        builder.b(R.string.preference_save_location);
        builder.a(StorageDirs.saveLocation);
        builder.b(android.R.string.ok, null);
        MediaUtils.showDialog(builder.c(), this.fragment.activity);
        return true;
    }
}

package com.android.sourceforge.camera.fragment;

import android.support.v7.preference.Preference;

import com.android.sourceforge.camera.background.MediaUtils;
import com.cameraforphone11.camerapromax.R;

class ResetPreferenceClickListener implements android.support.v7.preference.p {
    final PreferencesFragment fragment;
    final Preference preference;

    ResetPreferenceClickListener(PreferencesFragment preferencesFragment, Preference preference) {
        this.fragment = preferencesFragment;
        this.preference = preference;
    }

    @Override
    public boolean a(Preference preference) {
        // Acts only when the stored preference's g() equals preference_reset; the clicked argument
        // is not consulted.
        if (this.preference.g().equals("preference_reset")) {
            android.support.v7.app.q builder = new android.support.v7.app.q(this.fragment.activity);
            builder.b(R.string.preference_reset);
            builder.a(R.string.preference_reset_question);
            builder.a(android.R.string.cancel, null);
            // Only OK leads to the reset; Cancel has no listener.
            builder.b(android.R.string.ok, new ResetConfirmClickListener(this));
            MediaUtils.showDialog(builder.c(), this.fragment.activity);
        }
        // Always returns false, whether or not the dialog was shown.
        return false;
    }
}

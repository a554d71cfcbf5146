/*
 * Click handler for the reset preference that asks for confirmation before anything is cleared. It
 * shows an OK/Cancel dialog through MediaUtils.showDialog, and only the OK button, via
 * ResetConfirmClickListener, performs the reset.
 */
package com.android.sourceforge.camera.fragment;

import android.support.v7.preference.Preference;

import com.android.sourceforge.camera.background.MediaUtils;
import com.cameraforphone11.camerapromax.R;

class ResetPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final PreferencesFragment fragment;
    final Preference preference;

    ResetPreferenceClickListener(PreferencesFragment preferencesFragment, Preference preference) {
        this.fragment = preferencesFragment;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Acts only when the stored preference's key equals preference_reset; the clicked argument
        // is not consulted.
        if (this.preference.getKey().equals("preference_reset")) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.fragment.activity);
            builder.setTitle(R.string.preference_reset);
            builder.setMessage(R.string.preference_reset_question);
            // A null listener means Cancel just closes the dialog.
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setPositiveButton(android.R.string.ok, new ResetConfirmClickListener(this));
            MediaUtils.showDialog(builder.create(), this.fragment.activity);
        }
        // Always returns false, so the click is not reported as handled, even after the dialog is
        // shown.
        return false;
    }
}

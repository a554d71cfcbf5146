/*
 * Preference click handler that opens SettingsFragment inside prefs_container, carrying the
 * level-angle values from the PreferencesFragment's own bundle. It sets the activity title first,
 * then copies two entries into a fresh argument bundle, swaps fragments with slide animations and
 * pushes the swap onto the back stack, so back returns to the previous screen.
 */
package com.android.sourceforge.camera.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.preference.Preference;

import com.cameraforphone11.camerapromax.R;

class LevelAnglePreferenceClickListener implements Preference.OnPreferenceClickListener {
    final PreferencesFragment fragment;

    LevelAnglePreferenceClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        this.fragment.activity.setTitleRes(R.string.gui_setttings);
        android.support.v4.app.Fragment settingsFragment = new SettingsFragment();
        Bundle bundle = new Bundle();
        // Missing keys read as false here and as 0.0 on the next line, the Bundle defaults.
        bundle.putBoolean("hasLevelAngle", this.fragment.bundle.getBoolean("hasLevelAngle"));
        bundle.putDouble("getLevelAngleUncalibrated", this.fragment.bundle.getDouble("getLevelAngleUncalibrated"));
        settingsFragment.setArguments(bundle);
        FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        transaction.replace(R.id.prefs_container, settingsFragment, "SCREENGUIFRAGMENT");
        transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        transaction.addToBackStack((String) null);
        transaction.commit();
        return true;
    }
}

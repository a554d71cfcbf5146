package com.android.sourceforge.camera.fragment;

import android.os.Bundle;
import android.support.v4.app.aa;
import android.support.v7.preference.Preference;

import com.cameraforphone11.camerapromax.R;

class LevelAnglePreferenceClickListener implements android.support.v7.preference.p {
    final PreferencesFragment fragment;

    LevelAnglePreferenceClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(Preference preference) {
        // Sets the page title first, then opens the settings screen as a new fragment in the
        // preferences container.
        this.fragment.activity.setPageTitle(R.string.gui_setttings);
        android.support.v4.app.r settingsFragment = new SettingsFragment();
        Bundle bundle = new Bundle();
        // Both level-angle values are copied from this fragment's own arguments, so the new screen
        // gets the same data; a missing key yields false or 0.0.
        bundle.putBoolean("hasLevelAngle", this.fragment.bundle.getBoolean("hasLevelAngle"));
        bundle.putDouble("getLevelAngleUncalibrated", this.fragment.bundle.getDouble("getLevelAngleUncalibrated"));
        settingsFragment.setArguments(bundle);
        aa transaction = this.fragment.getFragmentManager().a();
        transaction.a(R.anim.right_in, androidx.appcompat.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, androidx.appcompat.R.anim.btn_checkbox_to_checked_icon_null_animation, R.anim.right_out);
        transaction.b(R.id.prefs_container, settingsFragment, "SCREENGUIFRAGMENT");
        transaction.a(R.anim.right_in, androidx.appcompat.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, androidx.appcompat.R.anim.btn_checkbox_to_checked_icon_null_animation, R.anim.right_out);
        transaction.a((String) null);
        transaction.a();
        return true;
    }
}

package com.android.sourceforge.camera.fragment;

import android.support.v4.app.aa;
import android.support.v7.preference.Preference;

import com.cameraforphone11.camerapromax.R;

/**
 * Opens the stamp settings screen, tagged PHOTOFRAGMENT, in the same preferences container the
 * settings screen uses, after updating the page title.
 */
class StampPreferenceClickListener implements android.support.v7.preference.p {
    final PreferencesFragment fragment;

    StampPreferenceClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(Preference preference) {
        this.fragment.activity.setPageTitle(R.string.preference_stamp);
        aa transaction = this.fragment.getFragmentManager().a();
        transaction.a(R.anim.right_in, androidx.appcompat.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, androidx.appcompat.R.anim.btn_checkbox_to_checked_icon_null_animation, R.anim.right_out);
        transaction.b(R.id.prefs_container, new PhotoPreferenceFragment(), "PHOTOFRAGMENT");
        transaction.a((String) null);
        transaction.a();
        return true;
    }
}

/*
 * Click handler that sets the stamp title on the activity and replaces prefs_container with a new
 * PhotoPreferenceFragment, tagged PHOTOFRAGMENT, with slide animations.
 */
package com.android.sourceforge.camera.fragment;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.preference.Preference;

import com.cameraforphone11.camerapromax.R;

class StampPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final PreferencesFragment fragment;

    StampPreferenceClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        this.fragment.activity.setTitleRes(R.string.preference_stamp);
        FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        transaction.replace(R.id.prefs_container, new PhotoPreferenceFragment(), "PHOTOFRAGMENT");
        // Added to the back stack, so back restores the previous settings screen rather than
        // leaving it.
        transaction.addToBackStack((String) null);
        transaction.commit();
        return true;
    }
}

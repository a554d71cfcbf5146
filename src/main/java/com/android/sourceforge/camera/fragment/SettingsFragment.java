/*
 * Settings screen built from a preference XML in onCreate. It attaches the level calibration
 * listener to its preference, passing this fragment, that preference, the fragment arguments and
 * the default shared preferences. The activity is taken in onAttach, or from getActivity if still
 * null; the calibration listeners reach it through this fragment.
 */
package com.android.sourceforge.camera.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.android.sourceforge.camera.SettingsActivity;
import com.cameraforphone11.camerapromax.R;

public class SettingsFragment extends PreferenceFragmentCompat {

    SettingsActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity  = (SettingsActivity) context;
    }


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.screen_prefrence);
        if(activity == null)
        activity  = (SettingsActivity) getActivity();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        // The calibrate listener reads hasLevelAngle from this bundle when clicked, so the
        // fragment needs to be created with arguments.
        Bundle arguments = getArguments();

        // The preference XML must contain this key; otherwise findPreference returns null and the
        // next call throws.
        Preference pCalibrateLevel = findPreference("preference_calibrate_level");
        pCalibrateLevel.setOnPreferenceClickListener(new CalibratePreferenceClickListener(this, pCalibrateLevel, arguments, pref));

    }

}

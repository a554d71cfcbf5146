/*
 * Preference screen built from the photo_prefrence XML that keeps its widgets in step with the
 * default SharedPreferences. It registers as a change listener when preferences are created and
 * unregisters in onDestroy; each change refreshes the matching two-state widget, and the stamp
 * switch also mirrors its boolean into a string preference. The text-stamp edit preference is
 * given the activity at creation.
 */
package com.android.sourceforge.camera.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.preference.Preference;
import android.support.v7.preference.TwoStatePreference;
import android.support.v7.widget.RecyclerView;

import com.android.sourceforge.camera.myview.MyEditTextPreference;
import com.cameraforphone11.camerapromax.R;

public class PhotoPreferenceFragment extends android.support.v7.preference.PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        addPreferencesFromResource(R.xml.photo_prefrence);
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Registered here and removed in onDestroy, so it stays registered for the fragment's life.
        this.sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ((MyEditTextPreference) findPreference("preference_textstamp")).setActivity(getActivity());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        RecyclerView listView = getListView();
        // Skips updates when the list is absent; otherwise it proceeds if the list is idle or not
        // mid-layout.
        if (listView != null && (listView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !listView.isComputingLayout())) {
            Preference preference = findPreference(key);
            if ("preference_stamp_switch".equals(key)) {
                SharedPreferences.Editor edit = this.sharedPreferences.edit();
                // Switch on gives preference_stamp_yes, off or missing gives preference_stamp_no.
                edit.putString("preference_stamp", sharedPreferences.getBoolean(key, false) ? "preference_stamp_yes" : "preference_stamp_no");
                edit.apply();
            }
            // A key missing from the preferences reads as checked, since the default passed is
            // true.
            if (preference instanceof TwoStatePreference) {
                ((TwoStatePreference) preference).setChecked(sharedPreferences.getBoolean(key, true));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}

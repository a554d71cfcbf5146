/*
 * Builds the root settings screen by merging two XML resources into one tree, then adds the
 * current camera's picture-size and video-quality lists to the save category from the arguments
 * bundle, and hooks the reset and sub-screen entries to their click listeners. onAttach must run
 * first, because onCreatePreferences reads the stored activity.
 */
package com.android.sourceforge.camera.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.android.sourceforge.camera.SettingsActivity;
import com.android.sourceforge.camera.background.PreferenceKeys;
import com.android.sourceforge.camera.myview.SaveSettingPreferenceCategory;
import com.cameraforphone11.camerapromax.R;

/**
 * The root settings screen SettingsActivity hosts: the camera settings, picture size and video
 * quality of the current camera (from the "data" bundle MainActivity passes as arguments), and
 * the entries that open the stamp, screen and save-location settings or reset everything.
 */
public class PreferencesFragment extends PreferenceFragmentCompat {

    SettingsActivity activity;

    /**
     * The arguments; empty when SettingsActivity was started without a "data" bundle.
     */
    Bundle bundle;

    SharedPreferences sharedPreferences;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other context.
        activity = (SettingsActivity) context;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);
        // The second resource is added into the screen the first created, so its entries follow
        // those of the first.
        addPreferencesFromResource(R.xml.settings_main);
        // With the empty fallback, every later read returns its default: 0 for the long and int,
        // null for the arrays and the string.
        bundle = getArguments() != null ? getArguments() : new Bundle();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

        SaveSettingPreferenceCategory saveCategory = (SaveSettingPreferenceCategory) findPreference("preference_category_save");
        // A missing "free_memory" value shows as 0 free space.
        saveCategory.setFreeSpace(bundle.getLong("free_memory"));
        // A missing "cameraId" gives 0, so both per-camera keys then point at camera 0's settings.
        int cameraId = bundle.getInt("cameraId");
        addSizeList(saveCategory, PreferenceKeys.getCameraResolutionKey(cameraId), R.string.preference_resolution,
                bundle.getIntArray("resolution_widths"), bundle.getIntArray("resolution_heights"));
        String[] qualities = bundle.getStringArray("video_quality");
        String[] qualityNames = bundle.getStringArray("video_quality_string");
        // The quality list is added only when both arrays are present; otherwise the category has
        // no quality entry.
        if (qualities != null && qualityNames != null) {
            ListPreference quality = new ListPreference(getPreferenceManager().getContext());
            quality.setKey(PreferenceKeys.getVideoQualityKey(cameraId));
            quality.setTitle(R.string.preference_video_quality);
            quality.setDialogTitle(R.string.preference_video_quality);
            quality.setEntries(qualityNames);
            quality.setEntryValues(qualities);
            // The default is used only while nothing is stored yet under the per-camera key.
            quality.setDefaultValue(bundle.getString("current_video_quality"));
            // "%s" makes the summary show the selected entry's text.
            quality.setSummary("%s");
            saveCategory.addPreference(quality);
        }

        Preference reset = findPreference("preference_reset");
        // The listener gets the preference as well as the fragment.
        reset.setOnPreferenceClickListener(new ResetPreferenceClickListener(this, reset));
        findPreference("preference_save_location_info").setOnPreferenceClickListener(new SaveLocationPreferenceClickListener(this));
        findPreference("preference_stamp_screen").setOnPreferenceClickListener(new StampPreferenceClickListener(this));
        findPreference("preference_gui_screen").setOnPreferenceClickListener(new LevelAnglePreferenceClickListener(this));
    }

    /**
     * Adds a list of the sizes, stored as "width height" under the key; nothing without sizes.
     */
    private void addSizeList(PreferenceCategory category, String key, int titleRes, int[] widths, int[] heights) {
        // Arrays of different lengths would pair sizes wrongly, so none is shown.
        if (widths == null || heights == null || widths.length != heights.length) {
            return;
        }
        String[] entries = new String[widths.length];
        String[] values = new String[widths.length];
        for (int i = 0; i < widths.length; i++) {
            // For width 4000 and height 3000, the entry reads "4000 × 3000" and the stored value
            // is "4000 3000".
            entries[i] = widths[i] + " \u00d7 " + heights[i];
            values[i] = widths[i] + " " + heights[i];
        }
        ListPreference list = new ListPreference(getPreferenceManager().getContext());
        list.setKey(key);
        list.setTitle(titleRes);
        list.setDialogTitle(titleRes);
        list.setEntries(entries);
        list.setEntryValues(values);
        list.setSummary("%s");
        category.addPreference(list);
    }
}

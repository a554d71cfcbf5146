/*
 * Drives the settings screens under Robolectric by finding rows of the visible settings list by
 * their text and clicking them. It then checks stored preferences, the toolbar title, dialogs,
 * broadcasts and relaunch intents. start() passes an optional Bundle under the extra "data" and
 * lays the window out. clickRow() lays the window out again before each search, because a click
 * may have opened another screen. findList() and containsText() walk the view tree recursively.
 * Dialog buttons are pressed on the latest dialog Robolectric recorded, and the main looper is
 * drained after each click so posted work completes.
 */
package com.android.sourceforge.camera.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sourceforge.camera.SettingsActivity;
import com.android.sourceforge.camera.background.StorageDirs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferencesFragmentTest {

    private SettingsActivity start(Bundle data) {
        Intent intent = new Intent();
        // With null data the intent carries no "data" extra at all.
        if (data != null) {
            intent.putExtra("data", data);
        }
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        layOut(activity);
        return activity;
    }

    private static void layOut(SettingsActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // A RecyclerView creates child views only for the area it is laid out in. The 4000 px
        // height therefore makes rows far down the list exist as children that can be found.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 4000);
    }

    /**
     * Clicks the row of the shown settings list whose text contains the given title.
     */
    private static void clickRow(SettingsActivity activity, String title) {
        layOut(activity);
        // Only a list that is actually shown is searched, so once a sub-screen opens, its list is
        // used instead of the root list.
        RecyclerView list = findList(activity.getWindow().getDecorView());
        assertNotNull(list);
        // Only attached children are scanned. A row that is not laid out is not found, and the
        // method throws an AssertionError naming the title.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (containsText(row, title)) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static RecyclerView findList(View view) {
        // isShown() also requires every ancestor to be visible, so the list of a hidden screen is
        // skipped.
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first, so the most recently added visible list,
            // drawn on top, wins.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean containsText(View view, String text) {
        // The match is on the whole text of some TextView in the subtree, not a substring, so a
        // title that is only part of a longer label does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void rootScreenShowsSizesAndStoresAChangedSetting() {
        Bundle data = new Bundle();
        data.putInt("cameraId", 0);
        data.putIntArray("resolution_widths", new int[]{4000, 1920});
        data.putIntArray("resolution_heights", new int[]{3000, 1080});
        // The expected label shows 2560 as 2.50GB, which is 2560 / 1024 = 2.5 to two decimals. The
        // full-width parentheses and colon are part of the expected string.
        data.putLong("free_memory", 2560);
        SettingsActivity activity = start(data);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        assertTrue(containsText(activity.getWindow().getDecorView(), "Saving\uff08free space\uff1a2.50GB\uff09"));
        assertTrue(containsText(activity.getWindow().getDecorView(), "Picture size"));
        // Clicking the row toggles it. The stored value reads true, and a missing key would read
        // as false.
        clickRow(activity, "Store compass direction");
        assertTrue(prefs.getBoolean("preference_location_direction", false));
    }

    @Test
    public void stampScreenMirrorsTheSwitchIntoTheStampSetting() {
        SettingsActivity activity = start(null);
        // Opening a sub-screen adds a fragment tagged PHOTOFRAGMENT and sets the toolbar title to
        // that screen's name.
        clickRow(activity, "Photo stamp");
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PHOTOFRAGMENT"));
        assertEquals("Photo stamp", activity.toolbar.getTitle().toString());

        clickRow(activity, "Stamp photos");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // One click on the switch sets both the boolean and the string form of the stamp setting.
        assertTrue(prefs.getBoolean("preference_stamp_switch", false));
        assertEquals("preference_stamp_yes", prefs.getString("preference_stamp", null));

        // Back from a sub-screen returns to the root screen and its title instead of finishing.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Settings", activity.toolbar.getTitle().toString());
    }

    @Test
    public void calibrateStoresTheLevelAngleAndResetClearsIt() {
        Bundle data = new Bundle();
        // hasLevelAngle and an uncalibrated angle of 2.5 arrive through the data bundle.
        // Calibrating stores that angle.
        data.putBoolean("hasLevelAngle", true);
        data.putDouble("getLevelAngleUncalibrated", 2.5);
        SettingsActivity activity = start(data);
        clickRow(activity, "Screen settings");
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SCREENGUIFRAGMENT"));

        clickRow(activity, "Calibrate level");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(2.5f, prefs.getFloat("preference_calibrate_level_angle", 0f), 0f);
        // Calibration also sends a broadcast with this action, which is the first one recorded.
        assertEquals("com.android.sourceforge.camera.NotifySettingCast",
                shadowOf(activity).getBroadcastIntents().get(0).getAction());

        clickRow(activity, "Calibrate level");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button resets the angle. Reading with a default of 1f proves that 0 is
        // stored rather than the key being absent.
        assertEquals(0f, prefs.getFloat("preference_calibrate_level_angle", 1f), 0f);
    }

    @Test
    public void resetClearsSettingsKeepsFirstRunAndRelaunches() {
        SettingsActivity activity = start(null);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // apply() updates the in-memory map at once, so the key exists before the reset runs.
        prefs.edit().putString("preference_timer", "5").apply();

        clickRow(activity, "Reset settings");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(prefs.contains("preference_timer"));
        // The reset removes ordinary keys such as the timer, but the first-run flag is true
        // afterwards.
        assertTrue(prefs.getBoolean("done_first_time", false));
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertNotNull(relaunch);
        // The default is true, so the check passes only if the extra is present and false.
        assertFalse(relaunch.getBooleanExtra("isShowAdv", true));
    }

    @Test
    public void saveLocationShowsTheFolder() {
        // The static save location is set before the activity is built, so the dialog shows this
        // exact path.
        StorageDirs.saveLocation = "/storage/emulated/0/DCIM/Camera";
        SettingsActivity activity = start(null);
        clickRow(activity, "Save folder");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("/storage/emulated/0/DCIM/Camera",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}

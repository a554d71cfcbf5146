/*
 * Handles the ISO slider, where only releasing the thumb has an effect and the start and progress
 * callbacks do nothing. On release, the chosen list entry is shown on the ISO label and saved as
 * preference_iso, with two exceptions. An exact "auto" entry also stores a fixed exposure time.
 * The "m" entry is swapped for the controller's manual ISO, or 800 if none is set. The preview is
 * then reset and the activity's isoMode is updated.
 */
package com.android.sourceforge.camera;

import android.content.SharedPreferences;

import com.android.sourceforge.camera.cameracontroller.ManualIsoSetting;
import com.android.sourceforge.camera.myview.OnBubbleSeekListener;
import com.cameraforphone11.camerapromax.R;

class IsoSelectionListener implements OnBubbleSeekListener
{
	final MainActivity activity;
	
	@Override
    public void onProgressChanged(int index, float progress)
    {
    }
    @Override
    public void onStartTracking(int index, float progress)
    {
    }
    @Override
    public void onStopTracking(int index, float progress)
    {
        String iso = (String) activity.isoValues.get(index);
        // Any entry that contains "auto" shows the localized auto text, and any other entry shows
        // its raw value. For "m", the label is set here, before the value is swapped below.
        activity.tv_iso.setText(iso.contains("auto") ? activity.getResources().getString(R.string.auto) : iso);
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putString("preference_iso", iso);
        if (iso.equalsIgnoreCase("auto"))
        {
        	editor.putLong("preference_exposure_time", 33333333L);
        }
        else if (iso.equals("m"))
        {
        	// For "m", the stored value becomes the manual ISO written as digits, so 400 is saved
        	// as "400".
        	ManualIsoSetting mSetting = activity.cameraController.manualIso;
	        if (mSetting != null && mSetting.hasIso())
	        {
	        	int finalIso = activity.cameraController.manualIso.getIso();
        		editor.putString("preference_iso", "" + finalIso);
        		iso = "" + finalIso;
	        }
	        else 
	        {
	        	// No manual value available: fall back to a fixed ISO
	        	editor.putString("preference_iso", "800");
	        	iso = "800";
	        }
        }
        // apply() updates the in-memory preferences at once, so the resetPreview call that follows
        // already sees the new ISO.
        editor.apply();

        activity.resetPreview();

        // isoMode receives the resolved value, so after "m" is chosen it holds the digits, never
        // "m" itself.
        activity.isoMode = iso;
    }

	IsoSelectionListener(final MainActivity is)
	{
		activity = is;
	}
}

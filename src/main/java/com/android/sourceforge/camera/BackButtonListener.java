/*
 * Click listener that sends every click to the settings activity's back handling, so toolbar
 * navigation acts like the back key.
 */
package com.android.sourceforge.camera;

import android.view.View;

class BackButtonListener implements View.OnClickListener
{
	final SettingsActivity settingsActivity;

	@Override
	public void onClick(View view)
	{
		/*Call activity's method*/
		settingsActivity.onBackPressed();
	}

	BackButtonListener(SettingsActivity s)
	{
		settingsActivity = s;
	}
}

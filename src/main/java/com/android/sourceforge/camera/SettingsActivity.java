package com.android.sourceforge.camera;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.android.sourceforge.camera.background.AdHelper;
import com.android.sourceforge.camera.background.MediaUtils;
import com.android.sourceforge.camera.fragment.PhotoPreferenceFragment;
import com.android.sourceforge.camera.fragment.PreferencesFragment;
import com.android.sourceforge.camera.fragment.SettingsFragment;
import com.cameraforphone11.camerapromax.R;
import com.lb.library.AndroidUtil;

/**
 * Hosts the preference fragments and always returns RESULT_OK when closed through onBackPressed.
 */
public class SettingsActivity extends AppCompatActivity 
{
	public Toolbar toolbar;

	public void setTitleRes(int resId)
	{
		toolbar.setTitle(resId);
	}

	@Override
	public void onBackPressed()
	{
		// These tags must match the ones used when the fragments are added; "PREFERENCE_FRAGMENT"
		// is added in onCreate.
		PreferencesFragment basePreferencesFragment = (PreferencesFragment) getSupportFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT");
		if(basePreferencesFragment != null)
		{
			SettingsFragment settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag("SCREENGUIFRAGMENT");
			PhotoPreferenceFragment photoFragment = (PhotoPreferenceFragment) getSupportFragmentManager().findFragmentByTag("PHOTOFRAGMENT");
			/*
			 * A sub screen is open: go back to the main settings
			 * instead of closing the activity.
			 * */
			if(settingsFragment != null || photoFragment != null)
			{
				// Pops the open sub screen off the back stack, then restores the main settings
				// title.
				super.onBackPressed();
				toolbar.setTitle(R.string.settings);
				return;
			}
		}

		// On the main screen, super.onBackPressed() would only pop the base fragment's back stack
		// entry and leave an empty container, so the activity finishes instead.
		setResult(Activity.RESULT_OK);
		AndroidUtil.end(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MediaUtils.setImmersiveMode(this);
		setContentView(R.layout.activity_settings);

		/*Adding the toolbar*/
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.settings);
		toolbar.setNavigationOnClickListener(new BackButtonListener(this));
		
		/*Adding the banner adv at the bottom (If any)*/
        AdHelper.showBanner((LinearLayout)findViewById(R.id.banner_adv_parent), new BannerAdListener(this));
		
		/*Load the fragment and add it to the activity*/
		final PreferencesFragment prefs = new PreferencesFragment();
        // getBundleExtra returns null when there is no "data" extra, so the fragment may get null
        // arguments.
        final Bundle bundle = getIntent().getBundleExtra("data");
        prefs.setArguments(bundle);
		final FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.prefs_container, prefs, "PREFERENCE_FRAGMENT");
		/*Add the fragment to the backstack.
		This will allow the user to navigate back through any replacements of
		the fragment that we do.*/
		transaction.addToBackStack(null);
		/*Now apply the transaction*/
		transaction.commit();
	}
}

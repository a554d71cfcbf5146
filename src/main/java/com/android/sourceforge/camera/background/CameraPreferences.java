/*
 * Process-wide singleton over the default SharedPreferences that holds camera settings, ad flags
 * and a launch counter. initialize must run before any getter or setter, because preferences stays
 * null until then. On first run it caps the stamp font size and sets the preview size mode. The
 * first-run flag stays true until clearFirstRun is called, so this adjustment repeats on every
 * initialize until then.
 */
package com.android.sourceforge.camera.background;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CameraPreferences {

	private static final CameraPreferences instance = new CameraPreferences();
	private SharedPreferences preferences;
	
	private CameraPreferences() { }
	
	public void initialize(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        if(isFirstRun()) {
        	String s = preferences.getString("preference_stamp_fontsize", "12");
        	// The font size is stored as a string, so a non-numeric value makes parseInt throw
        	// NumberFormatException. For example, "24" is replaced by "18" and "12" is kept.
        	int i = Integer.parseInt(s);
        	if (i > 18) {
        		preferences.edit().putString("preference_stamp_fontsize", "18").apply();
        	}
            // 默认使用显示比例方式预览
            preferences.edit().putString("preference_preview_size", "preference_preview_size_display").apply();
        }
	}
	
	public static CameraPreferences getInstance() {
	    return instance;
    }

	public void setOpenCount(int count) {
	    // apply() updates the in-memory values at once and writes to disk in the background, so a
	    // later getOpenCount sees the new count.
	    preferences.edit().putInt("preference_open_count", count).apply();
    }
	
	public void setBurstMode(String burst) {
	    preferences.edit().putString("preference_burst_mode", burst).apply();
    }

	public void setAdLoaded(boolean adLoaded) {
		SharedPreferences.Editor editor = preferences.edit();  
		editor.putBoolean("ad_loaded", adLoaded);  
		editor.apply(); 
	}
	
	public boolean isAdLoaded() {
		// Returns true when the key was never written; isBannerInit uses the same default.
		return preferences.getBoolean("ad_loaded", true);
	}
	
	public void setGrid(String grid) {
		preferences.edit().putString("preference_grid", grid).apply();	
	}
	
	public void setBannerInit(boolean isInit) {
		SharedPreferences.Editor editor = preferences.edit();  
		editor.putBoolean("banner_init", isInit);
		editor.apply(); 
	}
	
	public boolean isBannerInit() {
		return preferences.getBoolean("banner_init", true);
	}
	
	public String getBurstMode() {
	    return preferences.getString("preference_burst_mode", "1");
    }
	
	public void setPhotoMode(String photoMode) {
	    preferences.edit().putString("preference_photo_mode", photoMode).apply();
    }
	
	public void setProMode(boolean proMode) {
	    preferences.edit().putBoolean("preference_pro_mode", proMode).apply();
    }
	
	public String getGrid() {
		return preferences.getString("preference_grid", "preference_grid_none");
	}
	
	public void setTimer(String timer) {
	    preferences.edit().putString("preference_timer", timer).apply();
    }
	
	public String getPhotoMode() {
	    return preferences.getString("preference_photo_mode", "preference_photo_mode_std");
    }
	
	public boolean isFirstRun() {
		return preferences.getBoolean("is_first", true);
	}
	
	public boolean isProMode() {
        return preferences.getBoolean("preference_pro_mode", false);
    }
	
	public int getOpenCount() {
		// Returns 0 until a count is stored. AdHelper reads this value and writes it back plus
		// one.
		return preferences.getInt("preference_open_count", 0);
	}
	
	public boolean isShowToasts() {
        return preferences.getBoolean("preference_show_toasts", false);
    }
	
	public boolean isShowWhenLocked() {
        return preferences.getBoolean("preference_show_when_locked", true);
    }
	
	public String getTimer() {
		return preferences.getString("preference_timer", "0");
	}
	
	public void clearFirstRun() {
		preferences.edit().putBoolean("is_first", false).apply();
	}
	
}

package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad layer's own stored state: whether this is the first run and whether the rate dialog may
 * still be offered.
 */
public class AdSettings {
    private static final String PREFS = "adv_settings";
    private static final String KEY_FIRST_RUN = "first_run";
    private static final String KEY_RATE_ENABLED = "rate_enabled";
    private static AdSettings instance;
    private SharedPreferences prefs;

    private AdSettings() {
    }

    public static synchronized AdSettings getInstance() {
        if (instance == null) {
            instance = new AdSettings();
        }
        return instance;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isFirstRun() {
        return prefs.getBoolean(KEY_FIRST_RUN, true);
    }

    public void setFirstRun(boolean firstRun) {
        prefs.edit().putBoolean(KEY_FIRST_RUN, firstRun).apply();
    }

    /**
     * True until the user has given a rating in the rate dialog.
     */
    public boolean isRateEnabled() {
        return prefs.getBoolean(KEY_RATE_ENABLED, true);
    }

    public void setRateEnabled(boolean rateEnabled) {
        prefs.edit().putBoolean(KEY_RATE_ENABLED, rateEnabled).apply();
    }
}

package app.ads.admob;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the AdMob request every load of this package sends.
 */
public class AdRequestFactory {
    public static AdRequest create() {
        return new AdRequest.Builder().build();
    }
}

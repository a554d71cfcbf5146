package app.ads.admob;

import android.content.Context;

import com.app.ads.ad.agent.AgentFactory;
import com.google.android.gms.ads.AdSize;

/**
 * Makes the AdMob agents of one ad unit. AdMob is the only network, so there is no fallback agent.
 */
public class AdMobAgentFactory implements AgentFactory {
    /** Formats of the agents made. */
    public static final int BANNER = 1;
    public static final int RECT = 2;
    public static final int INTERSTITIAL = 3;

    private final Context context;
    private final String adUnitId;
    private final int format;

    public AdMobAgentFactory(Context context, String adUnitId, int format) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.format = format;
    }

    @Override
    public Object create(int which) {
        if (which != 0) {
            return null;
        }
        if (format == INTERSTITIAL) {
            return new AdWrapper(context, adUnitId);
        }
        return new AdViewWrapper(context, adUnitId, format == RECT ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER);
    }
}

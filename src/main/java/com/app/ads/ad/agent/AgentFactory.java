package com.app.ads.ad.agent;

/**
 * Makes the ad agents of one ad site. The loaders ask for the first agent with 0 and for a
 * fallback agent, after the first one failed, with 2.
 */
public interface AgentFactory {
    /**
     * Returns a new agent (a {@link BannerAgent} or an {@link InterstitialAgent}, as the site's
     * format), or null when the site has no agent for that place.
     */
    Object create(int which);
}

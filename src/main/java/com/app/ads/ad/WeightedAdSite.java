package com.app.ads.ad;

import ad.loader.Loadable;

/**
 * One fallback ad site of a strategy: its loader and the weight that sets how often a shuffled
 * chain puts it first.
 */
public class WeightedAdSite {
    public final Loadable loader;
    public final int weight;

    public WeightedAdSite(Loadable loader, int weight) {
        this.loader = loader;
        this.weight = weight;
    }
}

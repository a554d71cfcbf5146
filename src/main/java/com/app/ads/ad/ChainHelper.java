package com.app.ads.ad;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Orders the fallback sites of a loader chain.
 */
public class ChainHelper {
    private final Random random = new Random();

    /**
     * Returns a new modifiable list of the sites' loaders. Unshuffled, they keep the list order.
     * Shuffled, each place is drawn at random among the sites left, with a chance proportional to
     * the site's weight (a site of weight 0 or less only comes after all weighted ones).
     */
    public List order(List<WeightedAdSite> sites, boolean shuffled) {
        List loaders = new ArrayList(sites.size());
        if (!shuffled) {
            for (WeightedAdSite site : sites) {
                loaders.add(site.loader);
            }
            return loaders;
        }
        List<WeightedAdSite> left = new ArrayList<WeightedAdSite>(sites);
        while (!left.isEmpty()) {
            int total = 0;
            for (WeightedAdSite site : left) {
                total += Math.max(0, site.weight);
            }
            int picked = 0;
            if (total > 0) {
                int draw = random.nextInt(total);
                for (int i = 0; i < left.size(); i++) {
                    draw -= Math.max(0, left.get(i).weight);
                    if (draw < 0) {
                        picked = i;
                        break;
                    }
                }
            }
            loaders.add(left.remove(picked).loader);
        }
        return loaders;
    }
}

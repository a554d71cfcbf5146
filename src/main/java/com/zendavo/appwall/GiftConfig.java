package com.zendavo.appwall;

/**
 * Settings of the gift wall.
 */
public class GiftConfig {
    /**
     * Whether the gift wall opens its top gift by itself; the "autoSkip" extra of the wall's
     * intent overrides it.
     */
    private boolean autoSkip;

    public boolean isAutoSkip() {
        return autoSkip;
    }
}

package com.zendavo.appwall.data;

/**
 * Hears that the gift list has changed and should be shown again.
 */
public interface GiftDataListener {
    void refresh();
}

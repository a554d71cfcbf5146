package com.zendavo.appwall.data;

/**
 * Hears how a load of the gift list ended.
 */
public interface GiftStateListener {
    void onGiftsChanged();

    void onGiftsFailed();
}

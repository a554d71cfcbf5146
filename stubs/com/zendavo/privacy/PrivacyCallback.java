package com.zendavo.privacy;

/**
 * Stand-in for the consent library's callback: the user leaves, or agrees to the privacy policy.
 */
public interface PrivacyCallback {
    void exitApp();

    void openPrivacyPolicy();
}

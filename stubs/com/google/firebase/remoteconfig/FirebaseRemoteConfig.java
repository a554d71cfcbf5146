package com.google.firebase.remoteconfig;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Remote Config (no Firebase is served here). A fetch gets nothing: its task
 * completes unsuccessfully, later, on the main thread. Nothing is ever activated and every value
 * is the empty string.
 */
public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        return new FailedFetch();
    }

    public boolean activateFetched() {
        return false;
    }

    public String getString(String key) {
        return "";
    }

    /**
     * A fetch that has failed: each listener hears so on the main thread.
     */
    private static final class FailedFetch extends Task<Void> {
        @Override
        public boolean isSuccessful() {
            return false;
        }

        @Override
        public Task<Void> addOnCompleteListener(Activity activity, final OnCompleteListener<Void> listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(FailedFetch.this);
                }
            });
            return this;
        }
    }
}

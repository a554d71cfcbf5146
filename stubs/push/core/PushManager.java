package push.core;

import android.content.Context;

/**
 * Stand-in for the push library's manager (no push library is served here). init stores the
 * config and marks the manager initialized; no notification is ever scheduled.
 */
public final class PushManager {
    private static PushManager instance;
    private PushConfig config;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public boolean isInitialized() {
        return config != null;
    }

    public void init(Context context, PushConfig config) {
        this.config = config;
    }
}

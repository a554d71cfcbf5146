package push.core;

/**
 * Stand-in for the push library's notification settings. Nothing is ever scheduled, so what the
 * app sets is dropped.
 */
public class PushConfig {
    public void setMessageIds(int[] messageIds) {
    }

    public void setIntervalMillis(long intervalMillis) {
    }

    public void setDisplayMode(int displayMode) {
    }

    public void setPersistent(boolean persistent) {
    }

    public void setSmallIconResId(int smallIconResId) {
    }

    public void setActionTextResId(int actionTextResId) {
    }

    public void setTargetClass(Class targetClass) {
    }

    public void setDaemonEnabled(boolean daemonEnabled) {
    }

    public void setTitleResId(int titleResId) {
    }
}

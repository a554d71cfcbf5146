package push.core;

/**
 * Stand-in for the push library's notification settings: it only stores what the app sets.
 */
public class PushConfig {
    private int[] messageIds;
    private long intervalMillis;
    private int displayMode;
    private boolean persistent;
    private int smallIconResId;
    private int actionTextResId;
    private Class targetClass;
    private boolean daemonEnabled;
    private int titleResId;

    public void setMessageIds(int[] messageIds) {
        this.messageIds = messageIds;
    }

    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public void setSmallIconResId(int smallIconResId) {
        this.smallIconResId = smallIconResId;
    }

    public void setActionTextResId(int actionTextResId) {
        this.actionTextResId = actionTextResId;
    }

    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    public void setDaemonEnabled(boolean daemonEnabled) {
        this.daemonEnabled = daemonEnabled;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }
}

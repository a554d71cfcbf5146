/*
 * Tracks activity lifecycles for one Application. Once initialize registers the singleton as
 * lifecycle callbacks, Android drives the on-Activity methods. These keep a list of activities
 * that are created but not yet destroyed, and a counter of activities that are started but not yet
 * stopped. Each change is pushed synchronously to listeners: the list size goes to
 * ActivityCountListener objects and the started counter goes to ActivityStateListener objects.
 * Until initialize runs, no callbacks arrive and getApplication returns null.
 */
package com.lb.library;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.media.CommonUtils;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static ActivityTracker instance;
    private Application application;
    /**
     * Raw lists hold listeners that the notify methods cast back to their interface; a wrongly
     * typed element fails inside the loop's try and is only logged.
     */
    private final List countListeners = new ArrayList(1);
    private final List stateListeners = new ArrayList(1);
    /**
     * Activities created and not yet destroyed; add and remove lock on the list itself.
     */
    private final List activities = new ArrayList();
    /**
     * Incremented on each onActivityStarted and decremented on each onActivityStopped. If a second
     * activity starts before the first stops, it reads 2, then 1 after that stop.
     */
    private final AtomicInteger startedCount = new AtomicInteger(0);
    private boolean debug = false;

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two racing threads from each building one.
     */
    public static ActivityTracker getInstance() {
        if (null == instance) {
            synchronized (ActivityTracker.class) {
                if (null == instance) {
                    instance = new ActivityTracker();
                }
            }
        }

        return instance;
    }

    /**
     * Runs after every change to the activity list. Each listener's exception is caught and logged
     * on its own, so one failing listener does not keep the others from hearing the count.
     */
    private void notifyCountChanged(int count) {
        if (!countListeners.isEmpty()) {
            for (Object listener : countListeners) {
                try {
                    ((ActivityCountListener) listener).onActivityCountChanged(count);
                } catch (Exception ex) {
                    Log.w("ActivityLifecycle", ex.getMessage());
                }
            }

        }
    }

    private void notifyStateChanged(int count) {
        if (!stateListeners.isEmpty()) {
            for (Object listener : stateListeners) {
                try {
                    ((ActivityStateListener) listener).onStartedCountChanged(count);
                } catch (Exception ex) {
                    Log.w("ActivityLifecycle", ex.getMessage());
                }
            }

        }
    }

    /**
     * Registers only when given an application other than the stored one, so repeated calls with
     * the same Application do not register the callbacks twice and double every count.
     */
    public void initialize(Application app) {
        if (application == null || application != app) {
            synchronized (this) {
                if (application == null || application != app) {
                    application = app;

                    application.registerActivityLifecycleCallbacks(this);

                    if (debug) {
                        Log.d("ActivityLifecycle", "initialize()");
                    }
                }
            }
        }
    }

    public void addCountListener(ActivityCountListener listener) {

        // contains uses equals, so adding the same listener twice keeps one entry and it is
        // notified once per change.
        if (!countListeners.contains(listener)) {
            countListeners.add(listener);
        }
    }

    /**
     * Removes listeners whose runtime class equals clazz exactly, skipping null entries; listeners
     * of a subclass of clazz are kept.
     */
    public void removeCountListener(Class clazz) {
        CommonUtils.removeMatching(countListeners, new NonNullClassMatchPredicate(this, clazz));
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Same exact-class removal as removeCountListener, but through a matcher that has no null
     * test.
     */
    public void removeCountListenersByClass(Class clazz) {
        CommonUtils.removeMatching(countListeners, new ClassMatchPredicate(this, clazz));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.add(activity);
        }
        // The size is read after the lock is released; the first activity created reports 1.
        notifyCountChanged(activities.size());

        if (debug) {
            Log.d("ActivityLifecycle", "onActivityCreated:" + activity.getClass().getName() + " savedInstanceState " + (null == savedInstanceState ? "is null" : "is not null"));
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
        notifyCountChanged(activities.size());

        if (debug) {
            Log.d("ActivityLifecycle", "onActivityDestroyed:" + activity.getClass().getName());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (debug) {
            Log.d("ActivityLifecycle", "onActivityPaused:" + activity.getClass().getName());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (debug) {
            Log.d("ActivityLifecycle", "onActivityResumed:" + activity.getClass().getName());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (debug) {
            Log.d("ActivityLifecycle", "onActivitySaveInstanceState:" + activity.getClass().getName());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // incrementAndGet passes the new value, so listeners see 1 when the first activity starts.
        // The matching decrementAndGet gives 0 once every started activity has stopped.
        notifyStateChanged(startedCount.incrementAndGet());
        if (debug) {
            Log.d("ActivityLifecycle", "onActivityStarted:" + activity.getClass().getName());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        notifyStateChanged(startedCount.decrementAndGet());
        if (debug) {
            Log.d("ActivityLifecycle", "onActivityStopped:" + activity.getClass().getName());
        }
    }

    private ActivityTracker() {
    }
}

/*
 * Checks that ActivityTracker reports the number of live activities to its count listener as two
 * activities are created and then destroyed. The listener records every count in the order it
 * arrives.
 */
package com.lb.library;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Test
    public void countsTheActivitiesThatAreAlive() {
        final List<Integer> counts = new ArrayList<>();
        ActivityTracker tracker = ActivityTracker.getInstance();
        // Bound to the test application, whose activities the controllers below create and
        // destroy.
        tracker.initialize(RuntimeEnvironment.getApplication());
        tracker.addCountListener(new ActivityCountListener() {
            @Override
            public void onActivityCountChanged(int count) {
                counts.add(count);
            }
        });

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop().destroy();
        second.pause().stop().destroy();

        // The tracker is a process-wide singleton: earlier tests may have left activities alive.
        int base = counts.get(0) - 1;
        // Expected counts are relative to the first one: if two activities were still alive, the
        // first count is 3, base is 2 and the expected list is [3, 4, 3, 2].
        assertEquals(Arrays.asList(base + 1, base + 2, base + 1, base), counts);
    }
}

/*
 * Matcher used by removeCountListenersByClass; it selects listeners whose runtime class is exactly
 * the given class, with no null test.
 */
package com.lb.library;

class ClassMatchPredicate implements Matcher {
    final Class clazz;

    @Override
    public boolean matches(Object listener) {
        return ((ActivityCountListener) listener).getClass() == clazz;
    }

    ClassMatchPredicate(ActivityTracker activityLifecycle, Class clazz) {
        this.clazz = clazz;
    }
}

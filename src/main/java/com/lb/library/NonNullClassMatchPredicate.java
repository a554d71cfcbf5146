/*
 * Matcher used by removeCountListener; it selects non-null listeners whose runtime class is
 * exactly the given class, so null entries never match.
 */
package com.lb.library;

class NonNullClassMatchPredicate implements Matcher {
    final Class clazz;

    @Override
    public boolean matches(Object listener) {
        return listener != null && ((ActivityCountListener) listener).getClass() == clazz;
    }

    NonNullClassMatchPredicate(ActivityTracker activityLifecycle, Class clazz) {
        this.clazz = clazz;
    }
}

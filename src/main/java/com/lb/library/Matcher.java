package com.lb.library;

/**
 * Tells whether an element of a collection is the one looked for; used by
 * CommonUtils.removeMatching.
 */
public interface Matcher {
    boolean matches(Object item);
}

/*
 * Global flag read by CustomFileProvider and FileUtils to decide whether swallowed exceptions get
 * printed or logged.
 */
package com.lb.library;

public class DebugConfig {
    public static boolean debug = true;
}

package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for the Google Play services asynchronous task: its result and its completion
 * listeners.
 */
public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);
}

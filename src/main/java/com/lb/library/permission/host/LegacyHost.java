/*
 * Stands in for any host on devices below API 23, where runtime permissions do not exist. It never
 * reports a need for a rationale, and both request paths throw.
 */
package com.lb.library.permission.host;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import com.lb.library.dialog.DialogBuilder;

class LegacyHost extends PermissionHost {
  public LegacyHost(Object host) {
    super(host);
  }

  @Override
  public Context getContext() {
    // Resolves a Context by host type, checked in order: Activity, then support Fragment, then
    // framework Fragment. Any other object throws IllegalStateException.
    if (getHost() instanceof Activity) {
      return ((Context) getHost());
    }
    if (getHost() instanceof android.support.v4.app.Fragment) {
      return ((android.support.v4.app.Fragment) getHost()).getContext();
    }
    if (getHost() instanceof Fragment) {
      return ((Fragment) getHost()).getActivity();
    }
    throw new IllegalStateException("Unknown host: " + getHost());
  }

  @Override
  public void requestPermissions(int requestCode, String... permissions) {
    throw new IllegalStateException("Should never be requesting permissions on API < 23!");
  }

  @Override
  public boolean shouldShowRationale(String permission) {
    // Because this is always false, PermissionHost.requestPermissions with a dialog builder goes
    // straight to requestPermissions here, which throws.
    return false;
  }

  @Override
  public void showRationale(int requestCode, DialogBuilder dialogBuilder, String... permissions) {
    throw new IllegalStateException("Should never be requesting permissions on API < 23!");
  }
}

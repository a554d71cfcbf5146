/*
 * Wraps an AppCompatActivity so that permission requests and rationale checks go through
 * ActivityCompat. Rationale dialogs are placed through the support fragment manager that
 * SupportFragmentHost.showRationale uses.
 */
package com.lb.library.permission.host;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

class AppCompatActivityHost extends SupportFragmentHost {
  public AppCompatActivityHost(AppCompatActivity host) {
    super(host);
  }

  @Override
  public Context getContext() {
    return ((Context) getHost());
  }

  @Override
  public void requestPermissions(int requestCode, String... permissions) {
    ActivityCompat.requestPermissions((Activity) getHost(), permissions, requestCode);
  }

  @Override
  public boolean shouldShowRationale(String permission) {
    return ActivityCompat.shouldShowRequestPermissionRationale((Activity) getHost(), permission);
  }

  @Override
  public FragmentManager getFragmentManager() {
    // The support manager is returned instead of getFragmentManager(), so the tag lookup in
    // SupportFragmentHost finds RationaleDialogFragmentCompat instances it added earlier.
    return ((AppCompatActivity) getHost()).getSupportFragmentManager();
  }
}

/*
 * Defines the contract each permission host fulfils and picks the concrete host. The createHost
 * overloads return LegacyHost below API 23 and otherwise a wrapper matching the caller's type. The
 * wrapped object is stored untyped and each subclass casts it back.
 */
package com.lb.library.permission.host;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import com.lb.library.dialog.DialogBuilder;

public abstract class PermissionHost {
  private Object host;

  public PermissionHost(Object host) {
    this.host = host;
  }

  public Object getHost() {
    return host;
  }

  public abstract Context getContext();

  public abstract boolean shouldShowRationale(String permission);

  public abstract void requestPermissions(int requestCode, String... permissions);

  public abstract void showRationale(int requestCode, DialogBuilder dialogBuilder, String... permissions);

  /**
   * A single permission needing a rationale sends the whole set to the dialog. Example: with three
   * permissions where only the second returns true, the loop stops there and showRationale
   * receives all three.
   */
  public void requestPermissions(int requestCode, DialogBuilder dialogBuilder, String... permissions) {
    boolean showRationale = false;

    for (String perm : permissions) {
      if (shouldShowRationale(perm)) {
        showRationale = true;
        break;
      }
    }

    if (showRationale) {
      showRationale(requestCode, dialogBuilder, permissions);
    } else {
      requestPermissions(requestCode, permissions);
    }
  }

  public static PermissionHost createHost(Activity host) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return new LegacyHost(host);
    }

    // AppCompatActivity is tested first because it is also an Activity; otherwise the fallback
    // would wrap it with the framework fragment manager.
    if (host instanceof AppCompatActivity) {
      return new AppCompatActivityHost((AppCompatActivity) host);
    }

    return new ActivityHost(host);
  }

  public static PermissionHost createHost(Fragment host) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return new LegacyHost(host);
    }

    return new FrameworkFragmentPermissionHost(host);
  }

  public static PermissionHost createHost(android.support.v4.app.Fragment host) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return new LegacyHost(host);
    }

    return new SupportFragmentPermissionHost(host);
  }
}

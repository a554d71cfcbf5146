/*
 * Adapts a plain framework Activity to the permission-host contract. It casts the wrapped host
 * back to Activity and passes permission requests and rationale checks to ActivityCompat.
 */
package com.lb.library.permission.host;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

class ActivityHost extends FrameworkFragmentHost {
  public ActivityHost(Activity host) {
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
    // The framework manager, not the support one, is what FrameworkFragmentHost.showRationale
    // searches and adds the rationale dialog to.
    return ((Activity) getHost()).getFragmentManager();
  }
}

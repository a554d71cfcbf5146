/*
 * Wraps a support-library Fragment. Permission requests and rationale checks go to the fragment so
 * its own result callback receives them, and rationale dialogs go into its child fragment manager.
 */
package com.lb.library.permission.host;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class SupportFragmentPermissionHost extends SupportFragmentHost {
  public SupportFragmentPermissionHost(Fragment host) {
    super(host);
  }

  @Override
  public Context getContext() {
    // Null while the fragment is not attached to an activity.
    return ((Fragment) getHost()).getActivity();
  }

  @Override
  public void requestPermissions(int requestCode, String... permissions) {
    ((Fragment) getHost()).requestPermissions(permissions, requestCode);
  }

  @Override
  public boolean shouldShowRationale(String permission) {
    return ((Fragment) getHost()).shouldShowRequestPermissionRationale(permission);
  }

  @Override
  public FragmentManager getFragmentManager() {
    return ((Fragment) getHost()).getChildFragmentManager();
  }
}

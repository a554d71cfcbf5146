/*
 * Wraps a framework Fragment. Permission calls go to the fragment itself so that its own result
 * callback receives them, and rationale dialogs go into its child fragment manager.
 */
package com.lb.library.permission.host;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

class FrameworkFragmentPermissionHost extends FrameworkFragmentHost {
  public FrameworkFragmentPermissionHost(Fragment host) {
    super(host);
  }

  @Override
  public Context getContext() {
    // getActivity() returns null while the fragment is detached, so callers receive null in that
    // state.
    return ((Fragment) getHost()).getActivity();
  }

  /**
   * These Fragment methods exist only from API 23. PermissionHost.createHost builds this class
   * only when SDK_INT is at least M.
   */
  @SuppressLint("NewApi")
  @Override
  public void requestPermissions(int requestCode, String... permissions) {
    ((Fragment) getHost()).requestPermissions(permissions, requestCode);
  }

  @SuppressLint("NewApi")
  @Override
  public boolean shouldShowRationale(String permission) {
    return ((Fragment) getHost()).shouldShowRequestPermissionRationale(permission);
  }

  @Override
  public FragmentManager getFragmentManager() {
    return ((Fragment) getHost()).getChildFragmentManager();
  }
}

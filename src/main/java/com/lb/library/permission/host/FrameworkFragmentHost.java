/*
 * Base for hosts backed by framework android.app fragments. Subclasses supply the FragmentManager,
 * and this class uses it to keep at most one rationale dialog showing, keyed by a fixed tag.
 */
package com.lb.library.permission.host;

import android.app.Fragment;
import android.app.FragmentManager;
import android.util.Log;

import com.lb.library.dialog.DialogBuilder;
import com.lb.library.permission.RationaleDialogFragment;

public abstract class FrameworkFragmentHost extends PermissionHost {
  public FrameworkFragmentHost(Object host) {
    super(host);
  }

  public abstract FragmentManager getFragmentManager();

  @Override
  public void showRationale(int requestCode, DialogBuilder dialogBuilder, String... permissions) {
    FragmentManager fm = getFragmentManager();
    // The tag must match the one passed to showDialog below. If a dialog already sits under it, a
    // second call only logs, so two quick calls produce a single dialog.
    Fragment fragment = fm.findFragmentByTag("RationaleDialogFragment");
    if (!(fragment instanceof RationaleDialogFragment)) {
      RationaleDialogFragment.newInstance(requestCode, dialogBuilder, permissions).showDialog(fm, "RationaleDialogFragment");
    } else {
      Log.d("BFPermissionsHelper", "Found existing fragment, not showing rationale.");
    }
  }
}

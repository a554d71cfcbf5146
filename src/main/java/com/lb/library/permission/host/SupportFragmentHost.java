/*
 * Base for hosts using support-library fragments. showRationale adds a
 * RationaleDialogFragmentCompat under a fixed tag to the manager the subclass provides, unless one
 * is already there.
 */
package com.lb.library.permission.host;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.lb.library.dialog.DialogBuilder;
import com.lb.library.permission.RationaleDialogFragmentCompat;

public abstract class SupportFragmentHost extends PermissionHost {
  public SupportFragmentHost(Object host) {
    super(host);
  }

  public abstract FragmentManager getFragmentManager();

  @Override
  public void showRationale(int requestCode, DialogBuilder dialogBuilder, String... permissions) {
    FragmentManager fm = getFragmentManager();
    // The lookup and show() use the same tag, so an existing dialog blocks a duplicate and only a
    // debug line is written.
    Fragment fragment = fm.findFragmentByTag("RationaleDialogFragmentCompat");
    if (!(fragment instanceof RationaleDialogFragmentCompat)) {
      DialogFragment dialogFragment = RationaleDialogFragmentCompat.newInstance(requestCode, dialogBuilder, permissions);

      // The new dialog is shown only when fm.isStateSaved() returns false. Otherwise it is dropped
      // without logging.
      if (!fm.isStateSaved()) {
        // show() commits a fragment transaction, and a commit after the manager has saved its
        // state throws IllegalStateException.
        dialogFragment.show(fm, "RationaleDialogFragmentCompat");
      }
    } else {
      Log.d("BSPermissionsHelper", "Found existing fragment, not showing rationale.");
    }
  }
}

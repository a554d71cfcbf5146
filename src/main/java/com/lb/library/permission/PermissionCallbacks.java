package com.lb.library.permission;

import java.util.List;

/**
 * Implemented by the activity or fragment that asks for permissions; told which of them were
 * granted and which denied (PermissionHelper.onRequestPermissionsResult).
 */
public interface PermissionCallbacks {
    void onPermissionsGranted(int requestCode, List perms);

    void onPermissionsDenied(int requestCode, List perms);
}

package com.lb.library.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: check, request (with a rationale dialog when the system asks for one) and
 * hand the system's answer to the asking activity's PermissionCallbacks.
 */
public class PermissionHelper {

    /**
     * True when every permission is granted; always true below API 23, where they are granted at
     * install.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the request's permissions. When all are held already, the asker is told at once
     * that they were granted; otherwise the rationale dialog or the system prompt comes first.
     */
    public static void requestPermissions(PermissionRequest request) {
        if (hasPermissions(request.getHost().getContext(), request.getPermissions())) {
            String[] permissions = request.getPermissions();
            int[] grantResults = new int[permissions.length];
            Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
            onRequestPermissionsResult(request.getRequestCode(), permissions, grantResults, request.getHost().getHost());
            return;
        }
        request.getHost().requestPermissions(request.getRequestCode(), request.getDialogBuilder(), request.getPermissions());
    }

    /**
     * Splits the system's answer into granted and denied permissions and tells each receiver that
     * is a PermissionCallbacks: first the granted ones, then the denied ones (each only if any).
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }
}

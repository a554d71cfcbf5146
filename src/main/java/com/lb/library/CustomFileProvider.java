/*
 * FileProvider subclass that wraps each inherited operation in a try block. On failure it prints
 * the exception only when DebugConfig.debug is set and returns a fallback, so the failure never
 * reaches the provider's caller. insert and update never reach the parent and return null and 0.
 */
package com.lb.library;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.support.v4.content.FileProvider;

/**
 * FileProvider that swallows the exceptions of its operations and answers with a default value instead.
 */
public class CustomFileProvider extends FileProvider {
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // A failure while attaching provider info is swallowed, so it does not propagate out of
        // provider setup.
        try {
            super.attachInfo(context, info);
        } catch (Exception ex) {
            if (DebugConfig.debug) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return super.delete(uri, selection, selectionArgs);
        } catch (Exception ex) {
            if (DebugConfig.debug) {
                ex.printStackTrace();
            }
            // 0 tells the caller that no rows were deleted.
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        try {
            return super.getType(uri);
        } catch (Exception ex) {
            if (DebugConfig.debug) {
                ex.printStackTrace();
            }
            // Generic binary type, answered whenever the parent cannot resolve one for the uri.
            return "application/octet-stream";
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are not supported: insert returns null and update returns 0, neither touching the
        // parent.
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        try {
            return super.openFile(uri, mode);
        } catch (Exception ex) {
            if (DebugConfig.debug) {
                ex.printStackTrace();
            }
            // A null descriptor replaces the parent's exception, so callers must check for null.
            return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        try {
            return super.query(uri, projection, queryArgs, cancellationSignal);
        } catch (Exception ex) {
            if (DebugConfig.debug) {
                ex.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

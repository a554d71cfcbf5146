/*
 * Completes EditHistory.push after it is handed to CommonUtils.runInBackground. It compresses the
 * bitmap to JPEG at quality 100, then, under the history's lock, adds the bytes as the newest undo
 * entry, trims the oldest past maxSize, clears redo and notifies the listener with both sizes.
 */
package com.zendavo.photoeditor.photoeditor;

import android.graphics.Bitmap;

import app.media.CommonUtils;

import java.io.ByteArrayOutputStream;

class HistoryPushTask implements Runnable
{
    final EditHistory editHistory;
    final Bitmap bitmap;
    final boolean recordHash;

    HistoryPushTask(EditHistory eh, Bitmap b, boolean r)
    {
        this.editHistory = eh;
        this.bitmap = b;
        this.recordHash = r;
    }

    @Override
    public void run()
    {
        editHistory.currentBitmap = bitmap;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Compression runs before the lock is taken, so undo and redo calls are not held up by it.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bytes = bos.toByteArray();
        if (recordHash)
        {
            editHistory.savedHash = bytes.hashCode();
        }
        synchronized (editHistory)
        {
        editHistory.undoStack.push(bytes);
        editHistory.position++;
        CommonUtils.closeQuietly(bos);

        if (editHistory.undoStack.size() > editHistory.maxSize)
            editHistory.undoStack.remove(0);
        // A new edit discards anything that was undone, so redo has nothing left to restore.
        editHistory.redoStack.clear();
        if (editHistory.listener != null)
            editHistory.listener.onStackChanged(editHistory.undoStack.size(), editHistory.redoStack.size());
        }
    }
}

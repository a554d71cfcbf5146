/*
 * Holds the editor's undo and redo history as one static instance shared by the editor activity,
 * its tools and HistoryPushTask. Each entry is a JPEG byte array: push shows the new bitmap at
 * once and hands compression to a HistoryPushTask, while undo and redo move arrays between the two
 * stacks and notify the registered listener with both sizes. Stack access is synchronized on the
 * instance, and reset ends a session by emptying everything and dropping the listener.
 */
package com.zendavo.photoeditor.photoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.media.CommonUtils;

import java.util.Stack;

public class EditHistory
{
    private static EditHistory instance;

    /**
     * Oldest entry sits at index 0 and the newest on top, so remove(0) trims the oldest once the
     * stack outgrows maxSize.
     */
    Stack undoStack;
    Stack redoStack;
    HistoryListener listener;
    Bitmap currentBitmap;
    int maxSize;
    /**
     * Rises with each push and redo and falls with each undo; trimming does not lower it, so it
     * counts edits made rather than entries held.
     */
    int position;
    /**
     * Identity hash of the array recorded by a push with recordHash set, compared by the editor on
     * undo and redo.
     */
    int savedHash;

    private EditHistory()
    {
        undoStack = new Stack();
        redoStack = new Stack();
        savedHash = 0;
        // One history entry per 8 MB of heap, at least 4
        maxSize = (int)(Runtime.getRuntime().maxMemory() / (8 * 1024 * 1024));
        if (maxSize <= 4)
            maxSize = 4;
        position = 0;
    }

    public static EditHistory getInstance()
    {
        if (instance == null)
        {
            synchronized (EditHistory.class)
            {
                if (instance == null)
                {
                    instance = new EditHistory();
                }
            }
        }
        return instance;
    }

    public synchronized void reset()
    {
        savedHash = 0;
        undoStack.clear();
        redoStack.clear();
        position = 0;
        setListener(null);
    }

    public void setCurrentBitmap(Bitmap bitmap)
    {
        currentBitmap = bitmap;
    }

    public void push(Bitmap bitmap, boolean recordHash)
    {
        // Shown at once, so a tool opened before the background push has run finds the bitmap.
        currentBitmap = bitmap;
        CommonUtils.runInBackground(new HistoryPushTask(this, bitmap, recordHash));
    }

    public void setListener(HistoryListener l)
    {
        listener = l;
    }

    public int getSavedHash()
    {
        return savedHash;
    }

    /**
     * A recycled bitmap is rebuilt by decoding the newest JPEG entry; with an empty undo stack the
     * peek throws EmptyStackException.
     */
    public Bitmap getCurrentBitmap()
    {
        if (currentBitmap.isRecycled())
            return BitmapFactory.decodeByteArray(getLatestBytes(), 0, getLatestBytes().length);
        return currentBitmap;
    }

    public int getPosition()
    {
        return position;
    }

    public synchronized byte[] getLatestBytes()
    {
        return (byte[]) undoStack.peek();
    }

    public synchronized byte[] redo()
    {
        byte[] bytes = (byte[]) redoStack.pop();
        undoStack.push(bytes);
        position ++;
        if (undoStack.size() > maxSize)
            undoStack.remove(0);
        if (listener != null)
            listener.onStackChanged(undoStack.size(), redoStack.size());
        return bytes;
    }

    public synchronized byte[] undo()
    {
        // Popping an empty stack throws EmptyStackException; the editor enables undo only with
        // more than one entry, so after this pop one entry still remains for getLatestBytes.
        byte[] bytes = (byte[]) undoStack.pop();
        position --;
        redoStack.push(bytes);
        if (redoStack.size() > maxSize)
            redoStack.remove(0);
        if (listener != null)
            listener.onStackChanged(undoStack.size(), redoStack.size());
        return bytes;
    }
}

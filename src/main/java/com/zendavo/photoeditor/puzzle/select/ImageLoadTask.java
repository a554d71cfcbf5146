/*
 * Loads the image paths of the controller's current bucket from MediaStore, newest first, and
 * shows the activity's progress indicator while it runs. When a path's file is missing, the task
 * looks in the same folder for a file whose path contains the display name without its extension.
 * The result reaches the grid only if the bucket captured at construction is still the
 * controller's current bucket.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.lb.library.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageLoadTask extends AsyncTask<Void, Void, List> {
    final PuzzleBodyController owner;
    /**
     * Captured when the task is built and compared by reference, not by id, in onPostExecute.
     */
    private final ImageBucket bucket;

    protected void onPreExecute() {
        owner.activity.getOptionsMenu().show();
    }

    protected List doInBackground(Void[] params) {
        List list = new ArrayList();

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projections = {"[_data]", "_display_name"};
        String selection = null;
        String[] selectionArgs = null;
        // Bucket id 0, the all-images bucket, runs the query with no selection, so every image on
        // external storage is listed.
        if (owner.currentBucket.getBucketId() != 0) {
            selection = "[bucket_id] = ?";
            selectionArgs = new String[]{String.valueOf(owner.currentBucket.getBucketId())};
        }

        // Reads owner.currentBucket when the query runs. If that has changed since construction,
        // onPostExecute discards the result anyway.
        Cursor cursor = owner.resolver.query(uri, projections, selection, selectionArgs, "[datetaken] DESC");

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String path = cursor.getString(0);
                if (!FileUtils.exists(path)) {
                    // look for a file in the same folder whose name matches the display name
                    try {
                        String fileDir = path.substring(0, path.lastIndexOf("/"));
                        File file = new File(fileDir);
                        File[] files = file.listFiles();
                        String name = cursor.getString(1);
                        // A display name with no dot, a path with no slash, or a folder that
                        // cannot be listed (files is null) throws here or in the loop. The catch
                        // then skips this row.
                        name = name.substring(0, name.lastIndexOf("."));
                        for (File filename : files) {
                            if (filename.isFile() && filename.exists()) {
                                String pathname = filename.getAbsolutePath();
                                // Example: display name "IMG_01.jpg" becomes "IMG_01" and matches
                                // "/dir/IMG_01(1).jpg". Only the first matching image file that is
                                // not already in the list is taken.
                                if (pathname.contains(name) && !list.contains(pathname) && FileUtils.getMimeType(pathname).contains("image")) {
                                    list.add(pathname);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    list.add(path);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return list;
    }

    protected void onPostExecute(List list) {
        // A load for a bucket that is no longer shown leaves the grid to the newer load.
        if (bucket != owner.currentBucket) {
            return;
        }
        // A stale load leaves the progress indicator showing, and the newer load hides it when it
        // finishes.
        owner.activity.getOptionsMenu().hide();
        owner.adapter.setItems(list);
    }

    /**
     * The token argument is ignored.
     */
    ImageLoadTask(PuzzleBodyController controller, LoaderToken loaderToken) {
        owner = controller;
        bucket = controller.currentBucket;
    }
}

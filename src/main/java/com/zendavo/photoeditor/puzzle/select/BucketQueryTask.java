/*
 * Queries MediaStore images in the background for one row per folder, with image count, folder id,
 * name and the path of the newest image as cover. Back on the main thread it puts an "all images"
 * bucket in front, whose count is the sum of all folders and whose cover is taken from the first
 * folder. The list then goes to the owner's menu adapter.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

class BucketQueryTask extends AsyncTask<Void, Void, List> {
    final PuzzleMenuController owner;

    protected List doInBackground(Void[] params) {
        List list = new ArrayList();

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The order of this projection fixes the cursor indices 0 to 3 read below: count, id,
        // name, path.
        String[] projections = {"count([_id])", "[bucket_id]", "[bucket_display_name]", "[_data]"};
        // closes the WHERE clause early to group rows per bucket, keeping the newest image as cover
        String selection = "[_size] > -1 ) GROUP BY [bucket_id] HAVING ([datetaken] = max([datetaken])";
        // Folders are listed by display name, ignoring case.
        String sortOrder = "[bucket_display_name] COLLATE NOCASE ASC";
        Cursor cursor = owner.contentResolver.query(uri, projections, selection, null, sortOrder);

        // A null or empty cursor yields an empty list, and onPostExecute then shows only the
        // all-images bucket.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ImageBucket group = new ImageBucket();
                group.setImageCount(cursor.getInt(0));
                group.setBucketId(cursor.getInt(1));
                group.setName(cursor.getString(2));
                group.setCoverPath(cursor.getString(3));
                list.add(group);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return list;
    }

    protected void onPostExecute(List buckets) {
        int count = 0;
        ImageBucket allBucket = ImageBucket.createAllBucket(owner.activity);
        // With no folders the all-images bucket keeps a null cover path and a count of 0.
        if (!buckets.isEmpty()) {
            allBucket.setCoverPath(((ImageBucket) buckets.get(0)).getCoverPath());
        }

        for (ImageBucket bucket : (List<ImageBucket>) buckets) {
            count += bucket.getImageCount();
        }

        allBucket.setImageCount(count);
        // Added at index 0 with its default bucket id of 0, which ImageLoadTask reads as no folder
        // filter.
        buckets.add(0, allBucket);
        owner.adapter.setItems(buckets);
    }

    BucketQueryTask(PuzzleMenuController controller, BucketLoaderToken token) {
        owner = controller;
    }
}

/*
 * Plain data holder for one image folder: MediaStore bucket id, display name, cover image path and
 * image count.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.content.Context;

import com.cameraforphone11.camerapromax.R;

public class ImageBucket {
    private int bucketId;
    private String name;
    private String coverPath;
    private int imageCount;

    /**
     * The all-images bucket leaves bucketId at 0, which ImageLoadTask reads as "no folder filter".
     * Its count and cover stay 0 and null until BucketQueryTask fills them.
     */
    public static ImageBucket createAllBucket(Context context) {
        ImageBucket bucket = new ImageBucket();
        bucket.name = context.getString(R.string.puzzle_all_image);
        return bucket;
    }

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getName() {
        return name;
    }
}

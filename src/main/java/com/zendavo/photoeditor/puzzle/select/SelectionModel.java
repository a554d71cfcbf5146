/*
 * An ordered list of picked SelectImage objects, shared by the bottom panel and its adapter. List
 * positions are the adapter's row positions. Entries are added at the end, removed by index or by
 * equality, and their paths can be rewritten in place. isFull reports nine or more entries for
 * callers that check it; the add methods themselves do not check it.
 */
package com.zendavo.photoeditor.puzzle.select;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.media.CommonUtils;

public class SelectionModel {

    @SuppressWarnings("rawtypes")
    private final ArrayList images = new ArrayList();

    public String getPath(int position) {
        return ((SelectImage) images.get(position)).path;
    }

    public void clear() {
        images.clear();
    }

    public void removeImage(SelectImage image) {
        CommonUtils.removeMatching(images, new ImageMatcher(this, image));
    }

    @SuppressWarnings("unchecked")
    public void updateImagePath(SelectImage selectImage, String newPath) {
        // Rewrites the path of every entry equal to the given image, not just the first.
        Iterator iterator = images.iterator();
        do {
            if (!iterator.hasNext())
                break;
            SelectImage image = (SelectImage) iterator.next();
            if (image.equals(selectImage)) {
                image.path = newPath;
            }
        } while (true);
    }

    @SuppressWarnings("unchecked")
    public void addImagePath(String path) {
        images.add(new SelectImage(path));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addImagePaths(List paths) {
        String path;
        // Appends one new SelectImage per path, in iteration order; the add sits in the loop's
        // update clause and runs after each next().
        for (Iterator iterator = paths.iterator(); iterator.hasNext(); images.add(new SelectImage(path))) {
            path = (String) iterator.next();
        }

    }

    public int size() {
        return images.size();
    }

    public void removeAt(int position) {
        // Out-of-range positions, including -1, are ignored without error.
        if (position < 0 || position >= images.size()) {
            return;
        } else {
            images.remove(position);
            return;
        }
    }

    @SuppressWarnings("unchecked")
    public boolean containsPath(String path) {
        Iterator iterator = images.iterator();
        SelectImage selectImage;
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            selectImage = (SelectImage) iterator.next();
        } while (!path.equals(selectImage.path));
        return true;
    }

    @SuppressWarnings("rawtypes")
    public ArrayList getImages() {
        // Returns the live internal list, not a copy, and SelectPanel renumbers its entries' ids
        // in place.
        return images;
    }

    public boolean isFull() {
        // The selection counts as full at nine or more entries.
        return images.size() >= 9;
    }
}

/*
 * Serializable video record holding id, name, duration, size and path; only duration, name and
 * path have accessors. Equality and hash code use id alone, so two items with the same id but
 * different paths are equal and share a hash bucket.
 */
package com.zendavo.photoeditor.videoeditor;

import java.io.Serializable;

public class VideoItem implements Serializable {
    private int id;
    private String name;
    private int duration;
    /**
     * size has no accessor here and appears only in toString.
     */
    private long size;
    private String path;


    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            return true;
        }
        if (o == null || VideoItem.class != o.getClass()) {
            return false;
        }
        if (id != ((VideoItem) o).id) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        // Builds a debug string of all five fields, with the name quoted.
        return new StringBuilder("Video{id=").append(id).append(", name='").append(name).append('\'').append(", duration=").append(duration).append(", size=").append(size).append(", path='").append(path).append('}').toString();
    }
}

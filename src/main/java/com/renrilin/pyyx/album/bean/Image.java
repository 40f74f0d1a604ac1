/*
 * Describes one picture by path, name and dateTime, and makes the path its identity, so it can be
 * found in lists and hash sets by path alone.
 */
package com.renrilin.pyyx.album.bean;

import android.text.TextUtils;

/**
 * A picture from the media store. Two images are equal when their paths are equal.
 */
public class Image {
    public String path;
    public String name;
    public long dateTime;

    public Image(String path, String name, long dateTime) {
        this.path = path;
        this.name = name;
        this.dateTime = dateTime;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Image)) {
            return false;
        }
        // TextUtils.equals treats two null paths as equal, and hashCode gives 0 for a null path to
        // match.
        return TextUtils.equals(path, ((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}

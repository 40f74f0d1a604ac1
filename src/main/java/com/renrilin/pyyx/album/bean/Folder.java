/*
 * Plain holder for one picture directory, filled through its setters. Every field starts as null
 * or 0, and nothing here ties imageCount to the pictures counted or cover to path.
 */
package com.renrilin.pyyx.album.bean;

/**
 * A directory holding pictures: its name, absolute path, cover picture and picture count.
 */
public class Folder {
    private String name;
    private String path;
    /**
     * Null until setCover is called.
     */
    private Image cover;
    private int imageCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Image getCover() {
        return cover;
    }

    public void setCover(Image cover) {
        this.cover = cover;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }
}

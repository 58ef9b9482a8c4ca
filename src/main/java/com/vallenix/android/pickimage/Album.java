package com.vallenix.android.pickimage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A photo album: its name and its images, newest first; the newest is its cover. */
public class Album implements Serializable {
    private final String name;
    private final List<Image> images = new ArrayList<>();

    public Album(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Image> getImages() {
        return images;
    }

    /** The cover image's path, or null for an empty album. */
    public String getCover() {
        return images.isEmpty() ? null : images.get(0).getPath();
    }
}

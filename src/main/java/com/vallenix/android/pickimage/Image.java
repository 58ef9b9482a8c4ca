package com.vallenix.android.pickimage;

import java.io.Serializable;

/**
 * An image picked from the albums or attached to a post: its path (a local file or a URL) and
 * its one-based position in the selection.
 */
public class Image implements Serializable {

    private String path;
    private int index;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

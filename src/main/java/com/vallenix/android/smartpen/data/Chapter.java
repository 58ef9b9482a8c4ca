package com.vallenix.android.smartpen.data;

import java.util.List;

/** A chapter of a smart-pen book, with its sub-chapters, starting at a page of the book. */
public class Chapter {
    public String title;
    public int pageNum;
    public List<Chapter> children;
}

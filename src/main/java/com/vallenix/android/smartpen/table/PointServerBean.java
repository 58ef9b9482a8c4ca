package com.vallenix.android.smartpen.table;

/** One point of a book page as the server stores it. */
public class PointServerBean {
    public float x;
    public float y;
    public long pageId;
    public int paperType;
}

package com.vallenix.android.smartpen.table;

/** One point a pen wrote, in the app's own record form (as it is logged and stored). */
public class FbPointBean {
    public float x;
    public float y;
    public long pageId;
    public int paperType;
}

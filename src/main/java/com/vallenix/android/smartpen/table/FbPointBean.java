package com.vallenix.android.smartpen.table;

/**
 * One point a pen wrote, in the app's own record form (as it is logged and stored). For drawing it
 * also says where a stroke starts or ends, the page's size in the points' units, and the pen's
 * colour and line width; those are not sent.
 */
public class FbPointBean {
    public float x;
    public float y;
    public long pageId;
    public int paperType;
    public transient boolean stroke_start;
    public transient boolean stroke_end;
    public transient float paperWidth;
    public transient float paperHeight;
    public transient int color = 0xFF000000;
    public transient float thickness = 3;

    public float getPaperWidth() {
        return paperWidth;
    }

    public float getPaperHeight() {
        return paperHeight;
    }

    public int getRealColor() {
        return color;
    }

    public float getRealThickness() {
        return thickness;
    }
}

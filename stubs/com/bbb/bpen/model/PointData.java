// Stand-in for the smart pen SDK (com.bbb.bpen, not served): one pen point.
package com.bbb.bpen.model;

/** One point written with the pen: position on the page, the page and its paper type. */
public class PointData {
    private final float x;
    private final float y;
    private final int pageId;
    private final int paperType;

    public PointData(float x, float y, int pageId, int paperType) {
        this.x = x;
        this.y = y;
        this.pageId = pageId;
        this.paperType = paperType;
    }

    public float get_x() {
        return x;
    }

    public float get_y() {
        return y;
    }

    public int getPage_id() {
        return pageId;
    }

    public int getPaper_type() {
        return paperType;
    }
}

package com.vallenix.truman.data;

/** One pen stroke a teacher drew on a slide page: its points, colour (RGB, or ARGB when alpha is set) and width. */
public class Stroke {
    private int pageIndex;
    private int color;
    private int width;
    private Point[] points;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }

    public Point[] getPoints() {
        return points;
    }
}

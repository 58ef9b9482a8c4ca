package com.vallenix.truman.data;

/** A point of a stroke on a slide, as fractions of the slide's width and height. */
public class Point {
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

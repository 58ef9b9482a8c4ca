package com.vallenix.android.module.jingpinban.home.welcome;

/** Where one of the home's welcome tips shows: its index (0-3) and its place on the screen. */
public class WelcomeViewAnchor {
    public final int index;
    public final int startX;
    public final int startY;

    public WelcomeViewAnchor(int index, int startX, int startY) {
        this.index = index;
        this.startX = startX;
        this.startY = startY;
    }
}

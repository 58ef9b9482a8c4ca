package com.vallenix.android.training_camp.utils;

/** Where one guide bubble of the camp home's welcome tour points: its index and its screen point. */
public class WelcomeCampViewAnchor {
    public final int index;
    public final int startX;
    public final int startY;

    public WelcomeCampViewAnchor(int index, int startX, int startY) {
        this.index = index;
        this.startX = startX;
        this.startY = startY;
    }
}

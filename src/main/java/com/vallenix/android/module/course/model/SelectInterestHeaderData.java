package com.vallenix.android.module.course.model;

/** The head row of the interest choice, with its skip action. */
public class SelectInterestHeaderData {
    public interface SkipListener {
        void onSkip();
    }

    private final SkipListener skipListener;

    public SelectInterestHeaderData(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    public SkipListener getSkipListener() {
        return skipListener;
    }
}

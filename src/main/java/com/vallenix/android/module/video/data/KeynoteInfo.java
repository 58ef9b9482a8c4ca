package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

/** The slides of a live room as the engine reports them (engine event onKeynoteInfo). */
public class KeynoteInfo extends BaseData {
    private int id;
    private int currentPageIndex;
    private int totalPageNumber;

    public KeynoteInfo() {
    }

    public KeynoteInfo(int id, int totalPageNumber, int currentPageIndex) {
        this.id = id;
        this.totalPageNumber = totalPageNumber;
        this.currentPageIndex = currentPageIndex;
    }

    public int getId() {
        return id;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public int getTotalPageNumber() {
        return totalPageNumber;
    }
}

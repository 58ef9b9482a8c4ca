package com.vallenix.android.smartpen.data;

/** A page of a book that the user has written on. */
public class NotePageInfo {
    public long pageNum;
}

package com.vallenix.android.servant.data;

/**
 * The top level of the flat tree (a category of questions) with its subjects.
 */
public class Category extends BaseCskItem {
    private Subject[] subjects;

    public Subject[] getSubjects() {
        return subjects;
    }
}

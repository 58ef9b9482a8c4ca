package com.vallenix.android.essay.feature.home;

import java.io.Serializable;

/**
 * One category of essay questions (a question type of the essay exam), as the essay home lists it:
 * its name for the title and its type for the question-list request. Passed to the question list
 * through the route as a serialized extra.
 */
public class EssayCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private String name;

    public EssayCategory() {
    }

    public EssayCategory(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}

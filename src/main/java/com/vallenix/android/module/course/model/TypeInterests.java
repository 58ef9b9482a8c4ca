package com.vallenix.android.module.course.model;

import java.util.List;

/** One interest group: its name, image and the interests it holds. */
public class TypeInterests extends IdNameWithUrl {
    private List<Interest> interests;

    public List<Interest> getInterests() {
        return interests;
    }
}

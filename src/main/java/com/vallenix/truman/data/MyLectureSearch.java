package com.vallenix.truman.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the my-lectures search: the lectures found on it, and how many the keyword finds in
 * all.
 */
public class MyLectureSearch {
    private List<Lecture> data;
    private int total;

    public List<Lecture> getList() {
        return data != null ? data : new ArrayList<Lecture>();
    }

    public int getTotal() {
        return total;
    }
}

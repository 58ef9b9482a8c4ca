package com.vallenix.android.business.sales_view.group.subpage.calendar;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** A prime lecture's study plan: its phases in order. */
public class Syllabus extends BaseData {
    private List<Phase> phases;

    public List<Phase> getPhases() {
        return phases;
    }

    /** One phase of the plan. */
    public static class Phase extends BaseData {
    }
}

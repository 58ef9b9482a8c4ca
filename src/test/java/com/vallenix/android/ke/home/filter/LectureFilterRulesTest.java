package com.vallenix.android.ke.home.filter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The filter dialog's choosing rule: "all" (id 0) is chosen exactly when no other item of the category is. */
public class LectureFilterRulesTest {

    @Test
    public void choosing_keepsAllExactlyWhenNothingElseIsChosen() {
        List<FilterData.FilterItem> items = items(0, 1, 2);
        items.get(0).setSelect(true);

        LectureFilterDialog.choose(items, items.get(1));
        LectureFilterDialog.choose(items, items.get(2));
        assertEquals("[false, true, true]", selected(items));

        // Taking the last choice back chooses "all" again.
        LectureFilterDialog.choose(items, items.get(1));
        LectureFilterDialog.choose(items, items.get(2));
        assertEquals("[true, false, false]", selected(items));

        // "All" clears the other choices.
        LectureFilterDialog.choose(items, items.get(2));
        LectureFilterDialog.choose(items, items.get(0));
        assertEquals("[true, false, false]", selected(items));
    }

    private static List<FilterData.FilterItem> items(int... ids) {
        List<FilterData.FilterItem> items = new ArrayList<>();
        for (int id : ids) {
            FilterData.FilterItem item = new FilterData.FilterItem();
            item.id = id;
            items.add(item);
        }
        return items;
    }

    private static String selected(List<FilterData.FilterItem> items) {
        List<Boolean> r = new ArrayList<>();
        for (FilterData.FilterItem item : items) {
            r.add(item.isSelect());
        }
        return r.toString();
    }
}

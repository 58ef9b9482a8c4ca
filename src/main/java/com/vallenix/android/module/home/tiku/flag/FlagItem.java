package com.vallenix.android.module.home.tiku.flag;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/** A red dot ("flag") the server puts on a menu item of a course (FlagApi); read by Gson. */
public class FlagItem extends BaseData {
    private long id;
    /** The menu item's type the dot is on. */
    private String type;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /** The answer of {@link FlagApi#getFlagItems}. */
    public static class FlagItemRsp extends BaseData {
        private List<FlagItem> flagItems = new ArrayList<>();

        public List<FlagItem> getFlagItems() {
            return flagItems;
        }
    }
}

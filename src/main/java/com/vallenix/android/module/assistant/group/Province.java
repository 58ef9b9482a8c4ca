package com.vallenix.android.module.assistant.group;

import com.vallenix.android.common.data.BaseData;

/**
 * A province the assistant group can be joined for (the district pick): its id, sent back when
 * asking for that province's assistant link, and its names.
 */
public class Province extends BaseData {

    public long id;
    public String name;
    public String shortName;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The short name the picker shows; the full name where there is none. */
    public String getShortName() {
        return shortName == null || shortName.isEmpty() ? name : shortName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Province && ((Province) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}

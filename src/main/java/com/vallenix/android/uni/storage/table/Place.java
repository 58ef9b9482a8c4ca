package com.vallenix.android.uni.storage.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A place of the city list (type 1 province, 2 city, 3 county). Ids follow the area codes: a
 * province's ends in 0000, its cities' ids lie within the next 10000 and a city's counties within
 * the next 100.
 */
@DatabaseTable(tableName = "place")
public class Place {
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private int type;

    public Place() {
    }

    public Place(int id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public static boolean isProvince(int id) {
        return id % 10000 == 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}

package com.vallenix.android.ke.home.location;

/**
 * A province the lecture home can be filtered by (KeApis.getProvinceLocations); read by Gson.
 */
public class Location {
    private int id;
    private String name;
    private String shortName;

    public Location() {
    }

    public Location(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }
}

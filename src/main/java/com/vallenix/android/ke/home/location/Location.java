package com.vallenix.android.ke.home.location;

/**
 * A province the lecture home can be filtered by (KeApis.getProvinceLocations); read by Gson.
 */
public class Location {
}

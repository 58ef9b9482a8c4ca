package com.vallenix.android.uni.feature.address.api;

import unnamed.ApiHost;

/** The urls of the address calls: the user's addresses under the app's server. */
final class ApiUrl {
    private ApiUrl() {
    }

    private static String addresses() {
        return ApiHost.getHost() + "/my/addresses";
    }

    static String addressList() {
        return addresses();
    }

    static String addressAdd() {
        return addresses() + "/add?convert=0";
    }

    static String addressDefault() {
        return addresses() + "/default";
    }

    static String addressDelete(int addressId) {
        return addresses() + "/" + addressId + "/delete";
    }

    static String addressUpdate(int addressId) {
        return addresses() + "/" + addressId + "/update?convert=0";
    }

    static String addressDefaultSet(int addressId) {
        return addresses() + "/" + addressId + "/setdefault";
    }
}

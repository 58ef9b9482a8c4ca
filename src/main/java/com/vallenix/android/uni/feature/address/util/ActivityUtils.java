/*
 * Opens the address edit and address list screens, choosing each screen's behaviour with a "mode"
 * extra. For the edit screen, 1 creates and 2 edits the given address. For the list screen, 1
 * manages and 2 selects. Create, edit and select start for a result with the left-right animation,
 * while management starts without a result.
 */
package com.vallenix.android.uni.feature.address.util;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.uni.feature.address.activity.AddressEditActivity;
import com.vallenix.android.uni.feature.address.activity.AddressListActivity;
import com.vallenix.android.uni.feature.address.data.Address;

public class ActivityUtils extends com.vallenix.android.uni.util.ActivityUtils {

    /**
     * A result code for a deleted address, distinct from Activity's RESULT_OK (-1),
     * RESULT_CANCELED (0) and RESULT_FIRST_USER (1).
     */
    public static final int RESULT_DELETE = 1000;

    /**
     * 新建地址
     */
    public static void toAddressCreate(Activity from, int requestCode) {
        toAddressEdit(from, 1, null, requestCode);
    }

    /**
     * 编辑地址
     */
    public static void toAddressEdit(Activity from, Address address, int requestCode) {
        toAddressEdit(from, 2, address, requestCode);
    }

    private static void toAddressEdit(Activity from, int mode, Address address, int requestCode) {
        Intent intent = new Intent(from, AddressEditActivity.class);
        intent.putExtra("mode", mode);
        // Create passes null, so the "address" extra is left out entirely.
        if (address != null) {
            intent.putExtra("address", address);
        }
        startActivityForResultAnimLeftRight(from, intent, requestCode, true);
    }

    /**
     * 地址管理
     */
    public static void toAddressManager(Activity from) {
        Intent intent = new Intent(from, AddressListActivity.class);
        intent.putExtra("mode", 1);
        // Management sends 0 as the selected id, while selection with no given id sends -1.
        intent.putExtra("id.select", 0);
        startActivity(from, intent, true);
    }

    /**
     * 选择地址
     */
    public static void toAddressSelect(Activity from, int requestCode) {
        toAddressSelect(from, -1, requestCode);
    }

    public static void toAddressSelect(Activity from, int selectAddressId, int requestCode) {
        Intent intent = new Intent(from, AddressListActivity.class);
        intent.putExtra("mode", 2);
        intent.putExtra("id.select", selectAddressId);
        startActivityForResultAnimLeftRight(from, intent, requestCode, true);
    }
}

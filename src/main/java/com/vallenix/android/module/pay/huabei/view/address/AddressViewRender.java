package com.vallenix.android.module.pay.huabei.view.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.uni.feature.address.activity.AddressListActivity;
import com.vallenix.android.uni.feature.address.data.Address;

import unnamed.AddressNavigator;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ToastUtils;

/** The delivery address of an order: a tap picks one from the user's addresses; an order needs one. */
public class AddressViewRender {
    private static final int REQUEST_ADDRESS = 641;

    private final Activity activity;
    private AddressView addressView;
    private Address selectedAddress;

    public AddressViewRender(Activity activity) {
        this.activity = activity;
    }

    public void attach(View container, AddressView view) {
        addressView = view;
        ((ViewGroup) container).addView(view);
        view.setOnClickListener(v -> Router.getInstance().open(activity, new RouteRequest.Builder()
                .path(AddressNavigator.ADDRESS_LIST)
                .param("mode", AddressListActivity.MODE_SELECT)
                .param("addressId", selectedAddress != null ? selectedAddress.getId() : -1)
                .requestCode(REQUEST_ADDRESS)
                .build()));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            selectedAddress = (Address) data.getSerializableExtra("address");
            addressView.render(selectedAddress);
        }
    }

    public boolean checkValid() {
        if (selectedAddress == null) {
            ToastUtils.show("请选择收货地址");
            return false;
        }
        return true;
    }

    public Address getSelectedAddress() {
        return selectedAddress;
    }
}

package com.vallenix.android.module.pay.huabei.view.address;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.vallenix.android.uni.feature.address.data.Address;

/** A pay screen's delivery address row: the chosen address, or that one must be chosen. */
public class AddressView extends AppCompatTextView {

    public AddressView(Context context) {
        super(context);
        render(null);
    }

    public void render(Address address) {
        setText(address == null ? "请选择收货地址"
                : address.getName() + " " + address.getPhone() + "\n" + address.getProvince() + address.getCity());
    }
}

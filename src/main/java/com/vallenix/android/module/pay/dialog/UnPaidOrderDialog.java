package com.vallenix.android.module.pay.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.vallenix.android.module.pay.data.UnPaidOrder;

/**
 * Tells the user that an order of this product is made and not paid (the order is read under
 * UnPaidOrder's class name); closing it closes the pay screen, so no second order is made.
 */
public class UnPaidOrderDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        UnPaidOrder order = (UnPaidOrder) requireArguments().getSerializable(UnPaidOrder.class.getName());
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle("你有一笔未支付的订单")
                .setMessage((order.getTitle() != null ? order.getTitle() + "\n" : "") + "订单号：" + order.getOrderId())
                .setPositiveButton("知道了", (dialog, which) -> requireActivity().finish())
                .create();
    }
}

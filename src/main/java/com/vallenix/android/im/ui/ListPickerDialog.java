package com.vallenix.android.im.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** A list of labels to pick one from; the listener hears the index picked. */
public class ListPickerDialog extends DialogFragment {
    private String[] items = new String[0];
    private DialogInterface.OnClickListener listener;

    public void show(String[] items, FragmentManager fragmentManager, DialogInterface.OnClickListener listener) {
        this.items = items;
        this.listener = listener;
        show(fragmentManager, "ListPickerDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setItems(items, (dialog, which) -> {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                })
                .create();
    }
}

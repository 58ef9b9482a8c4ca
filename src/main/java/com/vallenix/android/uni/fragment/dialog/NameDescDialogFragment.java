/*
 * Shows a NameDesc's name and description in a cancelable dialog with a close button.
 * createArguments stores the NameDesc as JSON under name_desc. createDialog inflates the layout,
 * looks up the two text views and calls bindNameDesc, which parses that JSON back and fills them.
 */
package com.vallenix.android.uni.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.uni.R;
import com.vallenix.android.servant.data.question.NameDesc;

import unnamed.JsonUtils;

public class NameDescDialogFragment extends FbDialogFragment {
    public static Bundle createArguments(NameDesc nameDesc) {
        Bundle args = new Bundle();
        args.putString("name_desc", JsonUtils.toJson(nameDesc));
        return args;
    }

    private Dialog dialog;
    @ViewId(R.id.container_bg)
    private View containerBg;
    @ViewId(R.id.text_name)
    private TextView textName;
    @ViewId(R.id.text_desc)
    private TextView textDesc;

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getHostActivity(), R.style.UniDialog);

        View contentView = LayoutInflater.from(getHostActivity()).inflate(R.layout.modal_checkpoint_desc, null);

        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // bindNameDesc runs before createDialog returns and needs these views, so they are taken
        // from the dialog's content here.
        textName = (TextView) dialog.findViewById(R.id.text_name);
        textDesc = (TextView) dialog.findViewById(R.id.text_desc);

        bindNameDesc();

        return dialog;
    }

    private void bindNameDesc() {
        // Requires arguments built by createArguments; the JSON round trip recreates the NameDesc.
        NameDesc nameDesc = JsonUtils.fromJson(getArguments().getString("name_desc"), NameDesc.class);
        textName.setText(nameDesc.getName());
        textDesc.setText(nameDesc.getDesc());
    }
}

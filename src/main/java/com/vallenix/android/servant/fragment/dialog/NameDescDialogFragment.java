/*
 * Shows a name and its description in a translucent dialog that closes on a tap of the root
 * container. The NameDesc travels as JSON in the arguments. innerCreateDialog builds the dialog,
 * finds both text views and calls render, which parses the JSON and fills them. applyTheme then
 * themes the background container and both texts.
 */
package com.vallenix.android.servant.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.NameDesc;

public class NameDescDialogFragment extends FbDialogFragment {
    @ViewId(R.id.container_bg) private View containerBg;
    @ViewId(R.id.text_name) private TextView textName;
    @ViewId(R.id.text_desc) private TextView textDesc;

    private Dialog dialog;

    /**
     * Serializes the NameDesc under the key that render reads back.
     */
    public static Bundle newBundle(NameDesc namedesc) {
        Bundle args = new Bundle();
        args.putString("name_desc", JsonMapper.writeValue(namedesc));
        return args;
    }

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getFbActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(getFbActivity()).inflate(R.layout.view_name_desc_dialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // 设置点击背景取消
        dialog.findViewById(R.id.container_root).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Found here because render, called next, writes into them before this method returns.
        textName = (TextView) dialog.findViewById(R.id.text_name);
        textDesc = (TextView) dialog.findViewById(R.id.text_desc);
        render();
        return dialog;
    }

    private void render() {
        // Parses the arguments again on every call; no parsed copy is kept.
        NameDesc nameDesc = JsonMapper.readValue(getArguments().getString("name_desc"), NameDesc.class);
        textName.setText(nameDesc.getName());
        textDesc.setText(nameDesc.getDesc());
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // containerBg is set only through its ViewId annotation, and this is its only use.
        getThemePlugin().applyBackgroundDrawable(getFbActivity(), containerBg, R.drawable.shape_dialog_bg_noborder);
        getThemePlugin().applyTextColor(getFbActivity(), textName, R.color.text_keypoint_dialog_label);
        getThemePlugin().applyTextColor(getFbActivity(), textDesc, R.color.text_content);
    }
}

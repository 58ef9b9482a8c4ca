/*
 * Dialog for switching the server host. As the user types, the text is turned into a full host
 * name and shown in a label; confirming passes that label's text to ApeUrl and closes the dialog.
 * Short names in hostMap expand to fixed hosts, names containing a dot are used as typed, and any
 * other name gets the main domain plus a .ws ending.
 */
package com.vallenix.android.servant.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.servant.ui.input.RichInputCell;

import java.util.HashMap;
import java.util.Map;

public class ChangeHostDialog extends FbDialogFragment {

    /**
     * Maps shortcut words to full host names. The "online" entry yields exactly the string that
     * the confirm handler compares against.
     */
    private static final Map<String, String> hostMap = new HashMap<String, String>();

    static {
        hostMap.put("ws", "www." + ApeUrl.MAIN_DOMAIN + ".ws");
        hostMap.put("online", ApeUrl.MAIN_DOMAIN + ".com");
    }

    @ViewId(R.id.input)
    private RichInputCell inputCell;

    @ViewId(R.id.text_host)
    private TextView hostView;

    @ViewId(R.id.text_confirm)
    private View confirmView;

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getFbActivity(), android.R.style.Theme_Dialog);
        View view = LayoutInflater.from(getFbActivity()).inflate(R.layout.dialog_change_host, null);
        dialog.setContentView(view);
        // Back presses and taps outside both close the dialog without changing the host.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    protected void afterViewsInflate(final Dialog dialog) {
        super.afterViewsInflate(dialog);
        inputCell.getInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                if (hostMap.containsKey(input)) {
                    hostView.setText(hostMap.get(input));
                } else if (input.contains(".")) {
                    hostView.setText(input);
                } else {
                    hostView.setText(input + "." + ApeUrl.MAIN_DOMAIN + ".ws");
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String host = hostView.getText().toString();
                // Only the exact main-domain ".com" host selects the online setting. Any other
                // label text, including hosts typed by hand, goes to setHost.
                if ((ApeUrl.MAIN_DOMAIN + ".com").equals(host)) {
                    ApeUrl.setHostOnline();
                } else {
                    ApeUrl.setHost(hostView.getText().toString());
                }
                dialog.dismiss();
            }
        });
    }

}

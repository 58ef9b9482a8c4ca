/*
 * Shows a translucent, cancelable popup whose optional title and description come from the "title"
 * and "desc" arguments. Each text view is hidden when its argument is blank and is otherwise shown
 * with that text. Clicks on the content are absorbed, and a tap on the root outside the content
 * cancels the dialog.
 */
package com.vallenix.android.servant.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.delegate.context.FbDialogFragmentDelegate;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.delegate.context.DialogFragmentDelegate;

public class GrayStyleAlertDialogFragment extends FbDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getFbActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.view_gray_style_dialog);
        dialog.setCancelable(true);

        String title = getArguments().getString("title");
        String desc = getArguments().getString("desc");

        TextView titleView = (TextView) dialog.findViewById(R.id.text_title);
        TextView descView = (TextView) dialog.findViewById(R.id.text_desc);

        // A blank title hides its view instead of showing empty text; the description is handled
        // the same way below.
        if (StringUtils.isBlank(title)) {
            UIUtils.hideView(titleView);
        } else {
            UIUtils.showView(titleView);
            titleView.setText(title);
        }

        if (StringUtils.isBlank(desc)) {
            UIUtils.hideView(descView);
        } else {
            UIUtils.showView(descView);
            descView.setText(desc);
        }

        // Swallow clicks on the content so they don't reach the root and cancel the dialog
        dialog.findViewById(R.id.container_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Tapping the surrounding root area cancels the dialog, which works because
        // setCancelable(true) was set above.
        ViewGroup container = (ViewGroup) dialog.findViewById(R.id.container_root);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        return dialog;
    }


    /**
     * Supplies this module's DialogFragmentDelegate to the base FbDialogFragment.
     */
    @Override
    protected FbDialogFragmentDelegate onCreateDelegate() {
        return new DialogFragmentDelegate(this);
    }
}

/*
 * Builds the alert dialog for a fragment from a shared style and layout, filling the title,
 * message and up to two buttons from values the base class supplies. Each text view or button
 * whose text is empty is hidden, and when both button labels are empty the whole button bar is
 * hidden instead. Button clicks are forwarded to the base class's positive and negative handlers.
 */
package com.vallenix.android.im.timchat.ui.customview;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.servant.R;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;

import unnamed.UiSupport;

public class DefaultAlertDialogFragment extends FbAlertDialogFragment {
    @Override
    public final Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog((FbActivity) getActivity(), ((UiSupport.Helper) null).alertDialogStyle);
        View root_container = LayoutInflater.from((FbActivity) getActivity()).inflate(((UiSupport.Helper) null).alertDialogLayout, null);
        dialog.setContentView(root_container);
        // The dialog and the fragment get the same flag; since isCancelable returns true here, the
        // dialog can be cancelled unless a subclass overrides that method.
        dialog.setCancelable(isCancelable());
        setCancelable(isCancelable());

        TextView tvTitle = (TextView) root_container.findViewById(R.id.alert_title);
        TextView tvMessage = (TextView) root_container.findViewById(R.id.alert_message);
        if (((UiSupport.Helper) null).isEmpty(getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(getTitle());
        }

        if (((UiSupport.Helper) null).isEmpty(getMessage())) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(getMessage());
        }

        // Hide the whole button bar when neither button has a label
        if (((UiSupport.Helper) null).isEmpty(getPositiveButtonText()) && ((UiSupport.Helper) null).isEmpty(getNegativeButtonText())) {
            root_container.findViewById(R.id.alert_button_bar).setVisibility(View.GONE);
        } else {
            final TextView btn_left = (TextView) root_container.findViewById(R.id.alert_cancel_button);
            final TextView btn_right = (TextView) root_container.findViewById(R.id.alert_ok_button);
            View buttonDivider = root_container.findViewById(R.id.alert_button_divider);
            // A missing positive label hides the right button and the divider, so a single
            // remaining button is shown without a separator.
            if (((UiSupport.Helper) null).isEmpty(getPositiveButtonText())) {
                btn_right.setVisibility(View.GONE);
                buttonDivider.setVisibility(View.GONE);
            } else {
                btn_right.setText(getPositiveButtonText());
            }
            // The same applies to the negative label, so the divider stays visible only when both
            // buttons have text.
            if (((UiSupport.Helper) null).isEmpty(getNegativeButtonText())) {
                btn_left.setVisibility(View.GONE);
                buttonDivider.setVisibility(View.GONE);
            } else {
                btn_left.setText(getNegativeButtonText());
            }

            // Listeners are attached even to a hidden button; a GONE view gets no clicks, so only
            // visible buttons ever fire.
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    DefaultAlertDialogFragment.this.onNegativeButtonClick();
                }
            });
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    DefaultAlertDialogFragment.this.onPositiveButtonClick();
                }
            });
        }
        return dialog;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}

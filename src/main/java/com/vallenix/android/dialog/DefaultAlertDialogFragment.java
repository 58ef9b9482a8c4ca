/*
 * Alert dialog fragment that builds its own Dialog from either the UiUtils alert layout or a
 * subclass layout. It fills the title, message and buttons from the texts the base fragment
 * supplies. An empty text hides its view, and when both button texts are empty the whole button
 * bar is hidden. The positive button calls onPositiveButtonClick and the negative one cancels the
 * dialog. onContentInflated lets subclasses adjust the view last.
 */
package com.vallenix.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;

import com.vallenix.android.servant.R;
import unnamed.StringUtils;
import unnamed.UiUtils;

public class DefaultAlertDialogFragment extends FbAlertDialogFragment {

    @Override
    public final Dialog createDialog(Bundle savedInstanceState) {
        // The host activity must be an FbActivity, or this cast throws.
        Dialog dialog = new Dialog((FbActivity) getActivity(), getDialogStyle());
        LayoutInflater inflater = LayoutInflater.from((FbActivity) getActivity());

        View contentView;
        // Any negative id, such as the default -1, selects the shared alert layout. A subclass
        // layout must still contain the alert_* ids looked up below.
        if (getContentLayoutId() < 0) {
            contentView = inflater.inflate(UiUtils.LAYOUT_ALERT_DIALOG, null);
        } else {
            contentView = inflater.inflate(getContentLayoutId(), null);
        }
        dialog.setContentView(contentView);
        // Cancelable is set on both the Dialog and the fragment so that they agree; the default is
        // true.
        dialog.setCancelable(isCancelable());
        setCancelable(isCancelable());

        TextView tvTitle = (TextView) contentView.findViewById(R.id.alert_title);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.alert_message);
        if (StringUtils.isEmpty(getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(getTitle());
        }
        if (StringUtils.isEmpty(getMessage())) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(getMessage());
        }
        // For example, with only a positive text set, the ok button shows while the cancel button
        // and the divider are hidden.
        if (StringUtils.isEmpty(getNegativeButtonText()) && StringUtils.isEmpty(getPositiveButtonText())) {
            contentView.findViewById(R.id.alert_button_bar).setVisibility(View.GONE);
        } else {
            TextView ok = (TextView) contentView.findViewById(R.id.alert_ok_button);
            TextView cancel = (TextView) contentView.findViewById(R.id.alert_cancel_button);
            View devider = contentView.findViewById(R.id.alert_button_divider);

            // getTitleColor gives the positive button's text colour, while the cancel button
            // always uses alert_button_text.
            ok.setTextColor(getResources().getColor(getTitleColor()));
            cancel.setTextColor(getResources().getColor(R.color.alert_button_text));

            if (StringUtils.isEmpty(getNegativeButtonText())) {
                cancel.setVisibility(View.GONE);
                devider.setVisibility(View.GONE);
            }
            else {
                cancel.setText(getNegativeButtonText());
            }
            if (StringUtils.isEmpty(getPositiveButtonText())) {
                ok.setVisibility(View.GONE);
                devider.setVisibility(View.GONE);
            }
            else {
                ok.setText(getPositiveButtonText());
            }

            final DefaultAlertDialogFragment fragment = this;
            // Listeners are set even on a hidden button; it just cannot be tapped.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onPositiveButtonClick();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel button goes through the dialog's own cancel path instead of a
                    // fragment callback.
                    dialog.cancel();
                }
            });
        }
        // Runs after all the default setup, even when the button bar is hidden, so subclass
        // changes made here override it.
        onContentInflated(contentView);
        return dialog;
    }

    protected void onContentInflated(View contentView) {
    }

    public int getTitleColor() {
        return R.color.alert_button_text;
    }

    public int getDialogStyle() {
        return UiUtils.STYLE_ALERT_DIALOG;
    }

    public int getContentLayoutId() {
        return -1;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}

/*
 * Base for dialogs built from a subclass layout that holds a positive and a negative button.
 * innerCreateDialog gets the window from createDialog and fills it with the inflated layout. Once
 * views are inflated, afterViewsInflate runs the subclass initView and then wires both buttons.
 * Labels and click actions are overridable hooks, and the default action is dismiss.
 */
package com.vallenix.android.servant.fragment.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.servant.R;

public abstract class BaseCommonDialogFragment extends FbDialogFragment {

    protected abstract int getLayoutId();

    protected abstract void initView(Dialog dialog);

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        // Goes through createDialog so subclasses can change the window theme without redoing the
        // inflation.
        Dialog dialog = createDialog();
        LayoutInflater layoutInflater = LayoutInflater.from(getFbActivity());
        View view = layoutInflater.inflate(getLayoutId(), null);
        dialog.setContentView(view);

        return dialog;
    }

    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);

        initView(dialog);
        // Runs after initView. The layout must contain TextViews with ids btn_positive and
        // btn_negative, or the setText calls in initButtons throw.
        initButtons(dialog);
    }

    protected Dialog createDialog() {
        return new Dialog(getFbActivity(), android.R.style.Theme_Translucent_NoTitleBar);
    }

    protected void initButtons(final Dialog dialog) {
        TextView positiveButton = (TextView)dialog.findViewById(R.id.btn_positive);
        positiveButton.setText(getPositiveButtonLabel());
        TextView negativeButton = (TextView)dialog.findViewById(R.id.btn_negative);
        negativeButton.setText(getNegativeButtonLabel());

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositiveButtonClick();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNegativeButtonClick();
            }
        });
    }

    protected String getPositiveButtonLabel() {
        return getString(R.string.ok);
    }

    protected String getNegativeButtonLabel() {
        return getString(R.string.cancel);
    }

    protected void onPositiveButtonClick() {
        dismiss();
    }

    protected void onNegativeButtonClick() {
        dismiss();
        // Dismisses and then reports a cancel through onCancel, so listeners see the negative
        // button as a cancellation. requireDialog throws if the fragment holds no dialog.
        onCancel(requireDialog());
    }

}

/*
 * Builds its own Dialog from an overridable layout, wiring close, confirm and optional outside-tap
 * handlers to views looked up by id. The inner container is shifted by a dimension-resource offset
 * through ViewHelper. Subclasses can change the layout through getLayoutId and can turn on
 * dismissal by taps outside the content through isDismissOnOutsideTouch.
 */
package com.vallenix.android.uni.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

import unnamed.ViewHelper;

/**
 * Tip dialog with a close button and a confirm button. Confirming sends the dialog's button-click
 * broadcast, naming this dialog.
 */
public class PaperPdfTipDialog extends FbDialogFragment {
    private LayoutInflater inflater;
    private ImageView closeButton;
    private Button confirmButton;

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        Dialog noTitleDialog = new Dialog(getActivity(), 2131755276);
        // The inflater is kept in a field, but only createDialog uses it.
        inflater = LayoutInflater.from(getActivity());

        // Inflating with no parent means the layout root's own layout parameters are not applied.
        View view = inflater.inflate(getLayoutId(), null);
        noTitleDialog.setContentView(view);
        // The same cancelable flag is set on both the dialog and the fragment, so the two agree.
        noTitleDialog.setCancelable(isDialogCancelable());
        setCancelable(isDialogCancelable());
        ViewGroup outsideView = view.findViewById(2131297205);
        ViewGroup inContainerView = view.findViewById(2131297198);
        closeButton = view.findViewById(2131296836);
        confirmButton = view.findViewById(2131298055);

        ViewHelper.applyOffset(inContainerView, getOffset());
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCloseClick runs before dismiss, so the hook is called while the dialog is
                // still showing.
                onCloseClick();
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses first and then sends the broadcast; close sends no broadcast.
                dismiss();
                sendDialogBroadcast(new Intent(ACTION_DIALOG_BUTTON_CLICKED));
            }
        });

        // This is false by default, so taps outside do nothing unless a subclass overrides
        // isDismissOnOutsideTouch.
        if (isDismissOnOutsideTouch()) {
            outsideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The empty listener is needed only in this branch, where the outer view dismisses on
            // click.
            inContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 消费点击事件，避免关闭弹窗
                }
            });
        }

        return noTitleDialog;
    }

    private int getOffset() {
        // The dimension is read as a pixel offset, truncated to a whole pixel.
        return getResources().getDimensionPixelOffset(2131165345);
    }

    protected boolean isDismissOnOutsideTouch() {
        return false;
    }

    protected int getLayoutId() {
        return 2131493132;
    }
}

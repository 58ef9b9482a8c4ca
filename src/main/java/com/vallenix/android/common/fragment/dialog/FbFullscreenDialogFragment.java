/*
 * Fullscreen dialog base that keeps the dialog_content view from the dialog its parent builds, so
 * that applyTheme can paint that view's background with the fullscreen dialog colour.
 */
package com.vallenix.android.common.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.theme.ThemePlugin;

import com.vallenix.android.servant.R;

public abstract class FbFullscreenDialogFragment extends FbProgressDialogFragment {
    private View contentView;

    @Override
    protected final Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = super.createDialog(savedInstanceState);
        // contentView is set only here, so applyTheme passes a null view if it runs before
        // createDialog.
        contentView = dialog.findViewById(R.id.dialog_content);
        return dialog;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyThemedBackgroundColor(getActivity(), contentView, R.color.fullscreen_dialog_bg);
    }
}

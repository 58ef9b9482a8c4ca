package com.vallenix.android.essay.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog of the essay screens whose whole content is the view a subclass makes
 * ({@link #createView()}, with {@link #layoutInflater}), in the subclass's style and theme.
 */
public abstract class InnerDialogFragment extends DialogFragment {

    protected LayoutInflater layoutInflater;

    public abstract View createView();

    public int getStyle() {
        return DialogFragment.STYLE_NORMAL;
    }

    /** The dialog's theme; 0 for the default one. */
    public int getThemeResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(getStyle(), getThemeResId());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), getTheme());
        layoutInflater = LayoutInflater.from(dialog.getContext());
        dialog.setContentView(createView());
        return dialog;
    }
}

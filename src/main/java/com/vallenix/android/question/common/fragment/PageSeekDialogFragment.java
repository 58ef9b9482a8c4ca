package com.vallenix.android.question.common.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Lists a pager's pages ("1" .. count, the current one checked); picking one answers its index
 * (from {@code base}) as the fragment result under this class's name.
 */
public class PageSeekDialogFragment extends DialogFragment {
    public static final String RESULT_PAGE = "page";

    public static Bundle createArgs(int count, int current, int base) {
        Bundle args = new Bundle();
        args.putInt("count", count);
        args.putInt("current", current);
        args.putInt("base", base);
        return args;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int count = requireArguments().getInt("count");
        int base = requireArguments().getInt("base");
        String[] pages = new String[count];
        for (int i = 0; i < count; i++) {
            pages[i] = String.valueOf(i + 1);
        }
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(pages, requireArguments().getInt("current") - base, (dialog, which) -> {
                    Bundle result = new Bundle();
                    result.putInt(RESULT_PAGE, which + base);
                    getParentFragmentManager().setFragmentResult(PageSeekDialogFragment.class.getName(), result);
                    dismiss();
                })
                .create();
    }
}

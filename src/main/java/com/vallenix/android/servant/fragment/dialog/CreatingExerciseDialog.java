package com.vallenix.android.servant.fragment.dialog;

import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.R;

/**
 * The "creating practice" progress dialog of the flat servant screens (the flat home's nested one,
 * which stays out with that home).
 */
public class CreatingExerciseDialog extends ProgressDialogFragment {
    @Override
    protected String getMessage() {
        return getString(R.string.creating_exercise);
    }
}

package com.vallenix.android.ke.activity;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.servant.R;

/**
 * Shown while a lecture screen loads its courses.
 */
public class LoadingDataDialog extends FbProgressDialogFragment {

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.ke_loading_data);
    }
}

package com.vallenix.android.servant.fragment.dialog;

import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;

/**
 * 通用的Alert Dialog框。
 */
public class AlertDialogFragment extends FbAlertDialogFragment {
}

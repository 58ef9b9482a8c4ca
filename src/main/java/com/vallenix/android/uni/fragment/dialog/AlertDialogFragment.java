package com.vallenix.android.uni.fragment.dialog;

import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;

/** The uni screens' alert: title, message and buttons from its getters, clicks told to the screen. */
public class AlertDialogFragment extends FbAlertDialogFragment {
}

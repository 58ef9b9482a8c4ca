package com.vallenix.android.uni.webapp;

import com.vallenix.android.dialog.ProgressDialogFragment;

/** The web app's requests, as the screens know them: the dialog they show while one runs. */
public class WebAppApi {

    /** "Loading" while a web-app request runs. */
    public static class LoadingDialog extends ProgressDialogFragment {
    }
}

package com.vallenix.truman.activity;

import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.R;

/**
 * The episode comment screen of the older live lectures; the tree holds none of it but the dialog that its
 * callers (the in-person lecture's comment screen) show while a comment is sent.
 */
public class EpisodeCommentActivity {

    public static class SubmitDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.submitting);
        }
    }
}

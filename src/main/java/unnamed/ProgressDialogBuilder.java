package unnamed;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;

/** Gives a request the progress dialog the screen shows while it runs. */
public abstract class ProgressDialogBuilder {

    public abstract Class<? extends FbProgressDialogFragment> getDialogClass();

    public CommitExerciseRequest attach(CommitExerciseRequest request) {
        request.setProgressDialogClass(getDialogClass());
        return request;
    }
}

package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.servant.api.profile.GetQuizRangeApi;
import com.vallenix.android.servant.data.profile.QuizRange;

/** Loads the user's quiz range from the server, with the task's loading dialog, and hands it to {@link #onLoaded}. */
public class LoadQuizRangeTask {

    public Class<? extends FbProgressDialogFragment> getDialogClass() {
        return null;
    }

    protected void onLoaded(QuizRange range) {
    }

    public void execute(FbActivity activity) {
        new GetQuizRangeApi() {
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return getDialogClass();
            }

            @Override
            protected void onSuccess(QuizRange range) {
                super.onSuccess(range);
                onLoaded(range);
            }
        }.call(activity);
    }
}

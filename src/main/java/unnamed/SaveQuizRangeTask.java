package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.servant.data.profile.Range;
import com.vallenix.android.uni.api.profile.UpdateQuizRangeApi;

/** Sends the user's new quiz ranges to the server, with the task's dialog; {@link #onSuccess} once saved. */
public class SaveQuizRangeTask {

    private final Range[] ranges;

    public SaveQuizRangeTask(Range[] ranges) {
        this.ranges = ranges;
    }

    public Class<? extends FbProgressDialogFragment> getDialogClass() {
        return null;
    }

    protected void onSuccess(Void aVoid) {
    }

    public void execute(FbActivity activity) {
        new UpdateQuizRangeApi(ranges) {
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return getDialogClass();
            }

            @Override
            protected void onSuccess(Void result) {
                super.onSuccess(result);
                SaveQuizRangeTask.this.onSuccess(result);
            }
        }.call(activity);
    }
}

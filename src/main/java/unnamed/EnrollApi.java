package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;

import okhttp3.Response;

/**
 * Enrols the user in a mock or score-forecast exam of the current course (POST
 * {@code jams/{jamId}/enroll}); the answer carries nothing the caller reads. A failure is handed on
 * to {@link #onFailed(com.vallenix.android.network.exception.ApiException)} too, the form its
 * callers override.
 */
public class EnrollApi extends AbsPostApi<BaseForm, Void> {

    public EnrollApi(int jamId) {
        super(CourseConfig.getCourseBaseUrl(AppContext.getInstance().getCoursePrefix()) + "/jams/" + jamId + "/enroll",
                new BaseForm());
    }

    /** Enrols on this thread; a refusal comes as the status exception the screens read (403 over, 404 no exam). */
    public void request(com.vallenix.android.common.activity.FbActivity activity)
            throws com.vallenix.android.network.exception.ApiException,
            com.vallenix.android.common.exception.RequestAbortedException {
        try {
            syncCall(activity);
        } catch (com.vallenix.android.common.exception.HttpStatusException e) {
            throw new com.vallenix.android.network.exception.HttpStatusException(e.getStatusCode(), e.getResponse());
        }
    }

    @Override
    protected Void decodeResponse(Response response) {
        return null;
    }

    @Override
    protected void onFailed(ApiException e) {
        super.onFailed(e);
        onFailed(new com.vallenix.android.network.exception.ApiException(e.getMessage(), e));
    }

    public void onFailed(com.vallenix.android.network.exception.ApiException exception) {
    }
}

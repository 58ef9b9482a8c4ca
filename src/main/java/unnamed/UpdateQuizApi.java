package unnamed;

import com.vallenix.android.common.network.form.BaseForm;

import okhttp3.Request;
import okhttp3.RequestBody;

/** Makes {@code quizId} the user's quiz in the course (a PUT with no body). */
public class UpdateQuizApi extends StringApi<Void> {

    public UpdateQuizApi(String keCheng, int quizId) {
        super(CourseUrl.updateQuizUrl(keCheng, quizId), BaseForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Request.Builder createRequestBuilder() {
        return super.createRequestBuilder().put(RequestBody.create(mediaType, ""));
    }

    @Override
    public Void decodeResponse(String json) {
        return null;
    }
}

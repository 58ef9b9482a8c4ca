package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.uni.feature.member.data.MemberLecture;

/**
 * Loads the member lectures of a course ({@code /android/member/courses/{courseId}/lectures}) and
 * hands them to {@link #onLectureLoaded}; a failure goes to {@link #onError} with its HTTP status
 * (0 when there is none) and message.
 */
public class MemberLectureRequest {

    private final int courseId;

    public MemberLectureRequest(int courseId) {
        this.courseId = courseId;
    }

    public void execute(FbActivity activity) {
        new BaseApi<EmptyForm, MemberLecture>(ApiUrls.getUrl("/android/member/courses/" + courseId + "/lectures"),
                EmptyForm.EMPTY_FORM_INSTANCE) {
            @Override
            protected MemberLecture decode(String body) {
                return JsonUtils.fromJson(body, MemberLecture.class);
            }

            @Override
            protected void onSuccess(MemberLecture result) {
                super.onSuccess(result);
                onLectureLoaded(result);
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                int status = e instanceof HttpStatusException ? ((HttpStatusException) e).getStatusCode() : 0;
                onError(status, e.getMessage());
            }
        }.call(activity);
    }

    protected void onLectureLoaded(MemberLecture memberLecture) {
    }

    public void onError(int code, String message) {
    }
}

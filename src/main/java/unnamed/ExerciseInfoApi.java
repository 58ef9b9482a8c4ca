package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.data.paper.ExerciseInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server for a course's template paper as a PDF exercise (POST "exercises/pdf" with the
 * template form) and hands the exercise it made to {@link #onSuccess}, or the failure to {@link #onFail}.
 */
public class ExerciseInfoApi {
    private final int courseId;

    public ExerciseInfoApi(int courseId) {
        this.courseId = courseId;
    }

    protected void onSuccess(ExerciseInfo info) {
    }

    public void onFail(ApiException e) {
    }

    public void execute(FbActivity activity) {
        String url = CourseConfig.getExerciseBaseUrl(CourseManager.getInstance().getTiCourse(courseId)) + "/exercises/pdf";
        FormBody.Builder body = new FormBody.Builder();
        for (org.apache.http.NameValuePair pair : CreateExerciseApi.CreateExerciseForm.genTemplateForm().listParams()) {
            body.add(pair.getName(), pair.getValue());
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        Observable.fromCallable(() -> {
            try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new ApiException("HTTP " + response.code());
                }
                return JsonMapper.parseJsonObject(response.body().string(), ExerciseInfo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccess, e -> onFail(e instanceof ApiException ? (ApiException) e : new ApiException(e)));
    }
}

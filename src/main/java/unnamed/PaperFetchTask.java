package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.paper.Paper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/** Fetches one paper of a course afresh (GET /android/{course}/papers/{id}) and hands it to {@link #onSuccess}. */
public class PaperFetchTask {
    private final String tiCourse;
    private final int paperId;
    /** The category the paper is listed in; 0 for none. */
    private final int categoryId;

    public PaperFetchTask(int courseId, int paperId) {
        this(CourseManager.getInstance().getTiCourse(courseId), paperId, 0);
    }

    public PaperFetchTask(String tiCourse, int paperId, int categoryId) {
        this.tiCourse = tiCourse;
        this.paperId = paperId;
        this.categoryId = categoryId;
    }

    protected void onSuccess(Paper paper) {
    }

    public void call(FbActivity activity) {
        String url = CourseConfig.getExerciseBaseUrl(tiCourse) + "/papers/" + paperId
                + (categoryId > 0 ? "?categoryId=" + categoryId : "");
        Request request = new Request.Builder().url(url).build();
        Observable.fromCallable(() -> {
            try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                return JsonMapper.parseJsonObject(response.body().string(), Paper.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccess, e -> Logger.error(this, e));
    }
}

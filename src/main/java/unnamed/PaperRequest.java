package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.paper.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One page (15 papers, 0-based) of a course's paper list, GET /android/{course}/papers with the
 * query a subclass adds; the papers go to the callback (an empty list when the request fails).
 */
public abstract class PaperRequest {
    public static final int PAGE_SIZE = 15;

    private final String course;
    private final int page;
    private final ResultCallback<List<Paper>> callback;

    private final String key;
    private final int value;

    protected PaperRequest(String course, int page, ResultCallback<List<Paper>> callback) {
        this(course, null, 0, page, callback);
    }

    /** The papers whose key (labelId, categoryId) is value. */
    protected PaperRequest(String course, String key, int value, int page, ResultCallback<List<Paper>> callback) {
        this.course = course;
        this.key = key;
        this.value = value;
        this.page = page;
        this.callback = callback;
    }

    protected PaperRequest(int courseId, String key, int value, int page, ResultCallback<List<Paper>> callback) {
        this(CourseManager.getInstance().getTiCourse(courseId), key, value, page, callback);
    }

    /** The list's own query parameters: the key and value it was made with. */
    protected void addParams(HttpUrl.Builder url) {
        if (key != null) {
            url.addQueryParameter(key, String.valueOf(value));
        }
    }

    public void call(FbActivity activity) {
        HttpUrl.Builder url = HttpUrl.get(CourseConfig.getExerciseBaseUrl(course) + "/papers").newBuilder()
                .addQueryParameter("toPage", String.valueOf(page))
                .addQueryParameter("pageSize", String.valueOf(PAGE_SIZE));
        addParams(url);
        Request request = new Request.Builder().url(url.build()).build();
        Observable.fromCallable(() -> {
            try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                return new ArrayList<>(Arrays.asList(JsonMapper.getDeserializer().fromJson(response.body().string(), Paper[].class)));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResult, e -> callback.onResult(new ArrayList<>()));
    }
}

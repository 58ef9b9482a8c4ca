package unnamed;

import com.vallenix.android.essay.feature.historyexam.data.Label;
import com.vallenix.android.essay.feature.smartcheck.data.SmartCheckPaper;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The essay papers under one label, page by page (pages count from 0), each with the signed-in
 * user's exercise on it; {@code type} says which list the papers are for ("review": smart check).
 */
public class LabelPaperSource extends PagingViewModel<SmartCheckPaper, Integer> {

    interface Api {
        @GET("shenlun/labels/{labelId}/papers")
        Observable<List<SmartCheckPaper>> listPapers(@Path("labelId") long labelId, @Query("type") String type,
                                                     @Query("toPage") int toPage, @Query("pageSize") int pageSize);
    }

    private final Label label;
    private final String type;

    public LabelPaperSource(Label label, String type) {
        this.label = label;
        this.type = type;
    }

    @Override
    protected Integer getInitialCount() {
        return 0;
    }

    @Override
    protected Integer nextPage(Integer key, List<SmartCheckPaper> page) {
        return key == null ? 0 : key + 1;
    }

    @Override
    protected void loadPage(Integer key, int pageSize, PageCallback<SmartCheckPaper> callback) {
        RetrofitFactory.getInstance().create(CourseConfig.getTikuApiHost() + "/", Api.class)
                .listPapers(label.getId(), type, key == null ? 0 : key, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onLoaded, callback::onFailed);
    }
}

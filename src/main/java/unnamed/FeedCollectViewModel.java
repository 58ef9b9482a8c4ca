package unnamed;

import androidx.lifecycle.LiveData;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.paging.LoadState;
import com.vallenix.android.moment.article.model.Article;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The user's collected articles, newest first, paged by offset from the community server. */
public class FeedCollectViewModel extends PagingViewModel<Article, Integer> {
    public static final String URL = "/android/moment/collect/articles";

    @Override
    protected Integer getInitialKey() {
        return 0;
    }

    @Override
    protected void loadData(Integer offset, int pageSize, PageCallback<Article> callback) {
        Observable.fromCallable(() -> {
            ApiParams params = new ApiParams();
            params.addParam("offset", offset);
            params.addParam("num", pageSize);
            List<Article> page = ApiClient.get(ApiUrls.build(URL), params, new TypeToken<List<Article>>() { }.getType(), true);
            return page;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onLoaded, callback::onFailed);
    }

    public LiveData<LoadState> getListState() {
        return getLoadState();
    }
}

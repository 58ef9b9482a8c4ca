package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.moment.homepage.favorite.Favorite;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The signed-in user's favourites (posts and articles), the latest first, page by page from an offset. */
public class FavoritesViewModel extends PagingViewModel<Favorite, Integer> {
    public static final String URL = "/android/user/favorite/list";

    @Override
    protected Integer getInitialKey() {
        return 0;
    }

    @Override
    protected void loadData(Integer start, int pageSize, PageCallback<Favorite> callback) {
        Observable.fromCallable(() -> {
            ApiParams params = new ApiParams();
            params.addParam("start", start);
            params.addParam("len", pageSize);
            List<Favorite> page = ApiClient.get(ApiUrls.build(URL), params, new TypeToken<List<Favorite>>() { }.getType(), true);
            return page;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onLoaded, callback::onFailed);
    }

    /** Asks for the next page. */
    public void loadMore() {
        load();
    }
}

package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.moment.home.feed.data.RecommendInfo;
import com.vallenix.android.moment.question.data.Question;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The community's question search: the questions found for a keyword, page by page from an offset. */
public class SearchHelper extends PagingViewModel<Question, Integer> {
    public static final String URL = "/android/explore/search/list/v2";
    /** The search type of questions (a recommended item of type 5 is a question). */
    public static final int TYPE_QUESTION = 5;

    private String keyword;

    /** Searches for the keyword from the first page. */
    public void search(String keyword) {
        this.keyword = keyword;
        refresh();
    }

    /** Asks for the next page. */
    public void loadMore() {
        loadNextPage();
    }

    @Override
    protected Integer getInitialKey() {
        return 0;
    }

    @Override
    protected Integer getNextKey(Integer key, List<Question> page) {
        return key + page.size();
    }

    @Override
    protected void loadData(Integer offset, int pageSize, PageCallback<Question> callback) {
        String searchKey = keyword;
        Observable.fromCallable(() -> {
            List<Question> questions = new ArrayList<>();
            if (searchKey == null) {
                return questions;
            }
            ApiParams params = new ApiParams();
            params.addParam("searchKey", searchKey);
            params.addParam("searchType", TYPE_QUESTION);
            params.addParam("offset", offset);
            params.addParam("num", pageSize);
            params.addParam("pageId", "vallenix.feeds.search.qa");
            List<RecommendInfo> infos = ApiClient.get(ApiUrls.build(URL), params,
                    new TypeToken<List<RecommendInfo>>() { }.getType(), true);
            if (infos != null) {
                for (RecommendInfo info : infos) {
                    if (info.getType() == TYPE_QUESTION && info.getQuestion() != null) {
                        questions.add(info.getQuestion());
                    }
                }
            }
            return questions;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onLoaded, callback::onFailed);
    }
}

package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.moment.comment.data.Comment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The list of an article's page: the article itself first, then its comments page by page
 * (the key is the offset among the comments).
 */
public class CommentListViewModel extends PagingViewModel<BaseData, Long> {
    private final Article article;
    private final long targetId;
    private final int targetType;
    private final long commentId;
    private final MutableLiveData<Article> articleLiveData = new MutableLiveData<>();

    public CommentListViewModel(Article article, long targetId, int targetType, long commentId) {
        this.article = article;
        this.targetId = targetId;
        this.targetType = targetType;
        this.commentId = commentId;
    }

    public MutableLiveData<Article> getArticleLiveData() {
        return articleLiveData;
    }

    @Override
    protected Long initialKey() {
        return 0L;
    }

    @Override
    protected Long nextKey(Long key, List<BaseData> page) {
        int comments = page.size() - (key == 0 ? 1 : 0);
        return key + comments;
    }

    @Override
    protected boolean canLoadMore(List<BaseData> allItems, List<BaseData> page, int pageSize) {
        return page.size() - (page.contains(article) ? 1 : 0) >= pageSize;
    }

    @Override
    protected void loadPageData(Long key, int pageSize, PageCallback<BaseData> callback) {
        Observable.fromCallable(() -> {
            ApiParams params = new ApiParams();
            params.addParam("articleId", targetId);
            params.addParam("type", targetType);
            params.addParam("offset", key);
            params.addParam("num", pageSize);
            List<Comment> comments = ApiClient.get(ApiUrls.build("/android/moment/comment/list"), params,
                    new TypeToken<List<Comment>>() { }.getType(), true);
            return comments;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(comments -> {
            List<BaseData> page = new ArrayList<>();
            if (key == 0) {
                page.add(article);
            }
            page.addAll(comments);
            callback.onLoaded(page);
            articleLiveData.setValue(article);
        }, callback::onFailed);
    }

    public void loadMore() {
        loadNextPage();
    }

    public void removeComment(Comment comment) {
        removeItem(comment);
    }

    public void addComment(Comment comment, int index) {
        insertItem(Math.min(index, getData().size()), comment);
    }
}

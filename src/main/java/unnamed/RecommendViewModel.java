package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.HeraApis;
import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.data.RecommendInfo;
import com.vallenix.android.moment.data.RecommendWrapper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The recommendation feed of one discovery tab: articles and posts, a page at a time (by page
 * index) from the community server's /android/recommend/info. The first load of the page is the
 * start-up one; a refresh asks again with its style. A refresh that brings entries says how many
 * in the tip ({@link #getDataLiveData()}). Likes go through the community's like actions.
 */
public class RecommendViewModel extends PagingViewModel<BaseData, Integer> {
    private final int tabId;
    private final MutableLiveData<String> tip = new MutableLiveData<>();
    private final ArticleActionHelper articleActions = new ArticleActionHelper("feeds");
    private final PostActionHelper postActions = new PostActionHelper("feeds");
    private boolean startup = true;
    private int refreshType;

    public RecommendViewModel(int tabId) {
        this.tabId = tabId;
    }

    /** The tip to show after a refresh. */
    public LiveData<String> getDataLiveData() {
        return tip;
    }

    @Override
    protected Integer getInitialKey() {
        return 0;
    }

    @Override
    protected Integer getNextKey(Integer pageIndex, List<BaseData> page) {
        return pageIndex + 1;
    }

    @Override
    protected void loadData(Integer pageIndex, int pageSize, PageCallback<BaseData> callback) {
        boolean first = startup;
        startup = false;
        HeraApis.getApi().getRecommendInfo(first, tabId, pageSize, refreshType, pageIndex, 0, "feeds")
                .map(rsp -> entries(rsp.getDataWhenSuccess()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    if (!first && pageIndex == 0 && !page.isEmpty()) {
                        tip.setValue(String.format("为你推荐了%d条内容", page.size()));
                    }
                    callback.onLoaded(page);
                }, callback::onFailed);
    }

    private static List<BaseData> entries(RecommendWrapper wrapper) {
        List<BaseData> r = new ArrayList<>();
        if (wrapper == null || wrapper.getHotList() == null) {
            return r;
        }
        for (RecommendInfo info : wrapper.getHotList()) {
            if (info.getType() == RecommendInfo.TYPE_ARTICLE) {
                r.add(info.getArticle());
            } else if (info.getType() == RecommendInfo.TYPE_POST) {
                r.add(info.getPost());
            }
        }
        return r;
    }

    /** Drops the list; the next load asks with this refresh style. */
    public void refresh(int style) {
        refreshType = style;
        reset();
    }

    /** Puts a post the user just made on top of the list; answers its position. */
    public int prependPost(Post post) {
        insertItem(0, post);
        return 0;
    }

    /** Tells the server the user does not want the post (reason: the option chosen). */
    public void dislikePost(Post post, int reason) {
        PostActions.send(new MutableLiveData<>(), "/android/moment/report",
                "postId", String.valueOf(post.getId()), "reason", String.valueOf(reason));
    }

    public MutableLiveData<ActionResult> articleLikeObserver(boolean create) {
        return articleActions.likeState(create);
    }

    public void requestArticleLike(Article article) {
        articleActions.like(article);
    }

    public MutableLiveData<ActionResult> postLikeObserver(boolean create) {
        return postActions.likeState(create);
    }

    public void requestPostLike(Post post) {
        postActions.like(post);
    }
}

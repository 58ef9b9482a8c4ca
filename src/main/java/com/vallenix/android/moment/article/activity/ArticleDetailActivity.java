package com.vallenix.android.moment.article.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.share.ShareFragment;
import com.vallenix.android.moment.HeraApis;
import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The article page of the community (/moment/article/detail/{articleId}): the article that the
 * feed hands in ("article"), else its summary from the server (HeraApis.articleSummary), shown as
 * its title and its source, and in {@link ArticleDetailFragment} (its content page and comments)
 * once the summary, which carries the content url, is in. Its share sheet is also the one a
 * post's page opens ({@link FeedDetailShareFragment}: the channels of ShareFragment for the
 * ShareInfo in its arguments).
 */
@Route("/moment/article/detail/{articleId}")
public class ArticleDetailActivity extends BaseActivity {

    @PathVariable
    long articleId;
    @RequestParam
    Article article;

    @Override
    protected int getLayoutId() {
        return R.layout.moment_article_detail_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (article != null) {
            render(article);
        }
        // The summary carries the content url, which a feed item may lack.
        HeraApis.getApi().articleSummary(article != null ? article.getId() : articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<Article>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<Article> rsp) {
                        if (rsp.getData() != null) {
                            article = rsp.getData();
                            render(article);
                        }
                    }
                });
    }

    private void render(Article article) {
        ((TextView) findViewById(R.id.article_title)).setText(article.getTitle());
        TextView source = findViewById(R.id.article_source);
        source.setText(article.getSourceInfo() != null ? article.getSourceInfo().getName() : "");
        source.setVisibility(article.getSourceInfo() != null ? View.VISIBLE : View.GONE);
        String url = article.getContentURL();
        if (url != null && !url.isEmpty() && getSupportFragmentManager().findFragmentById(R.id.article_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.article_container,
                    ArticleDetailFragment.newInstance(article, 0, true, true, null, null, 0, null, null)).commit();
        }
    }

    /** The share sheet of a feed item's page (an article or a post). */
    public static class FeedDetailShareFragment extends ShareFragment {
    }
}

package com.vallenix.android.moment.article.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.moment.article.scrollweb.ArticleWebView;
import com.vallenix.android.servant.R;

/**
 * An article's page: its content in a web view, then its comment list (pull_refresh_container with
 * the list, loading and hint). It tells the scroll of the list to its listener.
 */
public class BaseArticleDetailView extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    protected final ArticleWebView webView;
    protected final RecyclerView listView;
    private long targetCommentId;
    private int scrollY;
    private String url;
    private ArticleWebView.PageLoadCallback callback;
    private float playSpeed = 1f;

    public BaseArticleDetailView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        webView = new ArticleWebView(context);
        webView.setId(R.id.article_web);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.moment_article_detail_list, this, true);
        listView = findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setTargetCommentId(long commentId) {
        targetCommentId = commentId;
    }

    public long getTargetCommentId() {
        return targetCommentId;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollY += dy;
                listener.onScroll(scrollY);
            }
        });
    }

    /** A video of the article plays in the container, and full screen in the other. */
    public void setupVideoContainer(Activity activity, FrameLayout videoContainer, FrameLayout fullScreenContainer) {
        videoContainer.setVisibility(View.GONE);
        fullScreenContainer.setVisibility(View.GONE);
    }

    /** Keeps the content to load; a masked page hides the comments until the article is opened. */
    public void render(Activity activity, Article article, String contentUrl,
                       ArticleWebView.PageLoadCallback callback, boolean isMemberMask) {
        this.url = contentUrl;
        this.callback = callback;
        findViewById(R.id.pull_refresh_container).setVisibility(isMemberMask ? GONE : VISIBLE);
    }

    public void load() {
        if (url != null) {
            webView.load(url, callback);
        }
    }

    public void setPlaySpeed(float rate) {
        playSpeed = rate;
        webView.loadUrl("javascript:if (window['hybridAudioListener']) hybridAudioListener.onPlayRateChange('" + rate + "');");
    }

    public float getPlaySpeed() {
        return playSpeed;
    }

    public void scrollToComments() {
        listView.scrollToPosition(1);
    }
}

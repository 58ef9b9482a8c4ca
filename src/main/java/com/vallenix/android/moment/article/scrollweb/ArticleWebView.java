package com.vallenix.android.moment.article.scrollweb;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The web view of an article's content; it tells its page callback how the page loads. */
public class ArticleWebView extends WebView {

    public interface PageLoadCallback {
        void onWebViewReady(WebView webView);

        void onPageStarted();

        void onPageFinished();

        void onPageError();
    }

    /** The page calls {@code hybridDom.domReady()} once its DOM is ready. */
    public abstract static class DomBridge {
        @JavascriptInterface
        public abstract void domReady();
    }

    /** The page's audio controls ({@code hybridAudio}). */
    public interface AudioJsBridge {
        void pause();

        void play();

        void next(long playlistId, long articleId);

        void prev(long playlistId, long articleId);

        void setPlayRate(float rate);

        void setPlayMode(int mode);

        void toastTimerList();

        void playList(long playlistId, long articleId);

        void setProgress(int progress);

        void toastVIP();
    }

    /** The page's links to a lecture ({@code recLecture}). */
    public interface LectureJsBridge {
        void jumpToLecture(String url, String videoId);
    }

    public ArticleWebView(Context context) {
        super(context);
    }

    /** Tells the callback the view is ready, then loads the url, reporting its start, end and errors. */
    public void load(String url, PageLoadCallback callback) {
        callback.onWebViewReady(this);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String u, Bitmap favicon) {
                callback.onPageStarted();
            }

            @Override
            public void onPageFinished(WebView view, String u) {
                callback.onPageFinished();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                callback.onPageError();
            }
        });
        loadUrl(url);
    }
}

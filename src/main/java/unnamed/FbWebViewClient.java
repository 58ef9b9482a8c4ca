package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view client: tells a page listener when a page starts and finishes loading (the
 * screens show and dismiss their progress dialog from it), and lets a url handler take the links.
 */
public class FbWebViewClient extends WebViewClient {

    public interface PageListener {
        void onPageStarted(WebView view, String url);

        void onPageFinished(WebView view, String url);
    }

    private final Activity activity;
    private PageListener pageListener;
    private java.util.function.Function<String, Boolean> urlHandler;

    public FbWebViewClient(Activity activity) {
        this.activity = activity;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /** Asked first for each link the page opens: true when it took the link (the page stays). */
    public void setUrlHandler(java.util.function.Function<String, Boolean> urlHandler) {
        this.urlHandler = urlHandler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return urlHandler != null && Boolean.TRUE.equals(urlHandler.apply(url));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (pageListener != null && !activity.isFinishing()) {
            pageListener.onPageStarted(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (pageListener != null && !activity.isFinishing()) {
            pageListener.onPageFinished(view, url);
        }
    }
}

package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view client: tells a page listener when a page starts and finishes loading (the
 * screens show and dismiss their progress dialog from it).
 */
public class FbWebViewClient extends WebViewClient {

    public interface PageListener {
        void onPageStarted(WebView view, String url);

        void onPageFinished(WebView view, String url);
    }

    private final Activity activity;
    private PageListener pageListener;

    public FbWebViewClient(Activity activity) {
        this.activity = activity;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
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

package unnamed;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The app's web view client with a page-load listener (the points page shows its loading dialog
 * from it) and a hook that may take over the links the page opens.
 */
public class PageLoadWebViewClient extends FbWebViewClient {

    public interface PageLoadListener extends FbWebViewClient.PageListener {
    }

    /** Whether it took the link; false lets the web view load it. */
    public interface UrlOverrider {
        Boolean override(String url);
    }

    private UrlOverrider urlOverrider;

    public PageLoadWebViewClient(Activity activity) {
        super(activity);
    }

    public void setPageLoadListener(PageLoadListener listener) {
        setPageListener(listener);
    }

    public void setUrlOverrider(UrlOverrider urlOverrider) {
        this.urlOverrider = urlOverrider;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (urlOverrider != null && Boolean.TRUE.equals(urlOverrider.override(url))) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}

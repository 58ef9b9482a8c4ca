package unnamed;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view client that hands the links the user follows in a page to a listener: a link the
 * listener takes is not loaded in the page, any other loads as usual.
 */
public class LinkWebViewClient extends WebViewClient {

    /** Answers true when it has handled the link. */
    public interface LinkListener {
        boolean onLink(String url);
    }

    private final Context context;
    private LinkListener linkListener;

    public LinkWebViewClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setLinkListener(LinkListener linkListener) {
        this.linkListener = linkListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return url != null && linkListener != null && linkListener.onLink(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }
}

package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;

/** Where a web page's full-screen view (a playing video) shows, and how it is put back. */
public interface ChromeConfig {

    void showFullScreen(View view, WebChromeClient.CustomViewCallback callback);

    void hideFullScreen();
}

package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;

/** The app's chrome client: a page's full-screen view goes where the screen's {@link ChromeConfig} puts it. */
public class FbWebChromeClient extends WebChromeClient {

    private ChromeConfig config;

    public void setConfig(ChromeConfig config) {
        this.config = config;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (config == null) {
            callback.onCustomViewHidden();
            return;
        }
        config.showFullScreen(view, callback);
    }

    @Override
    public void onHideCustomView() {
        if (config != null) {
            config.hideFullScreen();
        }
    }
}

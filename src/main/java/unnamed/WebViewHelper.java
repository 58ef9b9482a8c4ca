package unnamed;

import android.content.Context;
import android.webkit.CookieManager;

/** Readies the web views of a screen before a page loads: cookies kept, third-party ones too. */
public final class WebViewHelper {

    private WebViewHelper() {
    }

    public static void prepare(Context context) {
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
    }
}

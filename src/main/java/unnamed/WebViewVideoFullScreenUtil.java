package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a page's video full screen: the page's content is hidden, the video's view goes into the
 * full-screen container and the screen turns landscape; hiding puts all back.
 */
public class WebViewVideoFullScreenUtil implements ChromeConfig {
    private final Activity activity;
    private final View content;
    private final ViewGroup fullScreenView;
    private View customView;
    private WebChromeClient.CustomViewCallback callback;

    public WebViewVideoFullScreenUtil(Activity activity, View content, ViewGroup fullScreenView) {
        this.activity = activity;
        this.content = content;
        this.fullScreenView = fullScreenView;
    }

    @Override
    public void showFullScreen(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        this.callback = callback;
        content.setVisibility(View.GONE);
        fullScreenView.addView(view);
        fullScreenView.setVisibility(View.VISIBLE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void hideFullScreen() {
        if (customView == null) {
            return;
        }
        fullScreenView.removeView(customView);
        fullScreenView.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        customView = null;
        if (callback != null) {
            callback.onCustomViewHidden();
            callback = null;
        }
    }
}

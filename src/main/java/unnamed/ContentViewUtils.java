package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vallenix.android.videoplayer.FbVideoPlayerView;

/**
 * Shows a training task's material: its text (HTML from the server) in a WebView, fitted to the
 * screen's width, and its video in a player that can go full screen over the activity.
 */
public final class ContentViewUtils {

    private ContentViewUtils() {
    }

    /** Lets the player go full screen over its activity's content. */
    public static void initVideoPlayer(FbVideoPlayerView player) {
        Activity activity = activityOf(player.getContext());
        if (activity != null) {
            player.setFullScreenContainer((ViewGroup) activity.findViewById(android.R.id.content));
        }
    }

    /** Loads the HTML text (none: an empty page), images and tables kept within the view's width. */
    public static void loadText(WebView webView, String html) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setLoadWithOverviewMode(true);
        String body = TextUtils.isEmpty(html) ? "" : html;
        String page = "<html><head><meta charset=\"utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>"
                + "<style>body{margin:0;word-wrap:break-word;}img,table{max-width:100%;height:auto;}</style>"
                + "</head><body>" + body + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

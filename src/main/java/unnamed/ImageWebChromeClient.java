package unnamed;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * The chrome client of pages that show pictures (the pictures are tapped through a script
 * interface): the page's script errors go to the log.
 */
public class ImageWebChromeClient extends WebChromeClient {

    private static final String TAG = "ImageWebChromeClient";

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        if (message != null && message.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            Log.w(TAG, message.message() + " (" + message.sourceId() + ":" + message.lineNumber() + ")");
        }
        return true;
    }
}

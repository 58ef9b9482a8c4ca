package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the links of a web page that belong to another app (tel:, mailto:, sms:, market:, intent:)
 * in that app; other links are left to the caller.
 */
public class ExternalSchemeHandler {

    private static final ExternalSchemeHandler INSTANCE = new ExternalSchemeHandler();

    public static ExternalSchemeHandler getInstance() {
        return INSTANCE;
    }

    /** True when the link was one of those schemes (opened, or dropped when no app takes it). */
    public boolean handle(Activity activity, String url) {
        try {
            Intent intent;
            if (url.startsWith("intent:")) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } else if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("sms:")
                    || url.startsWith("market:")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            } else {
                return false;
            }
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | java.net.URISyntaxException e) {
            // No app takes it: the page stays.
        }
        return true;
    }
}

package unnamed;

import android.text.util.Linkify;
import android.widget.TextView;

/** Makes the web addresses, phone numbers and mail addresses in a text open on a tap. */
public class LinkUtils {

    public static void addLinks(TextView view) {
        Linkify.addLinks(view, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES);
    }
}

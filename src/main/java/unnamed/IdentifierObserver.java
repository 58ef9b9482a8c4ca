/*
 * A ContentObserver that, on every change notification, asks its IdentifierClient to query again
 * with the type and key it was built with, and logs an error instead when no client was given.
 */
package unnamed;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierObserver extends ContentObserver {
    public IdentifierClient identifierClient;
    public int requestType;
    public String requestKey;

    public IdentifierObserver(IdentifierClient client, int type, String key) {
        // No Handler is passed, so onChange runs on the thread that delivers the notification
        // instead of being posted to a Looper.
        super(null);
        identifierClient = client;
        requestType = type;
        requestKey = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (identifierClient != null) {
            identifierClient.queryId(requestType, requestKey);
        } else {
            Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
        }
    }
}

package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Hands a new registration on to the app: the account is logged in from now on, so the login's
 * local broadcast ({@link LoginSessionHelper#ACTION_LOGIN}, which Bugly's and the logger's user ids
 * follow) goes out for it.
 */
public class RegisterRequest {
    public void call(Activity activity) {
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity.getApplicationContext())
                    .sendBroadcast(new Intent(LoginSessionHelper.ACTION_LOGIN));
        }
    }
}

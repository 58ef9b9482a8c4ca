package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Opens the phone's dialer with a number filled in (the user still presses call). */
public final class PhoneDialer {

    private PhoneDialer() {
    }

    /** False when there is no number or no dialer on the device (the user is told). */
    public static boolean dial(Context context, String number) {
        if (context == null || TextUtils.isEmpty(number)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.replaceAll("[^0-9+]", "")));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "无法拨打电话");
            return false;
        }
    }
}

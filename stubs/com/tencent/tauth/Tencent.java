// Stand-in for the Tencent QQ open SDK (com.tencent.tauth, not served). QQ is never installed here:
// joining a QQ group answers "not installed".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

/** The app's handle on QQ. */
public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Opens QQ to join the group with {@code key}; false because QQ is not installed. */
    public boolean joinQQGroup(Activity activity, String key) {
        return false;
    }
}

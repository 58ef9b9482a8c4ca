/*
 * An activity with no layout that only forwards. It opens the quick-ask solution page for the
 * askId from its path through the in-app navigator. If that route does not open, it starts a
 * deep-link intent instead, and then it finishes itself at once.
 */
package com.vallenix.android.im.quick_ask;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;

import unnamed.RouteNavigator;

public class QuickAskQuestionRouter extends BaseActivity {

    @PathVariable
    private long askId;

    @Override
    public int getLayoutId() {
        // A layout id of 0 means the activity has no content of its own.
        return 0;
    }

    @Override
    public int getStatusBarColor() {
        return android.R.color.transparent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks orientation to portrait on every Android version except 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Shows a loading dialog while the route opens; the activity finishes right after.
        dialogManager.show(this, "");
        // Fall back to the app's deep link when the in-app route can't be opened
        if (!RouteNavigator
                .getInstance()
                .open(this, String.format("/quickAsk/solution/%s", askId))) {
            Intent intent = new Intent();
            // Uses the same path under the app's own scheme and host; for example, askId 42 ends
            // the path with /quickAsk/solution/42.
            intent.setData(Uri.parse(String.format("fbgwy://app.example/quickAsk/solution/%s", askId)));
            startActivity(intent);
        }
        finish();
    }
}

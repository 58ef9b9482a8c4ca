package com.vallenix.android.uni.activity.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.servant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The error and success pages, opened by intent with the extras that the app's
 * ActivityUtils.toErrorTip / toSuccessTip put in, show the title and description they were given.
 */
@RunWith(RobolectricTestRunner.class)
public class TipPagesTest {

    @Test
    public void errorAndSuccessPages_showTheirText() {
        Intent error = new Intent(RuntimeEnvironment.getApplication(), ErrorTipActivity.class)
                .putExtra("title", "Link expired").putExtra("desc", "Ask for a new one");
        ErrorTipActivity errorPage = Robolectric.buildActivity(ErrorTipActivity.class, error).setup().get();
        assertEquals("Link expired", ((TextView) errorPage.findViewById(R.id.common_title_best)).getText().toString());
        assertEquals("Ask for a new one", ((TextView) errorPage.findViewById(R.id.no_content_description)).getText().toString());

        Intent success = new Intent(RuntimeEnvironment.getApplication(), SuccessTipActivity.class)
                .putExtra("bar_title", "Retrieve password").putExtra("desc", "A mail is on its way");
        SuccessTipActivity successPage = Robolectric.buildActivity(SuccessTipActivity.class, success).setup().get();
        assertEquals("A mail is on its way", ((TextView) successPage.findViewById(R.id.no_content_description)).getText().toString());
        TitleBar bar = successPage.findViewById(R.id.title_bar_fb);
        assertTrue(shows(bar, "Retrieve password"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

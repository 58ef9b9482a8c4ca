package com.vallenix.android.uni.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.servant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rate guide names its style, layout, view ids and title string by number only: shown the way the
 * home screens show it (the screen's delegate), those numbers resolve to the resources public.xml pins.
 */
@RunWith(RobolectricTestRunner.class)
public class RateGuideFragmentTest {

    @Test
    public void rateGuide_showsItsTitleAndButtons() {
        FbActivity screen = Robolectric.buildActivity(FbActivity.class).setup().get();
        RateGuideFragment guide = screen.getContextDelegate().showDialog(RateGuideFragment.class);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = guide.getDialog();
        assertTrue(dialog.isShowing());
        String appName = screen.getString(R.string.app_name);
        assertEquals(screen.getString(R.string.rate_guide_title, appName),
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("Rate it", ((TextView) dialog.findViewById(2131299659)).getText().toString());
        assertEquals("Share it", ((TextView) dialog.findViewById(2131300138)).getText().toString());

        // "Next time" is told apart by its number in onClick: it closes the guide
        dialog.findViewById(2131296765).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}

package com.vallenix.android.im.ui;

import static org.junit.Assert.assertEquals;

import com.vallenix.android.common.activity.FbActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A settings row as the group profile sets it up: listener, then the stored state; then the user toggles. */
@RunWith(RobolectricTestRunner.class)
public class SwitchItemViewTest {

    @Test
    public void userToggle_afterTheStoredStateIsShown_isHeard() {
        FbActivity screen = Robolectric.buildActivity(FbActivity.class).setup().get();
        SwitchItemView row = new SwitchItemView(screen);
        List<Boolean> heard = new ArrayList<>();
        row.setCheckListener(heard::add);
        row.setChecked(true);

        row.getChildAt(1).performClick();
        assertEquals(Arrays.asList(false), heard);
    }
}

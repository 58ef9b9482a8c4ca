package com.vallenix.android.module.jingpinban.yard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J108: the study yard page (/jingpinban/yard/browser?url=) loads, and reloads when a water drop is won. */
@RunWith(RobolectricTestRunner.class)
public class J108Test {

    @Test
    public void yard_loadsItsPage_andReloadsOnWaterDrop() {
        String url = "http://127.0.0.1:1/primelecture/yard/home?yardId=3";
        Intent intent = new Intent().putExtra("url", url);
        YardWebBrowseActivity activity = Robolectric.buildActivity(YardWebBrowseActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());

        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("increase_yard_water_drop"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }
}

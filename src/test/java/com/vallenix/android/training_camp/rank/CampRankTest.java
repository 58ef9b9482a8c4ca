package com.vallenix.android.training_camp.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vallenix.android.module.share.ShareFragment;
import com.vallenix.android.module.share.ShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A camp's rank page (/trainingCamp/rank) shows the page given, and shares it. */
@RunWith(RobolectricTestRunner.class)
public class CampRankTest {

    @Test
    public void loadsTheRankPage_andItsShareButtonSharesIt() {
        String url = "http://127.0.0.1/h5/camp/rank?product_id=301&class_id=7";
        CampRankActivity page = Robolectric.buildActivity(CampRankActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CampRankFragment fragment = (CampRankFragment) page.getSupportFragmentManager()
                .findFragmentByTag(CampRankFragment.class.getName());
        assertEquals(url, shadowOf(fragment.binding.webView).getLastLoadedUrl());

        fragment.binding.titleBar.getRightTextView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareFragment share = (ShareFragment) page.getSupportFragmentManager()
                .findFragmentByTag(ShareFragment.class.getSimpleName());
        assertNotNull(share);
        ShareInfo info = (ShareInfo) share.getArguments().getSerializable(ShareInfo.class.getName());
        assertEquals(url, info.getJumpUrl());
    }
}

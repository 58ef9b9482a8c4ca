package com.vallenix.android.question.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.servant.R;
import com.vallenix.android.ti.PracticeSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;

/** A solution's tag pops over the page with the name and description the server has; tapping the mask closes it. */
@RunWith(RobolectricTestRunner.class)
public class SolutionTagTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void tag_showsItsNameAndClosesOnTheMask() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TagFragment tag = TagFragment.newInstance("xingce", 31);
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tag).commitNow();
        PracticeSupport.waitFor(() -> "Main idea questions".equals(((TextView) tag.requireView().findViewById(R.id.text_tag)).getText().toString()));
        assertTrue(server.received().stream().anyMatch(r -> "/android/xingce/tags/31".equals(r.get("path"))));

        tag.requireView().findViewById(R.id.mask_bg).performClick();
        PracticeSupport.idle();
        assertNull(page.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void unknownTag_saysLoadingFailedAndCloses() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TagFragment.newInstance("xingce", 99)).commitNow();
        PracticeSupport.waitFor(() -> page.getSupportFragmentManager().findFragmentById(android.R.id.content) == null);
        assertEquals(page.getString(R.string.load_data_fail), ShadowToast.getTextOfLatestToast());
    }
}

package com.vallenix.android.module.jingpinban.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.notification.detail.NotificationDetailActivity;
import com.vallenix.android.module.jingpinban.notification.list.DayNotice;
import com.vallenix.android.module.jingpinban.notification.list.Notice;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.AttachmentFileManager;
import unnamed.NoticeListPresenter;

/** The rules the class notices rest on: paging by the server's cursor with day rows, and attachments kept once downloaded. */
@RunWith(RobolectricTestRunner.class)
public class NoticeRulesTest {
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

    /** Pages of 2: a second page goes on from the first page's cursor, a same-day notice gets no new day row, a short page ends. */
    @Test
    public void paging_followsTheCursor_dayRowsOnlyWhereTheDayChanges() {
        NoticeListPresenter presenter = new NoticeListPresenter(3, "501", 2);
        presenter.loadInitial();
        waitFor(() -> presenter.hasData() && !presenter.isLoading());
        List<Notice> first = presenter.getData();
        assertEquals(3, first.size());
        assertTrue(first.get(0) instanceof DayNotice.Date);
        assertTrue(presenter.getHasMore());

        presenter.loadNextPage();
        waitFor(() -> !presenter.isLoading());
        assertEquals("next_id sent is the last notice of the first page", "8001",
                ((java.util.Map<?, ?>) server.received().get(server.received().size() - 1).get("query")).get("next_id"));
        assertFalse(presenter.getHasMore());
        List<Notice> all = presenter.getData();
        assertEquals(5, all.size());
        assertTrue(all.get(3) instanceof DayNotice.Date);
        assertEquals(8003L, all.get(4).getId());
    }

    @Test
    public void attachment_downloadedOnFirstTap_keptForTheNext() throws Exception {
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class,
                new Intent().putExtra("id", 8001L)).setup().get();
        RecyclerView content = detail.findViewById(com.vallenix.android.servant.R.id.list_view);
        waitFor(() -> content.getAdapter().getItemCount() == 2);
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 4000);
        assertFalse(AttachmentFileManager.isDownloaded("study plan.pdf"));

        content.getChildAt(1).performClick();
        waitFor(() -> AttachmentFileManager.isDownloaded("study plan.pdf"));
        assertEquals("Week 1: essays. Week 2: interviews.", new String(
                Files.readAllBytes(new File(AttachmentFileManager.getLocalPath("study plan.pdf")).toPath()), StandardCharsets.UTF_8));
        int requests = server.received().size();
        content.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no second download", requests, server.received().size());
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}

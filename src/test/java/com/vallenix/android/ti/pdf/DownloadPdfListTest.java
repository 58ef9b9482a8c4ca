package com.vallenix.android.ti.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.ti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.Router;

/**
 * The downloaded PDFs of a course, as the practice tab's "paper cache" menu opens them
 * ("/xingce/download/pdf"): the papers tab lists them newest first with their sizes and the storage
 * they use; in edit mode all are selected and deleted, files included.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPdfListTest {

    @Test
    public void papersListed_thenAllDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File papers = new File(app.getFilesDir(), "paper_pdf_download/xingce");
        File older = pdf(papers, "p1.pdf", 2048, "{\"name\":\"2023 National Exam\",\"sourceUrl\":\"/pdf/1\",\"time\":1700000000000}");
        File newer = pdf(papers, "p2.pdf", 1024, "{\"name\":\"2024 Provincial Exam\",\"sourceUrl\":\"/pdf/2\",\"time\":1710000000000}");
        File solution = pdf(new File(app.getFilesDir(), "error_pdf_download/xingce"), "s1.pdf", 512, null);

        assertTrue(Router.getInstance().open(app, "/xingce/download/pdf"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        DownloadPdfListActivity screen = Robolectric.buildActivity(DownloadPdfListActivity.class, intent).setup().get();
        assertEquals(3, screen.binding.tabLayout.getTabCount());

        RecyclerView list = screen.binding.viewPager.getChildAt(0).findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(List.of("2024 Provincial Exam 1.0KB", "2023 National Exam 2.0KB"), rows(list));
        assertTrue(screen.binding.sizeTip.getText().toString().startsWith("已用3.0KB/剩余"));

        screen.binding.editBtn.performClick();
        screen.binding.selectAllBtn.performClick();
        assertEquals("删除(2)", screen.binding.deleteBtn.getText().toString());
        screen.binding.deleteBtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

        assertFalse(older.exists());
        assertFalse(newer.exists());
        assertTrue(solution.exists());
        assertEquals(View.GONE, screen.binding.actionContainer.getVisibility());
        assertEquals(0, ((unnamed.DownloadPdfAdapter) list.getAdapter()).getDataCount());
    }

    private static File pdf(File dir, String name, int size, String info) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[size]);
        if (info != null) {
            Files.write(new File(dir, name + ".json").toPath(), info.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            if (title != null) {
                rows.add(title.getText() + " " + ((TextView) row.findViewById(R.id.size)).getText());
            }
        }
        return rows;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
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

package com.vallenix.android.ti.keypointtree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.gwy.question.practice.FavoritePracticeActivity;
import com.vallenix.android.home.ti.menu.MenuRouter;
import com.vallenix.android.servant.R;
import com.vallenix.android.ti.PracticeSupport;
import com.vallenix.android.uni.activity.list.HistoryDetailActivity;
import com.vallenix.android.uni.api.ListCategoriesApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;

/** The practice tab's favourites by keypoint; a keypoint opens the practice of its questions. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteKeypointTreeTest {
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
    public void favouritesByKeypoint_openTheKeypointsPractice() throws Exception {
        PracticeSupport.signIn("13800000001", "secret123");

        // The practice tab's "my favourites" menu item.
        MenuRouter.openKeypointTree(RuntimeEnvironment.getApplication(), "xingce", ListCategoriesApi.Filter.COLLECT);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HistoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        HistoryDetailActivity activity = Robolectric.buildActivity(HistoryDetailActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.tree_view);
        PracticeSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Newest added first: question 104 (travel problems), then 102 (number series).
        assertEquals("Travel problems|1道", row(list, 0));
        assertEquals("Number series|1道", row(list, 1));
        boolean asked = false;
        for (Map<String, Object> r : server.received()) {
            if ("/android/xingce/collects/keypoint-tree".equals(r.get("path"))) {
                asked = "desc".equals(((Map<?, ?>) r.get("query")).get("order"));
            }
        }
        assertTrue(server.received().toString(), asked);

        list.getChildAt(1).performClick();
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavoritePracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("121", practice.getStringExtra("keypointId"));
        assertEquals("102", practice.getStringExtra("questionIds"));
    }

    private static String row(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        return ((TextView) ((android.view.ViewGroup) row).getChildAt(2)).getText() + "|"
                + ((TextView) ((android.view.ViewGroup) row).getChildAt(3)).getText();
    }
}

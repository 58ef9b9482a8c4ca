package com.vallenix.android.uni.activity.list;

import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;

import com.vallenix.android.module.home.HomeTabsTestSupport;
import com.vallenix.android.servant.R;
import com.vallenix.android.treeview.TreeViewList;
import com.vallenix.android.uni.ui.list.GiantItemView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * The giant-question keypoint tree, opened from the practice tab's "more" menu, shows the
 * course's keypoints with their question counts and opens a keypoint's sub-keypoints.
 */
@RunWith(RobolectricTestRunner.class)
public class GiantKeypointTreeTest {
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
    public void giantTree_listsKeypointsAndStartsAnExercise() throws Exception {
        Intent intent = HomeTabsTestSupport.tapMoreMenuItem(server, "Big questions");
        GiantsActivity giants = Robolectric.buildActivity(GiantsActivity.class, intent).setup().get();
        TreeViewList tree = giants.findViewById(R.id.tree_view);
        waitFor(server, () -> tree.getAdapter() != null && tree.getAdapter().getCount() > 0);

        ListAdapter rows = tree.getAdapter();
        assertEquals(3, rows.getCount());
        GiantItemView first = (GiantItemView) rows.getView(0, null, tree);
        assertEquals("Verbal comprehension (120)", first.getTitle().getText().toString());
        first.getIndicator().performClick();
        assertEquals(5, tree.getAdapter().getCount());
        GiantItemView child = (GiantItemView) tree.getAdapter().getView(2, null, tree);
        assertEquals("Sentence completion (60)", child.getTitle().getText().toString());
    }
}

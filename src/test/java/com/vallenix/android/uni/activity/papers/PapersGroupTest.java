package com.vallenix.android.uni.activity.papers;

import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.vallenix.android.gwy.question.exercise.question.QuestionActivity;
import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.uni.activity.paper.PaperLabelsActivity;
import com.vallenix.android.uni.activity.paper.PaperLabelsFragment;
import com.vallenix.android.uni.activity.papers.label.LabelsActivity;
import com.vallenix.android.uni.activity.papers.label.LabelsFragment;
import com.vallenix.android.uni.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.RouteRequest;
import unnamed.Router;

/**
 * The practice tab's "paper" menu opens /{course}/paper/group (as MenuRouter does): the course's
 * recommended papers with their difficulty; a tap on one starts its exercise.
 */
@RunWith(RobolectricTestRunner.class)
public class PapersGroupTest {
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
    public void paperGroup_listsTheRecommendedPapers_andATapStartsOne() throws Exception {
        logIn(server, "13800000001", "secret123");
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().openUrl(app, "/xingce/paper/group");
        Intent intent = shadowOf(app).getNextStartedActivity();
        PapersGroupActivity activity = Robolectric.buildActivity(PapersGroupActivity.class, intent).setup().visible().get();
        waitFor(server, () -> {
            RecyclerView list = activity.findViewById(R.id.list_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 2;
        });
        RecyclerView list = activity.findViewById(R.id.list_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("2024 National Exam Paper A", ((TextView) first.itemView.findViewById(R.id.text_title)).getText().toString().trim());
        assertTrue(((TextView) first.itemView.findViewById(R.id.text_status)).getText().toString().contains("3.6"));
        assertTrue(server.received().stream().anyMatch(r -> "/android/xingce/papers/v2".equals(r.get("path"))));
        for (int i = 0; i < list.getChildCount(); i++) {
            // the course's papers only: another course's recommended paper never shows
            TextView title = list.getChildAt(i).findViewById(R.id.text_title);
            assertTrue(title == null || !title.getText().toString().contains("Public Basics"));
        }

        first.itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(14, started.getIntExtra("from", 0));
        // the paper's exercise is made from its sheet, and its questions load
        QuestionActivity exercise = Robolectric.buildActivity(QuestionActivity.class, started).setup().get();
        waitFor(server, () -> server.received().stream().anyMatch(r -> "/android/xingce/universal/questions".equals(r.get("path"))));
        assertTrue(!exercise.isFinishing());
    }

    @Test
    public void allPapersPage_listsTheLabels_andATapOpensTheLabelsPapers() throws Exception {
        logIn(server, "13800000001", "secret123");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().visible().get();
        androidx.fragment.app.Fragment page = new unnamed.PapersPagerAdapter(host.getSupportFragmentManager(), "xingce", null, 2).getItem(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor(server, () -> {
            RecyclerView list = page.getView().findViewById(R.id.list_view);
            return list.getAdapter() != null && list.getAdapter().getItemCount() >= 2;
        });
        RecyclerView list = page.getView().findViewById(R.id.list_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("National Exams", ((TextView) first.itemView.findViewById(R.id.title)).getText().toString());
        // the count is the label's papers in the data (two National papers)
        assertTrue(((TextView) first.itemView.findViewById(R.id.count)).getText().toString().startsWith("2"));

        first.itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(com.vallenix.android.uni.activity.papers.list.PapersActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getExtras().toString().contains("National Exams"));

        // a label with sub-labels opens a labels page of them (LabelsFragment's own route)
        Label parent = new Gson().fromJson("{id: 60, name: 'All Exams', childrenLabels: [{id: 61, name: 'National Exams', labelMeta: {id: 61, paperCount: 2, difficulty: 3.4}}]}", Label.class);
        ((LabelsFragment) page).openLabel(parent);
        LabelsActivity labels = Robolectric.buildActivity(LabelsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertFalse(labels.isFinishing());
        assertTrue(labels.getSupportFragmentManager().findFragmentById(R.id.paging_container) instanceof LabelsFragment);
        // the older labels page, by the route its PaperLabelsFragment builds
        assertTrue(Router.getInstance().route(host, new RouteRequest.RouteRequestBuilder().path("/paper/labels")
                .param("courseId", 1).param("title", "All Exams").param("labels", parent.getChildrenLabels()).build()));
        PaperLabelsActivity older = Robolectric.buildActivity(PaperLabelsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertFalse(older.isFinishing());
        assertTrue(older.getSupportFragmentManager().getFragments().get(0) instanceof PaperLabelsFragment);
    }
}

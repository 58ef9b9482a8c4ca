package com.vallenix.android.training_camp.vocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.training_camp.buy.CampSaleCenterActivity;
import com.vallenix.android.training_camp.home.TrainingCampHomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.ExerciseListAdapter;
import unnamed.LoginRequest;
import unnamed.Router;
import unnamed.UserStore;

/**
 * A camp's words (/{tiCourse}/vocabulary/{productId}, from the camp home's vocabulary entry)
 * listed; an item's exercise is created when it is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class CampVocabularyTest {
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
    public void fromTheCampHome_listsTheCampsWords_andCreatesTheExerciseOfTheOneOpened() throws Exception {
        new LoginRequest(RegUtils.getAccountType("13800000001"), "13800000001", RsaUtils.encrypt("secret123")) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser("13800000001", (User) user);
            }
        }.call(null);
        waitFor(() -> UserStore.getInstance().isLoggedIn());
        // the user takes the trial that the sale centre offers on leaving: the camp home opens
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/xingce/trainingCamp/buy?source=home"));
        CampSaleCenterActivity centre = Robolectric.buildActivity(CampSaleCenterActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> centre.trialViewModel.getTrialInfo() != null);
        centre.onBackPressed();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(centre::isFinishing);
        TrainingCampHomeActivity home = Robolectric.buildActivity(TrainingCampHomeActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        // the camp has words: its vocabulary entry shows and opens /xingce/vocabulary/608
        View entry = home.findViewById(R.id.vocabulary_entry);
        waitFor(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        VocabularyActivity page = Robolectric.buildActivity(VocabularyActivity.class, intent).setup().get();
        waitFor(() -> page.binding.recyclerView.getAdapter() != null);
        ExerciseListAdapter adapter = (ExerciseListAdapter) page.binding.recyclerView.getAdapter();
        assertEquals(2, adapter.exercises.size());
        shadowOf(Looper.getMainLooper()).idle();
        TextView first = page.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name);
        assertEquals("Words of public affairs", first.getText().toString());

        page.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> adapter.exercises.get(0).getExerciseId() > 0);
        Map<String, Object> post = server.received().stream()
                .filter(r -> "POST".equals(r.get("method"))).reduce((a, b) -> b).get();
        assertEquals("/android/xingce/v3/user_shuati/exercises", post.get("path"));
        @SuppressWarnings("unchecked")
        Map<String, String> form = (Map<String, String>) post.get("form");
        assertEquals("5201", form.get("extreme_id"));
        UserStore.getInstance().clearUser();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

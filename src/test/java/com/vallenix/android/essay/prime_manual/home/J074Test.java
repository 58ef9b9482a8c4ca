package com.vallenix.android.essay.prime_manual.home;

import static com.vallenix.android.essay.support.EssayTestSupport.logIn;
import static com.vallenix.android.essay.support.EssayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.servant.R;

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
 * J074: the prime manual review's home. Opened without a manual it takes the user's first one still
 * in service and shows its teacher and cards: the question to choose, the episode, the published
 * exercise.
 */
@RunWith(RobolectricTestRunner.class)
public class J074Test {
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
    public void home_takesTheManualInService_andShowsItsCards() throws Exception {
        logIn(server, "13800000001", "secret123");
        PrimeHomeActivity home = Robolectric.buildActivity(PrimeHomeActivity.class).setup().get();
        ViewGroup cards = home.findViewById(R.id.card_list);
        waitFor(server, () -> cards.getChildCount() == 3);

        assertEquals("/primemanualreview/android/user_prime_manual_reviews/41/detail",
                server.received().get(server.received().size() - 1).get("path"));
        assertEquals("Teacher Lin · ten years of essay coaching", text(home.findViewById(R.id.teacher_name)));
        assertEquals("先选一道题吧", text(cards.getChildAt(0).findViewById(R.id.teacher_tip)));
        assertEquals("How to read the materials", text(cards.getChildAt(1).findViewById(R.id.title)));
        assertEquals("Summary drill", text(cards.getChildAt(2).findViewById(R.id.title)));
        assertEquals("限时：30分钟", text(cards.getChildAt(2).findViewById(R.id.subtitle)));
        assertEquals("待完成", text(cards.getChildAt(2).findViewById(R.id.status)));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}

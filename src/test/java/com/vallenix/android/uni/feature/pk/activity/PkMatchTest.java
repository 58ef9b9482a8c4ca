package com.vallenix.android.uni.feature.pk.activity;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.feature.pk.ui.PKHomeHeader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/**
 * The practice menu's PK opens /{course}/pk/home (as MenuRouter does): the rank list of the
 * user's position; starting a PK matches the server's rival, both ranks show, the PK's questions
 * are answered against the clock, and the result page shows the outcome the server worked out from
 * the answers and the rival's play on the same questions. A user without a position chooses one
 * first, level by level.
 */
@RunWith(RobolectricTestRunner.class)
public class PkMatchTest {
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
    public void matchAnswerAndSeeTheOutcome() throws Exception {
        logIn(server, "13800000001", "secret123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/xingce/pk/home"));
        PKHomeActivity home = Robolectric.buildActivity(PKHomeActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        ListView list = home.findViewById(R.id.list_view);
        // the header, the four ranked (three players and the user) and the footer
        waitFor(server, () -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        PKHomeHeader header = (PKHomeHeader) list.getAdapter().getView(0, null, list);
        assertEquals("当前排名：3", header.currentRankView.getText().toString());
        assertEquals("Tax Officer", header.currentPositionView.getText().toString());
        View rank4 = list.getAdapter().getView(4, null, list);     // its "4" stands off the screen's edge
        rank4.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rank4.layout(0, 0, 1080, rank4.getMeasuredHeight());
        assertTrue(rank4.findViewById(R.id.rank_label).getLeft() > 0);

        header.startPKView.performClick();
        PKMatchActivity match = Robolectric.buildActivity(PKMatchActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        waitFor(server, () -> match.matchSuccContainer.getVisibility() == View.VISIBLE);
        // the rival nearest the user's score: ranked 2nd, the user 3rd
        assertEquals("2", match.rivalRankView.getText().toString());
        assertEquals("3", match.myRankView.getText().toString());
        assertEquals("Customs-Port Office", match.pkOrganizationView.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent questionIntent = shadowOf(match).getNextStartedActivity();

        PKQuestionActivity question = Robolectric.buildActivity(PKQuestionActivity.class, questionIntent).setup().get();
        ViewPager pager = question.findViewById(R.id.view_pager);
        waitFor(server, () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pick(pager, 0, 0);      // right
        pick(pager, 1, 1);      // right
        pick(pager, 2, 2);      // right
        // the user's side counts the answers given
        assertEquals("3", ((TextView) question.findViewById(R.id.my_answer_status)).getText().toString());
        question.findViewById(R.id.question_bar_submit).performClick();
        // handed in, the result opens after the "generating" pause
        long end = System.currentTimeMillis() + 30_000;
        while (!question.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            sleep();
        }
        assertTrue("server got " + server.received(), question.isFinishing());

        PKResultActivity result = Robolectric.buildActivity(PKResultActivity.class,
                shadowOf(question).getNextStartedActivity()).setup().get();
        waitFor(server, () -> result.myRightCountView.getVisibility() == View.VISIBLE);
        // 3 right against the rival's 2 (it knows the numbers and travel questions, not the verbal one)
        assertEquals(View.VISIBLE, result.myPKWinSignView.getVisibility());
        assertEquals("击败对手，在Tax Officer排名中升至2名！", result.pkInfoView.getText().toString());
        assertEquals("Li Wei", result.myNameView.getText().toString());
        assertEquals("答对题数：3", result.myRightCountView.getText().toString());
        assertEquals("Chen Jie", result.rivalNameView.getText().toString());
        assertEquals("答对题数：2", result.rivalRightCountView.getText().toString());
        // the rival's time: 0.2 s a character of the three questions' texts, each rounded up
        assertEquals("答题时间：00:33", result.rivalAnswerTimeView.getText().toString());

        // 再来一局: the match page again, by its path, matching anew
        result.startPKBtn.performClick();
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals(PKMatchActivity.class.getName(), again.getComponent().getClassName());
        PKMatchActivity rematch = Robolectric.buildActivity(PKMatchActivity.class, again).setup().get();
        waitFor(server, () -> rematch.matchSuccContainer.getVisibility() == View.VISIBLE);
        assertEquals("2", rematch.myRankView.getText().toString());      // the rank the win brought
    }

    @Test
    public void aUserWithoutPositionChoosesOneFirst() throws Exception {
        logIn(server, "13800000002", "pass4567");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/xingce/pk/home"));
        PKHomeActivity home = Robolectric.buildActivity(PKHomeActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        waitFor(server, home::isFinishing);
        PKPositionSelectActivity select = Robolectric.buildActivity(PKPositionSelectActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(server, () -> select.spinners.size() == 1 && !select.spinners.get(0).getData().isEmpty());
        select.spinners.get(0).select(0);                 // Tax Administration
        waitFor(server, () -> select.spinners.size() == 2);
        select.spinners.get(1).select(1);                 // County Tax Bureau, a last level
        View finish = select.findViewById(R.id.btn_finish);
        assertTrue(finish.isEnabled());
        finish.performClick();
        waitFor(server, select::isFinishing);

        PKHomeActivity chosen = Robolectric.buildActivity(PKHomeActivity.class, shadowOf(select).getNextStartedActivity())
                .setup().get();
        ListView list = chosen.findViewById(R.id.list_view);
        waitFor(server, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        PKHomeHeader header = (PKHomeHeader) list.getAdapter().getView(0, null, list);
        assertEquals("Tax Administration", header.currentOrganizationView.getText().toString());
        assertEquals("County Tax Bureau", header.currentPositionView.getText().toString());
    }

    /** With the server out of reach the result page shows its empty state, and the loading dialog goes. */
    @Test
    public void resultNotReached_showsTheEmptyPageWithoutLoading() throws Exception {
        logIn(server, "13800000001", "secret123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/xingce/pk/result?pkType=1&pkId=1&sheetId=1&token=t&from=1"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:1");
        try {
            PKResultActivity result = Robolectric.buildActivity(PKResultActivity.class, intent).setup().get();
            waitFor(server, () -> result.emptyContainer.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, result.emptyContainer.getVisibility());
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertFalse(result.getContextDelegate().isDialogShowing(com.vallenix.android.base.activity.BaseActivity.LoadingDataDialog.class));
        } finally {
            System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Turns to the page and, once its question shows, taps the option. */
    private static void pick(ViewPager pager, int page, int option) {
        pager.setCurrentItem(page, false);
        idle();
        List<CheckBox> options = new ArrayList<>();
        waitFor(server, () -> {
            options.clear();
            collect(pager.getChildAt(currentChild(pager)), options);
            return options.size() == 4;
        });
        options.get(option).performClick();
        idle();
    }

    private static int currentChild(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() - pager.getScrollX() == 0) {
                return i;
            }
        }
        return 0;
    }

    private static void collect(View view, List<CheckBox> into) {
        if (view instanceof CheckBox) {
            into.add((CheckBox) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}

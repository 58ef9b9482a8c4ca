package com.vallenix.android.ke.my;

import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.ke.activity.LectureSearchMineActivity;
import com.vallenix.android.ke.hidden.LectureHiddenActivity;
import com.vallenix.android.ke.hidden.LectureHiddenFragment;
import com.vallenix.android.ke.my.detail.MyLectureDetailActivity;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LectureNavigator;
import unnamed.LoginRequest;
import unnamed.UserStore;

/**
 * "my lectures" (/{kePrefix}/lecture/mine) of a logged-in user, one tab a course; searching them
 * (/lecture/search/mine with searchType 2, as its search icon opens it: by intent, the ke route table names
 * screens still missing).
 */
@RunWith(RobolectricTestRunner.class)
public class MyLecturesTest {
    private static ApiServer server;

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    /** A fresh server (pins and hides are kept there) and the user logged in. */
    @Before
    public void startServerAndLogIn() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        // As the login screen does it: the RSA-encrypted password to the login API, the user stored.
        new LoginRequest(RegUtils.getAccountType("13800000001"), "13800000001", RsaUtils.encrypt("secret123")) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser("13800000001", (User) user);
            }
        }.call(null);
        waitFor(() -> UserStore.getInstance().isLoggedIn());
    }

    @Test
    public void myLectures_listsTheServersLecturesOfEachCourse() {
        LectureMyFragment gwy = openFirstTab();

        // The course without a prefix gets no tab; the latest bought lecture comes first, the hidden one not at all.
        ViewPager pager = ((LectureMyActivity) gwy.requireActivity()).viewPager;
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Civil service", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("Public institutions", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(Arrays.asList("Interview practice", "Essay writing basics", "Numerical reasoning"), titles(gwy));
        assertTrue(server.received().stream().anyMatch(r -> "/android/gwy/v3/my/lectures".equals(r.get("path"))
                && "0".equals(((Map<?, ?>) r.get("query")).get("start"))));
    }

    @Test
    public void enteringALecture_listsItsEpisodes() {
        LectureMyFragment gwy = openFirstTab();
        LectureNavigator.openLecture(gwy.requireActivity(), "gwy", gwy.lectureAdapter.getItem(1));
        Intent opened = shadowOf(gwy.requireActivity()).getNextStartedActivity();
        assertEquals(MyLectureDetailActivity.class.getName(), opened.getComponent().getClassName());
        MyLectureDetailActivity detail = Robolectric.buildActivity(MyLectureDetailActivity.class, opened).setup().get();
        waitFor(() -> detail.adapter.getItemCount() == 2);
        assertEquals("Essay writing: episode 1", detail.adapter.getItem(0).getTitle());
    }

    @Test
    public void pinningMovesALectureToTheTop_hidingTakesItOut() {
        LectureMyFragment gwy = openFirstTab();

        gwy.pinLecture(gwy.lectureAdapter.getItem(1));
        waitFor(() -> "Essay writing basics".equals(titles(gwy).get(0)));
        assertTrue(gwy.lectureAdapter.getItem(0).isPinned());

        gwy.hideLecture(gwy.lectureAdapter.getItem(1));
        waitFor(() -> titles(gwy).size() == 2);
        assertEquals(Arrays.asList("Essay writing basics", "Numerical reasoning"), titles(gwy));

        // The server keeps both: a fresh load lists the same.
        gwy.resetAndLoad();
        waitFor(() -> titles(gwy).size() == 2);
        assertEquals(Arrays.asList("Essay writing basics", "Numerical reasoning"), titles(gwy));
    }

    @Test
    public void pinningPastTheLimit_showsTheLimitDialog_andLeavesTheLectureUnpinned() {
        LectureMyFragment gwy = openFirstTab();
        gwy.pinLecture(gwy.lectureAdapter.getItem(2));
        waitFor(() -> "Numerical reasoning".equals(titles(gwy).get(0)));
        gwy.pinLecture(gwy.lectureAdapter.getItem(2));
        waitFor(() -> "Essay writing basics".equals(titles(gwy).get(0)));

        Lecture third = gwy.lectureAdapter.getItem(2);
        gwy.pinLecture(third);
        waitFor(() -> gwy.getChildFragmentManager().findFragmentByTag("OnPinLectureLimitDialog") != null
                || gwy.requireActivity().getSupportFragmentManager().findFragmentByTag("OnPinLectureLimitDialog") != null);

        assertEquals("Interview practice", third.getTitle());
        assertFalse(third.isPinned());
        assertEquals(Arrays.asList("Essay writing basics", "Numerical reasoning", "Interview practice"), titles(gwy));
    }

    @Test
    public void hiddenLectures_listWhatWasHidden_andShowingOneAgainTakesItOut() {
        Intent intent = new Intent().putExtra("kePrefix", "gwy");
        LectureHiddenActivity hidden = Robolectric.buildActivity(LectureHiddenActivity.class, intent).setup().get();
        LectureHiddenFragment[] found = new LectureHiddenFragment[1];
        waitFor(() -> {
            for (Fragment f : hidden.getSupportFragmentManager().getFragments()) {
                if (f instanceof LectureHiddenFragment && "gwy".equals(((LectureHiddenFragment) f).coursePrefix)
                        && ((LectureHiddenFragment) f).adapter != null && ((LectureHiddenFragment) f).adapter.getCount() > 0) {
                    found[0] = (LectureHiddenFragment) f;
                }
            }
            return found[0] != null;
        });
        LectureHiddenFragment gwy = found[0];
        assertEquals(1, gwy.adapter.getCount());
        assertEquals("Logic reasoning sprint", gwy.adapter.getItem(0).getTitle());

        gwy.cancelTop(gwy.adapter.getItem(0));
        waitFor(() -> gwy.adapter.getCount() == 0);
        assertEquals(-1, shadowOf(hidden).getResultCode());

        // Back in "my lectures".
        LectureMyFragment mine = openFirstTab();
        assertTrue(titles(mine).contains("Logic reasoning sprint"));
    }

    @Test
    public void searchingMyLectures_listsTheUsersLecturesThatHoldTheWord() {
        LectureSearchMineActivity search = Robolectric.buildActivity(LectureSearchMineActivity.class,
                route("/lecture/search/mine?searchType=2")).setup().get();
        EditText box = search.findViewById(R.id.search_bar_edit);
        ListView results = search.findViewById(R.id.list_view);
        waitFor(() -> results.getAdapter() != null);
        box.setText("reasoning");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The list's own adapter (the list wraps it to add its loading footer).
        waitFor(() -> ((android.widget.HeaderViewListAdapter) results.getAdapter()).getWrappedAdapter().getCount() == 3);

        // A header with the count, then the user's two lectures on reasoning (the hidden one too) with their course.
        assertEquals("共搜到2条相关结果", ((TextView) results.getAdapter().getView(0, null, results)
                .findViewById(R.id.result_number)).getText().toString());
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < 3; i++) {
            rows.add(((TextView) results.getAdapter().getView(i, null, results).findViewById(R.id.goods_title)).getText()
                    + " / " + ((TextView) results.getAdapter().getView(i, null, results).findViewById(R.id.goods_brief)).getText());
        }
        assertEquals(Arrays.asList("Logic reasoning sprint / Civil service exam lectures",
                "Numerical reasoning / Civil service exam lectures"), rows);
    }

    private static LectureMyFragment openFirstTab() {
        LectureMyActivity activity = Robolectric.buildActivity(LectureMyActivity.class, route("/gwy/lecture/mine")).setup().get();
        waitFor(() -> activity.viewPager.getAdapter() != null);
        LectureMyFragment[] found = new LectureMyFragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof LectureMyFragment && "gwy".equals(((LectureMyFragment) f).coursePrefix)
                        && ((LectureMyFragment) f).lectureAdapter != null
                        && ((LectureMyFragment) f).lectureAdapter.getCount() > 0) {
                    found[0] = (LectureMyFragment) f;
                }
            }
            return found[0] != null;
        });
        assertNotNull(found[0]);
        return found[0];
    }

    private static List<String> titles(LectureMyFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragment.lectureAdapter.getCount(); i++) {
            titles.add(fragment.lectureAdapter.getItem(i).getTitle());
        }
        return titles;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}

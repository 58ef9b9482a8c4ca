package com.vallenix.android.module.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.home.ti.menu.MenuRouter;
import com.vallenix.android.module.account.privacy.PrivacyManager;
import com.vallenix.android.module.home.menu.MenuInfo;
import com.vallenix.android.module.home.tiku.HomePageFragment;
import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.portal.LoginActivity;
import com.vallenix.android.uni.ui.input.RichInputCell;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.FavoriteQuizManager;
import unnamed.UserStore;

/** What the home tabs' tests share: logging in as the app does, opening home, reading a list's texts, waiting. */
public final class HomeTabsTestSupport {
    private HomeTabsTestSupport() {
    }

    /** Logs Li Wei in (privacy agreed) through the login screen; answers the intent the login started. */
    public static Intent logIn(ApiServer server) {
        PrivacyManager.setAgreed(true);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RichInputCell) login.findViewById(R.id.account_input)).getInputView().setText("13800000001");
        ((RichInputCell) login.findViewById(R.id.password_input)).getInputView().setText("secret123");
        login.findViewById(R.id.login_button).performClick();
        waitFor(server, () -> UserStore.getInstance().isLoggedIn());
        idle();
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs in and opens home as the login screen does. */
    public static HomeActivity openHome(ApiServer server) {
        return Robolectric.buildActivity(HomeActivity.class, logIn(server)).setup().get();
    }

    /** Selects a tab of home by its tag. */
    public static void selectTab(HomeActivity home, String tag) {
        ((ViewGroup) home.findViewById(android.R.id.tabs)).findViewWithTag(tag).performClick();
        idle();
    }

    /** The visible texts of a list's rows (none for no list), laid out on a phone-sized screen. */
    public static List<String> texts(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            collect(row, texts);
        }
        return texts;
    }

    /** The rows of a list, laid out on a phone-sized screen. */
    public static List<View> rows(ViewGroup list) {
        List<View> rows = new ArrayList<>();
        if (list == null) {
            return rows;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (30 s at most; then fails with what the server got). */
    public static void waitFor(ApiServer server, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }

    /** Logs in and opens home on the practice tab of the exam Li Wei follows, once its keypoints and menu show. */
    public static HomeActivity openPractice(ApiServer server) {
        Intent next = logIn(server);
        FavoriteQuizManager.getInstance().saveFavoriteQuizzes(java.util.Collections.singletonList(new Gson().fromJson(
                "{\"courseSet\":{\"id\":1,\"prefix\":\"gwy\",\"name\":\"Civil service exams\",\"multiQuiz\":true},"
                        + "\"quiz\":{\"id\":51,\"name\":\"National civil service exam\"}}", FavoriteQuiz.class)));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle();
        waitFor(server, () -> texts(practiceList(home)).contains("Mock exam •"));
        return home;
    }

    /** Taps the tile of that name on the practice tab's menu (as its page handles it); answers the intent it started. */
    public static Intent tapTile(ApiServer server, String name) {
        HomeActivity home = openPractice(server);
        ArrayList<View> found = new ArrayList<>();
        practiceList(home).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        View tile = found.stream().filter(v -> name.contentEquals(((TextView) v).getText())).findFirst().orElseThrow();
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The keypoint list of the practice tab's page. */
    public static ViewGroup practiceList(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("exercise").getView().findViewById(R.id.ti_home_recycler_view);
    }

    /**
     * Taps the item of that name of the practice tab's "more" menu (the user items of the shown
     * page's card, handled as the menu does); answers the intent that the tap started.
     */
    public static Intent tapMoreMenuItem(ApiServer server, String name) {
        HomeActivity home = openPractice(server);
        for (Fragment page : home.getSupportFragmentManager().findFragmentByTag("exercise").getChildFragmentManager().getFragments()) {
            Card card = page instanceof HomePageFragment ? page.requireArguments().getParcelable(Card.class.getName()) : null;
            for (MenuInfo.MenuItem item : card == null || card.menuInfo == null ? new ArrayList<MenuInfo.MenuItem>() : card.menuInfo.users) {
                if (name.equals(item.name)) {
                    assertTrue(new MenuRouter().handleToolMenuItem(home, item, card));
                }
            }
        }
        idle();
        return shadowOf(home).getNextStartedActivity();
    }
}

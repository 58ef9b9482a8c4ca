package com.vallenix.android.module.jingpinban.xuanke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.databinding.JpbXuankeYuyueIntervalItemBinding;
import com.vallenix.android.module.jingpinban.databinding.JpbXuankeYuyueIntervalLectureItemBinding;
import com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail;
import com.vallenix.android.module.jingpinban.xuanke.home.XuankeHomeActivity;
import com.vallenix.android.module.jingpinban.xuanke.theme.CancelThemeActivity;
import com.vallenix.android.module.jingpinban.xuanke.theme.SubmitHelper;
import com.vallenix.android.module.jingpinban.xuanke.theme.ThemeLectureHomeActivity;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.IntervalChangeRequest;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.IntervalSetRequest;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.LectureInterval;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiFactory;
import unnamed.ApiHost;
import unnamed.Router;
import unnamed.ThemeChangeDialogs;

/** The arrangement's theme choice: its bar, the cancel and change dialogs, a theme's lecture page and its days, the confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class ThemeChoiceTest {

    /** A chosen theme opens the cancel dialog; confirming it cancels the theme's interval. */
    @Test
    public void chosenTheme_cancelDialog_cancelsItsInterval() {
        XuankeHomeActivity home = openArrangement(7102);
        tapRow(home.binding.recyclerView, "Policy essays ✓");
        ThemeChangeDialogs.CancelThemeDialog dialog = (ThemeChangeDialogs.CancelThemeDialog) ShadowDialog.getLatestDialog();
        assertEquals("Policy essays", dialog.binding.cancelThemeName.getText().toString());

        dialog.binding.confirmButton.performClick();
        CancelThemeActivity cancel = Robolectric.buildActivity(CancelThemeActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        waitFor(cancel::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        assertNull(theme(7102, 51).getSelectedInterval());
        ApiFactory.defaultApi().setInterval(new IntervalSetRequest(7102, 501)).blockingFirst();
    }

    /** After 提交 a chosen theme opens the change dialog; changing to another theme's interval is sent. */
    @Test
    public void submittedTheme_changeDialog_changesToAnotherTheme() {
        XuankeHomeActivity home = openSubmitted(7103);
        tapRow(home.binding.recyclerView, "Policy essays ✓");
        ((ThemeChangeDialogs.ChangeSelectDialog) ShadowDialog.getLatestDialog()).binding.changeThemeButton.performClick();
        ThemeChangeDialogs.ChangeThemeDialog change = (ThemeChangeDialogs.ChangeThemeDialog) ShadowDialog.getLatestDialog();
        tapRow(change.binding.changeThemeList, "Data charts");
        ThemeLectureHomeActivity page = openLecturePage(home);
        waitFor(() -> interval(page, 721) != null);
        ((View) interval(page, 721).getRoot()).performClick();
        page.binding.submitButton.performClick();
        ((SubmitHelper.ConfirmTimeDialog) ShadowDialog.getLatestDialog()).binding.confirm.performClick();
        waitFor(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(721, theme(7103, 72).getSelectedInterval().getIntervalId());
        ApiFactory.defaultApi().changeInterval(new IntervalChangeRequest(721, 711, 7103)).blockingFirst();
    }

    /** A theme with room opens its lecture page, with the day's intervals: full, clashing with a chosen theme, seats left. */
    @Test
    public void themeWithRoom_opensItsLecturePage_withItsIntervals() {
        XuankeHomeActivity home = openArrangement(7102);
        tapRow(home.binding.recyclerView, "Group discussion");
        ThemeLectureHomeActivity page = openLecturePage(home);
        waitFor(() -> interval(page, 621) != null && interval(page, 622) != null && interval(page, 623) != null);

        assertEquals("Group discussion", page.binding.title.getText().toString());
        assertEquals("满员", interval(page, 621).flagButton.getText().toString());
        assertEquals("有课", interval(page, 622).flagButton.getText().toString());
        assertEquals("剩2", interval(page, 623).flagButton.getText().toString());
    }

    /** An interval item that showed a clash (有课, blue on white) and is bound again to a full interval reads 满员 in white. */
    @Test
    public void intervalItem_reboundFromAClashToAFullInterval_readsWhite() {
        XuankeHomeActivity home = openArrangement(7102);
        tapRow(home.binding.recyclerView, "Group discussion");
        ThemeLectureHomeActivity page = openLecturePage(home);
        waitFor(() -> interval(page, 621) != null && interval(page, 622) != null);
        LectureInterval full = (LectureInterval) interval(page, 621).getRoot().getTag();
        JpbXuankeYuyueIntervalLectureItemBinding clash = interval(page, 622);
        RecyclerView.ViewHolder holder = ((RecyclerView) clash.getRoot().getParent()).getChildViewHolder(clash.getRoot());

        ThemeLectureHomeActivity.LectureIntervalHolder.bindItem((ThemeLectureHomeActivity.LectureIntervalHolder) holder, full, false);
        assertEquals("满员", clash.flagButton.getText().toString());
        assertEquals(Color.WHITE, clash.flagButton.getCurrentTextColor());
    }

    /** The arrangement's clear bar lies over the list's dark header: its white arrow and title read, and once scrolled its dark ones on white. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void arrangementBar_arrowAndTitleRead_beforeAndAfterScroll() {
        XuankeHomeActivity home = openArrangement(7102);
        for (int scroll : new int[]{0, 600}) {
            View root = home.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(scroll == 0 ? 1920 : 900, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
            home.binding.recyclerView.scrollBy(0, scroll);
            shadowOf(Looper.getMainLooper()).idle();
            int arrow = pixelAt(root, home.binding.backImg);
            home.binding.backImg.setVisibility(View.INVISIBLE);
            home.binding.title.setVisibility(View.INVISIBLE);
            int underArrow = pixelAt(root, home.binding.backImg), underTitle = pixelAt(root, home.binding.title);
            home.binding.backImg.setVisibility(View.VISIBLE);
            home.binding.title.setVisibility(View.VISIBLE);
            assertTrue("scrolled " + scroll + ": arrow " + Integer.toHexString(arrow) + " on " + Integer.toHexString(underArrow), contrast(arrow, underArrow) >= 3);
            assertTrue("scrolled " + scroll + ": title " + Integer.toHexString(home.binding.title.getCurrentTextColor()) + " on " + Integer.toHexString(underTitle),
                    contrast(home.binding.title.getCurrentTextColor(), underTitle) >= 4.5);
        }
    }

    /** Changing a submitted theme: the themes' names read whole, a day without a clash shows its interval, and the confirm dialog's panel holds its lines whole and 取消 apart from 确定. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void changeTheme_namesWhole_dayWithoutClashShowsItsInterval_confirmOnItsPanel() {
        XuankeHomeActivity home = openSubmitted(7103);
        tapRow(home.binding.recyclerView, "Policy essays ✓");
        ((ThemeChangeDialogs.ChangeSelectDialog) ShadowDialog.getLatestDialog()).binding.changeThemeButton.performClick();
        ThemeChangeDialogs.ChangeThemeDialog change = (ThemeChangeDialogs.ChangeThemeDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Data charts on one line", 1, ((TextView) find(change.binding.changeThemeList, "Data charts")).getLineCount());

        tapRow(change.binding.changeThemeList, "Data charts");
        ThemeLectureHomeActivity page = openLecturePage(home);
        waitFor(() -> interval(page, 721) != null);
        View secondDay = page.binding.dayTimeList.getChildAt(1); // no interval of it clashes with the user's 711
        long t = android.os.SystemClock.uptimeMillis();
        secondDay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        secondDay.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> interval(page, 722) != null);

        ((View) interval(page, 722).getRoot()).performClick();
        page.binding.submitButton.performClick();
        SubmitHelper.ConfirmTimeDialog confirm = (SubmitHelper.ConfirmTimeDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        Rect panel = box(confirm.binding.getRoot()), cancel = box(confirm.binding.cancel), ok = box(confirm.binding.confirm);
        assertTrue("panel " + panel + " behind its words", confirm.binding.getRoot().getBackground() != null
                && panel.contains(box(confirm.binding.title)) && panel.contains(cancel) && panel.contains(ok) && !Rect.intersects(cancel, ok));
        for (int i = 0; i < confirm.binding.contentContainer.getChildCount(); i++) {
            TextView line = confirm.binding.contentContainer.getChildAt(i).findViewById(R.id.content);
            assertTrue(line.getText() + " whole in " + box(line), line.getLineCount() == 1 && panel.contains(box(line)));
        }
        confirm.binding.cancel.performClick();
    }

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

    private static XuankeHomeActivity openArrangement(long taskId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/jingpinban/lessonArrangement/" + taskId));
        XuankeHomeActivity home = Robolectric.buildActivity(XuankeHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> home.binding.recyclerView.getAdapter() != null);
        return home;
    }

    /** The arrangement of taskId with its choice handed in (提交, then the sheet's last row) unless it already is. */
    private static XuankeHomeActivity openSubmitted(long taskId) {
        XuankeHomeActivity home = openArrangement(taskId);
        if (home.binding.submitBar.getVisibility() != View.GONE) {
            home.binding.submit.performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            rows.getChildAt(rows.getChildCount() - 1).performClick();
            waitFor(() -> home.binding.submitBar.getVisibility() == View.GONE);
        }
        return home;
    }

    private static Rect box(View view) {
        Rect box = new Rect();
        view.getGlobalVisibleRect(box);
        return box;
    }

    /** The colour the laid-out window draws at the middle of view. */
    private static int pixelAt(View root, View view) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Rect box = box(view);
        return bitmap.getPixel(box.centerX(), box.centerY());
    }

    /** The contrast ratio of two opaque colours (WCAG). */
    private static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int colour) {
        double l = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        int[] channels = {Color.red(colour), Color.green(colour), Color.blue(colour)};
        for (int i = 0; i < 3; i++) {
            double c = channels[i] / 255.0;
            l += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    private static ThemeLectureHomeActivity openLecturePage(Activity from) {
        return Robolectric.buildActivity(ThemeLectureHomeActivity.class,
                shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Taps the row of a list (or of a row's column) that reads text. */
    private static void tapRow(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = find(list, text);
        assertTrue("no row " + text, row != null);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown item of an interval in the page's morning, afternoon or night list. */
    private static JpbXuankeYuyueIntervalLectureItemBinding interval(ThemeLectureHomeActivity page, long intervalId) {
        JpbXuankeYuyueIntervalItemBinding lists = page.binding.intervalsItem;
        for (RecyclerView list : new RecyclerView[]{lists.morningList, lists.afternoonList, lists.nightList}) {
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                if (holder instanceof ThemeLectureHomeActivity.LectureIntervalHolder
                        && ((LectureInterval) holder.itemView.getTag()).getIntervalId() == intervalId) {
                    return ((ThemeLectureHomeActivity.LectureIntervalHolder) holder).binding;
                }
            }
        }
        return null;
    }

    /** A theme of a task as the server now tells it. */
    private static XuankeDetail.Theme theme(long taskId, long reservationThemeId) {
        for (XuankeDetail.YuyueGroup group : ApiFactory.defaultApi().getXuankeDetail(taskId).blockingFirst().getData().getYuyueGroups()) {
            for (XuankeDetail.Theme theme : group.getThemes()) {
                if (theme.getReservationThemeId() == reservationThemeId) {
                    return theme;
                }
            }
        }
        throw new AssertionError("no theme " + reservationThemeId);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // a frame: the lists are laid out
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}

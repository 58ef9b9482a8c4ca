package com.vallenix.android.smartpen.booklist;

import static com.vallenix.android.essay.support.EssayTestSupport.logIn;
import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static com.vallenix.android.essay.support.EssayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bbb.bpen.service.BluetoothLEService;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.servant.R;
import com.vallenix.android.smartpen.config.PenConfigActivity;
import com.vallenix.android.smartpen.manager.Pen;

import com.bbb.bpen.model.PointData;
import com.vallenix.android.smartpen.SmartpenApi;
import com.vallenix.android.smartpen.book.detail.BookDetailActivity;
import com.vallenix.android.smartpen.table.PointServerBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.PenManager;
import unnamed.PenStore;
import unnamed.Router;

/** The smart-pen screen (/smartpen/book/list, by intent): the bound pen's state as the SDK reports it, and the user's books; writing in a book. */
@RunWith(RobolectricTestRunner.class)
public class PenBookListTest {
    private static final String MAC = "00:11:22:33:44:55";
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        // binding the pen SDK's service hands over its binder, as the platform does
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothLEService.class),
                Robolectric.setupService(BluetoothLEService.class).onBind(null));
    }

    @After
    public void stopServer() {
        // the pen manager lives on: the pen goes as it came
        PenManager.getInstance().delegate.didDisconnect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC), 0, 0);
        PenStore.getInstance().deletePen(MAC);
        RxJavaPlugins.setIoSchedulerHandler(null);
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void showsTheBoundPenAndTheUsersBooks() throws Exception {
        logIn(server, "13800000001", "secret123");
        Pen pen = new Pen();
        pen.macAddress = MAC;
        pen.alias = "My pen";
        PenStore.getInstance().savePen(pen);

        // the prime class's smart pen entry (JPBOverallActivity) opens the list by its route
        assertTrue(Router.getInstance().openUrl(RuntimeEnvironment.getApplication(), "/smartpen/book/list"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BookListActivity page = Robolectric.buildActivity(BookListActivity.class, opened).setup().get();
        ViewGroup books = page.findViewById(R.id.books);
        waitFor(server, () -> books.getChildCount() == 2);
        assertEquals("Essay notebook", text(books.getChildAt(0).findViewById(R.id.smartpen_book_title)));
        assertEquals("Essay answer card", text(books.getChildAt(1).findViewById(R.id.smartpen_book_title)));
        assertEquals("My pen", text(page.findViewById(R.id.device_name)));
        // the bound pen's settings: the title bar's right button opens /smartpen/config
        TextView settings = ((TitleBar) page.findViewById(R.id.title_bar)).getRightTextView();
        assertEquals(View.VISIBLE, settings.getVisibility());
        assertEquals("设置", text(settings));
        settings.performClick();
        Intent config = shadowOf(page).getNextStartedActivity();
        assertEquals(PenConfigActivity.class.getName(), config.getComponent().getClassName());
        page.findViewById(R.id.device_action).performClick();
        assertEquals("连接中", text(page.findViewById(R.id.device_action_text)));

        // the pen SDK reports the pen connected, then its battery
        PenManager.getInstance().delegate.didConnect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC), 0, 2);
        PenManager.getInstance().delegate.notifyBattery(85);
        waitFor(server, () -> page.findViewById(R.id.device_status_battery) != null
                && "电量85%".equals(text(page.findViewById(R.id.device_status_battery))));
    }

    /** Writing: a pen page opens its book from the list; the strokes go on its page and to the server. */
    @Test
    public void writingOnAPageOpensItsBookAndKeepsTheStrokes() throws Exception {
        logIn(server, "13800000001", "secret123");
        ActivityController<BookListActivity> list = Robolectric.buildActivity(BookListActivity.class, new Intent()).setup();
        // the pen touches the second page (pen page 2001, paper 2) of the user's answer card 802
        // the list's point relay takes points once its stream is bound on an io thread, and hands them on from one
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(server, () -> {
            PenManager.getInstance().delegate.notifyRealTimePointData(Arrays.asList(new PointData(10, 20, 2001, 2)));
            return app.peekNextStartedActivity() != null;
        });
        Intent opened = app.getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), opened.getComponent().getClassName());
        list.pause().stop();

        BookDetailActivity book = Robolectric.buildActivity(BookDetailActivity.class, opened).setup().get();
        TextView indicator = book.findViewById(R.id.page_indicator);
        waitFor(server, () -> "2/2".equals(text(indicator)));

        PenManager.getInstance().delegate.notifyRealTimePointData(Arrays.asList(
                new PointData(100, 120, 2001, 2), new PointData(140, 160, 2001, 2)));
        // the notes view shows only the written page
        waitFor(server, () -> book.viewModel.getPoints(1).size() == 2);
        book.findViewById(R.id.note_switch_bg).performClick();
        waitFor(server, () -> "1/1".equals(text(indicator)));
        List<PointServerBean> stored = SmartpenApi.create().pointList(802, 1, 0, 10).execute().body().getData();
        assertEquals(2, stored.size());
        assertEquals(140, stored.get(1).x, 0);

        // reopened, the book asks for the strokes the server kept: the notes view shows the written page
        BookDetailActivity again = Robolectric.buildActivity(BookDetailActivity.class, opened).setup().get();
        // and shows them once loaded (its page 2/2): a switch before that would be undone by the load
        waitFor(server, () -> again.viewModel.getPoints(1).size() == 2 && "2/2".equals(text(again.findViewById(R.id.page_indicator))));
        again.findViewById(R.id.note_switch_bg).performClick();
        waitFor(server, () -> "1/1".equals(text(again.findViewById(R.id.page_indicator))));
    }

    /** Cancelling the book's loading closes it: the load that answers afterwards adds no pen listener. */
    @Test
    public void aBookClosedWhileLoadingLeavesThePenAlone() throws Exception {
        logIn(server, "13800000001", "secret123");
        // the book's load waits until the screen is gone
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        int listeners = PenManager.getInstance().delegate.listeners.size();
        ActivityController<BookDetailActivity> book =
                Robolectric.buildActivity(BookDetailActivity.class, route("/smartpen/book/view/2001/2")).setup();
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(book.get().isFinishing());
        book.pause().stop().destroy();

        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(listeners, PenManager.getInstance().delegate.listeners.size());
    }

    /** A pen page of no book, opened over a book: the load fails, the book stays, and its spinner goes. */
    @Test
    public void aPageOfNoBookOpenedOverABookLeavesNoSpinner() throws Exception {
        logIn(server, "13800000001", "secret123");
        ActivityController<BookDetailActivity> book =
                Robolectric.buildActivity(BookDetailActivity.class, route("/smartpen/book/view/2001/2")).setup();
        waitFor(server, () -> "2/2".equals(text(book.get().findViewById(R.id.page_indicator))));
        book.newIntent(route("/smartpen/book/view/9999/2"));
        waitFor(server, () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}

package com.vallenix.android.moment.question.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.moment.question.pay.focus.FocusBuyFragment;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.portal.LoginActivity;
import com.vallenix.android.uni.ui.input.RichInputCell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;
import unnamed.UserStore;

/**
 * A paid question's page (/moment/question/detail/{id}) shows the question, its replier, the
 * price to watch the answer and the questions of the same tag; watching opens the focus buy dialog,
 * whose order (the focus product, for this question) goes to the server and ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidQuestionDetailTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void questionPage_showsTheQuestion_andWatchingItsAnswerEndsUnpaid() {
        Activity login = logIn();
        assertTrue(Router.getInstance().open(login, "/moment/question/detail/801"));
        Intent intent = shadowOf(login).getNextStartedActivity();
        while (intent != null && !QuestionDetailActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull(intent);
        QuestionDetailActivity page = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        waitFor(() -> "申论大作文怎么拟标题？".equals(text(page.findViewById(R.id.detail_question_title))));
        assertEquals("Zhao Min", text(page.findViewById(R.id.detail_replier_name)));
        assertEquals("￥1围观", text(page.findViewById(R.id.question_focus)));

        // Only the other question of the same tag is recommended; it has no content to show.
        ViewGroup recommended = page.findViewById(R.id.recommend_questions);
        waitFor(() -> recommended.getChildCount() == 1);
        View row = recommended.getChildAt(0);
        assertEquals("归纳概括题要点总漏怎么办？", text(row.findViewById(R.id.question_title)));
        assertEquals(View.GONE, row.findViewById(R.id.question_content).getVisibility());
        assertEquals("Wang Fang", text(row.findViewById(R.id.replier_name)));
        assertEquals("￥1.5围观", text(row.findViewById(R.id.focus)));
        // A recommended question opens its own page.
        row.findViewById(R.id.question_container).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(802L, Robolectric.buildActivity(QuestionDetailActivity.class, next).create().get().questionId);

        page.findViewById(R.id.question_focus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FocusBuyFragment buy = (FocusBuyFragment) page.getSupportFragmentManager()
                .findFragmentByTag(FocusBuyFragment.class.getName());
        Dialog dialog = buy.getDialog();
        waitFor(() -> "围观一个回答".equals(text(dialog.findViewById(R.id.focus_product_title))));

        dialog.findViewById(R.id.pay_bar_pay).performClick();
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = last("/android/v3/orders");
        assertEquals("alipay", ((Map<?, ?>) order.get("query")).get("trade_channel"));
        String body = order.get("form").toString();
        assertTrue(body, body.contains("\"productId\":95001") && body.contains("questionId") && body.contains("801"));
        // Unpaid: the dialog stays, and the bar can pay again.
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.pay_bar_pay).isEnabled());
        assertFalse(page.isFinishing());
    }

    private Activity logIn() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RichInputCell) login.findViewById(R.id.account_input)).getInputView().setText("13800000001");
        ((RichInputCell) login.findViewById(R.id.password_input)).getInputView().setText("secret123");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> UserStore.getInstance().isLoggedIn());
        return login;
    }

    private static String text(View view) {
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private Map<String, Object> last(String path) {
        List<Map<String, Object>> all = server.received();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (path.equals(all.get(i).get("path"))) {
                return all.get(i);
            }
        }
        throw new AssertionError("not sent: " + path + " in " + all);
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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

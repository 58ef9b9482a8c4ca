package com.vallenix.android.uni.feature.mijuan;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.ke.pay.LecturePayActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.ui.answer.ScanAnswerItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.UserStore;

/**
 * The secret paper's page shows its sale and answer counts; a holder answers it, gets the
 * report worked out by the server with the paper's figures, and opens a question's solution; a user
 * without it buys its class, which ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MijuanPaperTest {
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
    public void answerReportSolution_andBuyEndsUnpaid() throws Exception {
        logIn(server, "13800000001", "secret123");
        MijuanDetailActivity detail = openDetail();
        assertEquals("行测考前密卷", text(detail, R.id.title));
        assertEquals("已有1人购买", text(detail, R.id.student_count));
        assertEquals("已有0人作答", text(detail, R.id.answer_num));
        assertEquals(View.GONE, detail.findViewById(R.id.buy_btn).getVisibility());
        assertTrue(((ImageView) detail.findViewById(R.id.desc)).getDrawable() != null);

        detail.findViewById(R.id.answer_btn).performClick();
        MijuanAnswerActivity answer = next(detail, MijuanAnswerActivity.class);
        ListView list = answer.findViewById(R.id.answer_list);
        waitFor(server, () -> list.getAdapter() != null);
        mark(list, 0, 0);   // 101: A, right
        mark(list, 1, 2);   // 102: C, wrong
        mark(list, 2, 1);   // 103: B and D, right
        mark(list, 2, 3);
        mark(list, 3, 2);   // 104: C, right
        answer.findViewById(R.id.submit_exercise).performClick();
        waitFor(server, answer::isFinishing);

        MijuanReportActivity report = next(answer, MijuanReportActivity.class);
        List<TextView> lines = new ArrayList<>();
        waitFor(server, () -> collect(report.findViewById(R.id.content_view), lines).size() > 4);
        assertEquals(List.of("Secret paper: aptitude", "得分 4 / 5", "平均分 4，击败 100%", "答对 3 / 4 题",
                "第1题 正确", "第2题 错误", "第3题 正确", "第4题 正确"), texts(lines));

        lines.get(5).performClick();
        MijuanSolutionActivity solution = next(report, MijuanSolutionActivity.class);
        ViewPager pager = solution.findViewById(R.id.solution_view_pager);
        waitFor(server, () -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // handed in: the page now opens the report
        MijuanDetailActivity again = openDetail();
        again.findViewById(R.id.answer_btn).performClick();
        next(again, MijuanReportActivity.class);

        UserStore.getInstance().clearUser();
        logIn(server, "13800000002", "pass4567");
        MijuanDetailActivity other = openDetail();
        assertEquals("已有1人作答", text(other, R.id.answer_num));
        assertEquals(View.VISIBLE, other.findViewById(R.id.buy_btn).getVisibility());
        assertTrue(!other.findViewById(R.id.answer_btn).isEnabled());
        other.findViewById(R.id.buy_btn).performClick();
        LecturePayActivity pay = next(other, LecturePayActivity.class);
        TextView fee = pay.findViewById(R.id.pay_fee);
        waitFor(server, () -> fee.getText().length() > 0);
        pay.findViewById(R.id.pay).performClick();
        waitFor(server, () -> "支付未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Map<String, Object> order = null;
        for (Map<String, Object> r : server.received()) {
            order = "/android/v3/orders".equals(r.get("path")) ? r : order;
        }
        assertTrue(String.valueOf(order.get("form")).contains("secretPaper"));
    }

    private static MijuanDetailActivity openDetail() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.toMijuanDetail(host);
        MijuanDetailActivity detail = next(host, MijuanDetailActivity.class);
        waitFor(server, () -> detail.findViewById(R.id.title_bar) != null && text(detail, R.id.title).length() > 0);
        return detail;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void mark(ListView list, int row, int option) {
        ScanAnswerItem item = (ScanAnswerItem) list.getAdapter().getView(row, null, list);
        ((CheckBox) ((ViewGroup) item.getChildAt(1)).getChildAt(option)).performClick();
    }

    private static List<TextView> collect(View view, List<TextView> lines) {
        lines.clear();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof ViewGroup) {
                    for (int j = 0; j < ((ViewGroup) child).getChildCount(); j++) {
                        lines.add((TextView) ((ViewGroup) child).getChildAt(j));
                    }
                }
            }
        }
        return lines;
    }

    private static List<String> texts(List<TextView> lines) {
        List<String> texts = new ArrayList<>();
        for (TextView line : lines) {
            texts.add(line.getText().toString());
        }
        return texts;
    }
}

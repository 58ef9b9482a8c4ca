package com.vallenix.android.module.vip.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.module.home.HomeTabsTestSupport;
import com.vallenix.android.module.vip.membercenter.MemberActivity;
import com.vallenix.android.module.vip.pay.huabei.PayActivity;
import com.vallenix.android.module.vip.rights.MemberRightsActivity;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.Router;
import unnamed.UserStore;

/** Buying a membership: the sale centre's products, the chosen one's order ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MemberPayTest {
    private ApiServer server;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        new LoginRequest(RegUtils.getAccountType("13800000001"), "13800000001", RsaUtils.encrypt("secret123")) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser("13800000001", (User) user);
            }
        }.call(null);
        waitFor(() -> UserStore.getInstance().isLoggedIn());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void buyMembership_listsTheProductsAndEndsUnpaid() {
        // as the member centre's renew button ("立即续费") opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/member/rights?coursePrefix=xingce&source=member_center"));
        MemberActivity centre = Robolectric.buildActivity(MemberRightsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ViewPager pager = centre.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        pager.getAdapter().finishUpdate(pager);
        waitFor(() -> page.getView() != null && "立即续费".equals(
                ((TextView) page.getView().findViewById(R.id.buy_view)).getText().toString()));
        page.getView().findViewById(R.id.buy_view).performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), open.getComponent().getClassName());
        MemberPayActivity pay = Robolectric.buildActivity(PayActivity.class, open).setup().get();
        RadioGroup products = pay.findViewById(R.id.product_list);
        waitFor(() -> products.getChildCount() == 2);
        assertEquals("行测会员年卡  ￥198 ￥360", ((RadioButton) products.getChildAt(1)).getText().toString());
        products.check(1);
        assertEquals("￥198 ￥360", ((TextView) pay.findViewById(R.id.pay_fee)).getText().toString());

        pay.findViewById(R.id.pay).performClick();
        waitFor(() -> "支付未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Map<String, Object> order = lastRequest("/android/v3/orders");
        assertEquals("alipay", ((Map<?, ?>) order.get("query")).get("trade_channel"));
        assertTrue(String.valueOf(order.get("form")).contains("802"));
        assertTrue(String.valueOf(order.get("form")).contains("member_center"));
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void weeklyReportPrompt_opensThePayPageWithTheProducts() throws Exception {
        // the user's 行测 membership has expired; the practice tab's 更多 offers 会员周报
        Path dir = Files.createTempDirectory("pay");
        try (Stream<Path> files = Files.list(Paths.get("stubs/server"))) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".json"))::iterator) {
                Files.copy(f, dir.resolve(f.getFileName()));
            }
        }
        replace(dir.resolve("vip.json"), "\"expireTime\": 1814356800000", "\"expireTime\": 1700000000000");
        replace(dir.resolve("home.json"), "\"type\": \"giant\"\n        }", "\"type\": \"giant\"\n        },\n        {\"name\": \"会员周报\", \"type\": \"week\"}");
        server.stop();
        server = ApiServer.start(0, dir.resolve("data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());

        HomeTabsTestSupport.tapMoreMenuItem(server, "会员周报");
        ArrayList<View> learnMore = new ArrayList<>();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && learnMore.addAll(findViews(d.getWindow().getDecorView(), "了解会员"))));
        learnMore.get(0).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), open.getComponent().getClassName());
        MemberPayActivity pay = Robolectric.buildActivity(PayActivity.class, open).setup().get();
        RadioGroup products = pay.findViewById(R.id.product_list);
        waitFor(() -> products.getChildCount() == 2);
        assertEquals("行测会员年卡  ￥198 ￥360", ((RadioButton) products.getChildAt(1)).getText().toString());
        products.check(1);
        pay.findViewById(R.id.pay).performClick();
        waitFor(() -> "支付未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(String.valueOf(lastRequest("/android/v3/orders").get("form")).contains("802"));
    }

    private static ArrayList<View> findViews(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static void replace(Path file, String from, String to) throws IOException {
        String json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        assertTrue(json.contains(from));
        Files.write(file, json.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> lastRequest(String path) {
        Map<String, Object> found = null;
        for (Map<String, Object> r : server.received()) {
            if (path.equals(r.get("path"))) {
                found = r;
            }
        }
        assertTrue("no request to " + path, found != null);
        return found;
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

package com.vallenix.android.servant.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.vallenix.android.module.home.HomeTabsTestSupport;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.ui.product.ProductPanel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * The oldest generation's product list and payment, opened by intent (nothing newer opens
 * them) after the app's own login. The Alipay stand-in answers "not paid", so the payment ends on the failure screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ServantPayTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        CourseSetUrl.resetPrefix();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void listsProducts_ordersOne_andThePaymentEndsUnpaid() throws Exception {
        HomeTabsTestSupport.logIn(server);

        ProductActivity products = Robolectric.buildActivity(ProductActivity.class).setup().get();
        ProductPanel panel = products.findViewById(R.id.product_panel);
        waitFor(() -> panel.getChildCount() > 0);
        assertEquals(3, ((ViewGroup) panel.getChildAt(0)).getChildCount());
        // the paid term that the server gave the user is shown
        assertTrue(((TextView) products.findViewById(R.id.text_renue)).getText().length() > 0);

        ((ViewGroup) panel.getChildAt(0)).getChildAt(1).performClick();
        Intent toPay = shadowOf(products).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.alipay.android.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        pay.findViewById(R.id.btn_pay_native).performClick();
        pay.findViewById(R.id.btn_pay).performClick();

        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(PayFailedActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> order = server.received().stream()
                .filter(r -> "/android/gwy/order".equals(r.get("path"))).findFirst().get();
        assertEquals("12", ((Map<?, ?>) order.get("query")).get("productId"));
        assertEquals(1001L, order.get("userId"));
    }

    @Test
    public void webPay_loadsTheAlipayPage_andItsReturnEndsUnpaid() throws Exception {
        HomeTabsTestSupport.logIn(server);
        ProductActivity products = Robolectric.buildActivity(ProductActivity.class).setup().get();
        ProductPanel panel = products.findViewById(R.id.product_panel);
        waitFor(() -> panel.getChildCount() > 0);
        ((ViewGroup) panel.getChildAt(0)).getChildAt(1).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(products).getNextStartedActivity())
                .setup().get();
        pay.findViewById(R.id.btn_pay_wap).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        Intent toWap = shadowOf(pay).getNextStartedActivity();
        assertEquals(AlipayWapActivity.class.getName(), toWap.getComponent().getClassName());

        AlipayWapActivity wap = Robolectric.buildActivity(AlipayWapActivity.class, toWap).setup().get();
        WebView web = wap.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.baseUrl() + "/android/alipay/wap?"));
        // the page's return link, as the web view would follow it
        String tradeNo = page.substring(page.indexOf("out_trade_no=") + "out_trade_no=".length());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                server.baseUrl() + "/android/gwy/pay/callback-wap?out_trade_no=" + tradeNo));
        waitFor(wap::isFinishing);
        assertEquals(wap.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payPage_showsAPriceInTenthsWithOneDecimal() {
        Intent toPay = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("product", "{\"id\": 11, \"price\": 19.9, \"duration\": 1}");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        assertEquals(pay.getString(R.string.choose_pay_mode, "19.9"),
                ((TextView) pay.findViewById(R.id.text_price)).getText().toString());
    }

    private static void waitFor(BooleanSupplier condition) {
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

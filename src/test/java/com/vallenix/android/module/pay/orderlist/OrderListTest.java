package com.vallenix.android.module.pay.orderlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.module.pay.huabei.SaleCenterPayActivity;
import com.vallenix.android.module.pay.orderdetail.OrderDetailActivity;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.UserStore;

/** The user's orders, the one just made (unpaid) first, and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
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
    public void orders_listTheUsersOrdersNewestFirstWithTheirStatus() {
        OrdersActivity orders = ordersWithAnUnpaidOne();
        RecyclerView list = orders.findViewById(R.id.list);
        View unpaid = list.getChildAt(0);
        assertEquals("年度会员", this.<TextView>view(unpaid, R.id.order_title).getText().toString());
        assertEquals("待支付", this.<TextView>view(unpaid, R.id.order_status).getText().toString());
        assertEquals("实付 ￥298", this.<TextView>view(unpaid, R.id.order_fee).getText().toString());
        View paid = list.getChildAt(1);
        assertEquals("申论精品班", this.<TextView>view(paid, R.id.order_title).getText().toString());
        assertEquals("已支付", this.<TextView>view(paid, R.id.order_status).getText().toString());
    }

    @Test
    public void orderDetail_showsTheOrdersItemsStatusAndPayChannels() {
        OrdersActivity orders = ordersWithAnUnpaidOne();
        RecyclerView rows = orders.findViewById(R.id.list);
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        RecyclerView list = detail.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        // Rows of every height: room for them all.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        // The item, the head with the status, the pay channels of an unpaid order.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("年度会员", this.<TextView>view(list.getChildAt(0), R.id.title).getText().toString());
        assertEquals("298.00元", this.<TextView>view(list.getChildAt(0), R.id.price).getText().toString());
        assertEquals("待支付", this.<TextView>view(list.getChildAt(1), R.id.paid_status).getText().toString());
        assertEquals("订单编号：70002", this.<TextView>view(list.getChildAt(1), R.id.order_id).getText().toString());
        ViewGroup channels = (ViewGroup) list.getChildAt(2);
        assertEquals("支付宝", ((TextView) channels.getChildAt(0)).getText().toString());
        assertEquals("微信支付", ((TextView) channels.getChildAt(1)).getText().toString());
    }

    /** An order made on a pay screen and left unpaid, then the order list showing it and the paid one. */
    private OrdersActivity ordersWithAnUnpaidOne() {
        SaleCenterPayActivity pay = Robolectric.buildActivity(SaleCenterPayActivity.class,
                new Intent().putExtra("saleCenterId", "403")).setup().get();
        TextView fee = pay.findViewById(R.id.pay_fee);
        waitFor(() -> fee.getText().length() > 0);
        pay.findViewById(R.id.pay).performClick();
        waitFor(() -> "支付未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class, new Intent()).setup().get();
        RecyclerView list = orders.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        return orders;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    private <T extends View> T view(View parent, int id) {
        return parent.findViewById(id);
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

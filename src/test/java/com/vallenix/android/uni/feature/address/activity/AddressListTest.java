package com.vallenix.android.uni.feature.address.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.gwy.MockexamTestSupport;
import com.vallenix.android.module.home.HomeTabsTestSupport;
import com.vallenix.android.module.pay.orderdetail.OrderDetailActivity;
import com.vallenix.android.module.pay.orderlist.OrdersActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.profile.AccountActivity;
import com.vallenix.android.uni.feature.address.data.Address;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/**
 * The shipping addresses (the list as the account screen and a pay screen open it, a new one
 * saved) and an order's address.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressListTest {
    private static ApiServer server;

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
    public void selectMode_listsTheServersAddresses_andReturnsThePickedOne() throws Exception {
        // Li Wei's two addresses (Zhao Min's is not his)
        MockexamTestSupport.logIn(server, "13800000001", "secret123");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.getInstance().open(app, "/user/address/list?mode=2&addressId=71"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        AddressListActivity screen = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.address_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(requested("/my/addresses"));

        // The default address is marked; in select mode only the preselected row shows the check.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("张三", ((TextView) first.findViewById(R.id.address_name)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.address_detail)).getText().toString().startsWith("[默认]北京"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.address_action_icon).getVisibility());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(View.INVISIBLE, second.findViewById(R.id.address_action_icon).getVisibility());

        // Tapping the second address hands it back to the caller.
        list.performItemClick(second, 1, 1);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Address picked = (Address) shadowOf(screen).getResultIntent().getSerializableExtra("address");
        assertEquals(72, picked.getId());
        assertEquals("李四", picked.getName());
    }

    @Test
    public void addFromTheList_savesTheNewAddressOnTheServer() throws Exception {
        // signed in as the app does; the Me tab's user row opens the account screen, whose address row the list
        HomeTabsTestSupport.logIn(server);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.account_address).performClick();
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.address_list_add).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), intent.getComponent().getClassName());
        AddressEditActivity screen = Robolectric.buildActivity(AddressEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) screen.findViewById(R.id.address_item_name)).setText("王五");
        ((EditText) screen.findViewById(R.id.address_item_phone)).setText("13900000003");
        ((EditText) screen.findViewById(R.id.address_item_street)).setText("一号路");
        screen.findViewById(R.id.address_submit).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Address saved = (Address) shadowOf(screen).getResultIntent().getSerializableExtra("address");
        assertTrue(saved.getId() > 0);
        assertEquals("王五", saved.getName());
        assertEquals("北京", saved.getProvince());
        assertEquals("东城区", saved.getCounty());
        assertTrue(requested("/my/addresses/add"));
    }

    /**
     * An order's detail (from the Me tab's orders, /pay/orders) shows where its parcel is sent: the user's address it
     * names; its 修改地址 opens the address list, and the address picked there becomes the parcel's.
     */
    @Test
    public void anOrdersDetail_showsItsAddress_andChangesItFromTheList() {
        HomeTabsTestSupport.logIn(server);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.getInstance().open(app, "/pay/orders"));
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        RecyclerView list = orders.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        HomeTabsTestSupport.rows(list).get(0).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        RecyclerView rows = detail.findViewById(R.id.list);
        waitFor(() -> rows.getAdapter() != null);
        List<String> shown = HomeTabsTestSupport.texts(rows);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("申论精品班讲义*1", "张三", "北京北京市海淀区中关村大街1号",
                "13800000001", "修改地址")));

        while (shadowOf(detail).getNextStartedActivityForResult() != null) {
            // the starts so far (the detail's own) are not the one looked for
        }
        for (View row : HomeTabsTestSupport.rows(rows)) {
            TextView update = row.findViewById(R.id.update_address);
            if (update != null && "修改地址".contentEquals(update.getText()) && update.getVisibility() == View.VISIBLE) {
                update.performClick();
            }
        }
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AddressListActivity.class.getName(), pick.intent.getComponent().getClassName());
        AddressListActivity screen = Robolectric.buildActivity(AddressListActivity.class, pick.intent).setup().get();
        ListView addresses = screen.findViewById(R.id.address_list);
        waitFor(() -> addresses.getAdapter().getCount() == 2);
        addresses.performItemClick(addresses.getAdapter().getView(1, null, addresses), 1, 1);
        shadowOf(detail).receiveResult(pick.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitFor(() -> HomeTabsTestSupport.texts(rows).contains("李四"));
        assertTrue(requested("/android/v3/orders/express_product_sets/69101/address"));
        shown = HomeTabsTestSupport.texts(rows);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("上海上海市浦东新区世纪大道100号", "13800000002", "已修改")));
    }

    private static boolean requested(String path) {
        for (Map<String, Object> r : server.received()) {
            if (path.equals(r.get("path"))) {
                return true;
            }
        }
        return false;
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

package com.vallenix.android.module.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.module.pay.couponlist.SelectCouponGroupActivity;
import com.vallenix.android.module.pay.couponlist.UserCouponGroupActivity;
import com.vallenix.android.module.wallet.coupon.ExchangeCouponActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.setting.wallet.widget.WalletItemLayout;
import com.vallenix.android.uni.feature.points.activity.MyPointsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.Router;
import unnamed.UserStore;

/** The wallet, as the profile tab opens it (/wallet/home), for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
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
    public void wallet_showsTheUsersBalancePointsAndRedeemCodes() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/wallet/home"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, next).setup().get();

        TextView balance = wallet.findViewById(R.id.balance);
        waitFor(() -> balance.getText().length() > 0);
        assertEquals("12.5", balance.getText().toString());
        WalletItemLayout coins = wallet.findViewById(R.id.coinMall);
        assertEquals("360", coins.count.getText().toString());
        assertEquals("币", coins.unit.getText().toString());
        // Two unused codes, one of them about to expire.
        WalletItemLayout codes = wallet.findViewById(R.id.exchangeCenter);
        assertEquals("2", codes.count.getText().toString());
        assertEquals(View.VISIBLE, codes.label.getVisibility());
        assertEquals("有兑换码即将过期", codes.label.getText().toString());

        // the coin mall opens the points page, whose page (with the session's token) shows the user's points
        coins.performClick();
        next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(MyPointsActivity.class.getName(), next.getComponent().getClassName());
        MyPointsActivity points = Robolectric.buildActivity(MyPointsActivity.class, next).setup().get();
        String url = shadowOf((android.webkit.WebView) points.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").contains(">360<"));
    }

    @Test
    public void walletExchange_listsTheCouponsTheBalanceBuys() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().open(host, "/wallet/home");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        wallet.findViewById(R.id.exchange).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ExchangeCouponActivity.class.getName(), next.getComponent().getClassName());
        ExchangeCouponActivity exchange = Robolectric.buildActivity(ExchangeCouponActivity.class, next).setup().get();

        TextView balance = exchange.findViewById(R.id.balanceLabel);
        waitFor(() -> balance.getText().length() > 0);
        assertEquals("￥12.5", balance.getText().toString());
        RecyclerView list = exchange.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // 5 yuan fits the 12.5 balance and is offered; the 20-yuan discount coupon does not.
        View cash = list.getChildAt(0);
        assertEquals("5", this.<TextView>view(cash, R.id.price).getText().toString());
        assertEquals("￥5 兑换", this.<TextView>view(cash, R.id.use).getText().toString());
        assertEquals("领取后7天内有效", this.<TextView>view(cash, R.id.time).getText().toString());
        View discount = list.getChildAt(1);
        assertEquals("8.5", this.<TextView>view(discount, R.id.price).getText().toString());
        assertEquals(View.VISIBLE, discount.findViewById(R.id.discount).getVisibility());
        assertEquals("会员可用", this.<TextView>view(discount, R.id.type).getText().toString());
    }

    @Test
    public void coupons_listTheUsersCouponsAndOneIsPicked() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/pay/coupons"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(UserCouponGroupActivity.class.getName(), next.getComponent().getClassName());
        UserCouponGroupActivity coupons = Robolectric.buildActivity(UserCouponGroupActivity.class, next).setup().get();
        RecyclerView list = coupons.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals("会员可用", this.<TextView>view(list.getChildAt(0), R.id.type).getText().toString());

        Router.getInstance().open(host, "/pay/coupons/select");
        SelectCouponGroupActivity select = Robolectric.buildActivity(SelectCouponGroupActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView choices = select.findViewById(R.id.list);
        waitFor(() -> choices.getAdapter().getItemCount() == 1);
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        choices.layout(0, 0, 1080, 1920);
        choices.getChildAt(0).performClick();
        assertTrue(select.isFinishing());
        assertEquals(12, shadowOf(select).getResultIntent().getIntExtra("couponId", 0));
    }

    @Test
    public void walletScholarship_listsTheRecords_andWithdrawingTakesTheBalance() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().open(host, "/wallet/home");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView balance = wallet.findViewById(R.id.balance);
        waitFor(() -> balance.getText().length() > 0);

        wallet.findViewById(R.id.scholarshipDetail).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ScholarshipActivity.class.getName(), next.getComponent().getClassName());
        ScholarshipActivity records = Robolectric.buildActivity(ScholarshipActivity.class, next).setup().get();
        waitFor(() -> records.findViewById(R.id.title) != null);
        assertEquals("Mock exam top ten", this.<TextView>view(records.getWindow().getDecorView(), R.id.title).getText().toString());
        java.util.ArrayList<View> barTitle = new java.util.ArrayList<>();
        records.findViewById(R.id.title_bar).findViewsWithText(barTitle, "明细", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, barTitle.size());

        wallet.findViewById(R.id.cashWithdrawal).performClick();
        next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
        waitFor(() -> withdraw.getSupportFragmentManager().getFragments().size() == 1);
        android.app.Dialog balanceDialog = ((androidx.fragment.app.DialogFragment) withdraw.getSupportFragmentManager().getFragments().get(0)).getDialog();
        assertEquals("12.5", this.<TextView>view(balanceDialog.getWindow().getDecorView(), R.id.balance).getText().toString());
        balanceDialog.findViewById(R.id.withdrawBtn).performClick();
        waitFor(() -> withdraw.getSupportFragmentManager().getFragments().size() == 1
                && withdraw.getSupportFragmentManager().getFragments().get(0) instanceof WithdrawActivity.ApplyWithdrawDialogFragment);
        android.app.Dialog apply = ((androidx.fragment.app.DialogFragment) withdraw.getSupportFragmentManager().getFragments().get(0)).getDialog();
        this.<TextView>view(apply.getWindow().getDecorView(), R.id.aliPayAccountInput).setText("13800000001");
        this.<TextView>view(apply.getWindow().getDecorView(), R.id.nameInput).setText("Li Wei");
        apply.findViewById(R.id.submitBtn).performClick();
        waitFor(withdraw::isFinishing);
        assertTrue(server.received().stream().anyMatch(r -> "/android/v3/user_balance/withdraw".equals(r.get("path"))
                && String.valueOf(r.get("form")).contains("1250")));

        WalletActivity after = Robolectric.buildActivity(WalletActivity.class, wallet.getIntent()).setup().get();
        TextView left = after.findViewById(R.id.balance);
        waitFor(() -> left.getText().length() > 0);
        assertEquals("0", left.getText().toString());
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

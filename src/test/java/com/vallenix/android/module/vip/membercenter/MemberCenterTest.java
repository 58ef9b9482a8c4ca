package com.vallenix.android.module.vip.membercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.module.vip.rights.MemberRightsActivity;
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
import unnamed.Router;
import unnamed.UserStore;

/** The member centre of a course (/member/rights): a page per membership, the member's own standing and benefits. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterTest {
    private ApiServer server;

    @Before
    public void startServerAndLogInTheMember() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        // 13800000001 holds the xingce membership until 2027-06-30 (stubs/server/vip.json).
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
    public void memberCentre_showsEachMembershipWithTheMembersStanding() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/member/rights?coursePrefix=xingce"));
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(MemberRightsActivity.class.getName(), open.getComponent().getClassName());
        MemberActivity screen = Robolectric.buildActivity(MemberRightsActivity.class, open).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("行测会员", pager.getAdapter().getPageTitle(0).toString());

        View member = page(pager, 0);
        assertEquals("行测会员卡", text(member, R.id.member_card_title));
        assertEquals("有效期至 2027-06-30", text(member, R.id.member_card_status));
        assertEquals("1人已开通", text(member, R.id.member_card_user_count));
        assertEquals("立即续费", text(member, R.id.buy_view));
        ViewGroup benefits = member.findViewById(R.id.member_benefits);
        assertEquals(2, benefits.getChildCount());

        View notMember = page(pager, 1);
        assertEquals("尚未开通会员", text(notMember, R.id.member_card_status));
        assertEquals("立即开通", text(notMember, R.id.buy_view));
    }

    /** With the server out of reach the member centre says its load failed and closes, instead of staying blank. */
    @Test
    public void memberCentre_thatCannotLoad_saysSoAndCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/member/rights?coursePrefix=xingce"));
        Intent open = shadowOf(host).getNextStartedActivity();
        server.stop();
        MemberActivity screen = Robolectric.buildActivity(MemberRightsActivity.class, open).setup().get();
        waitFor(screen::isFinishing);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    /** A course with one membership shows its page; the pay page opens only when asked for by autoBuyMemberType. */
    @Test
    public void memberCentre_withOneMembership_opensNoPayPageUnasked() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/member/rights?coursePrefix=shenlun"));
        MemberActivity screen = Robolectric.buildActivity(MemberRightsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("申论会员卡", text(page(pager, 0), R.id.member_card_title));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    private View page(ViewPager pager, int position) {
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        pager.getAdapter().finishUpdate(pager);
        waitFor(() -> fragment.getView() != null);
        return fragment.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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

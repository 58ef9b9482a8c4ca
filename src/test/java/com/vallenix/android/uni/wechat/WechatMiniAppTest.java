package com.vallenix.android.uni.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.home.ti.menu.MenuRouter;
import com.vallenix.android.module.home.menu.MenuInfo;
import com.vallenix.android.module.home.tiku.cardloader.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The practice tab's "free information" menu opens the WeChat mini program through
 * "/wechat/miniapp"; WeChat is not installed here, so the launcher says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatMiniAppTest {

    @Test
    public void miniProgramMenu_withoutWechat_saysSo() {
        FbActivity home = Robolectric.buildActivity(FbActivity.class).setup().get();
        MenuInfo.MenuItem item = new MenuInfo.MenuItem();
        item.type = "free_information";
        CourseSet courseSet = new CourseSet();
        courseSet.setPrefix("xingce");
        Card card = new Card();
        card.favoriteQuiz = new FavoriteQuiz(courseSet, null, null, null);
        assertTrue(new MenuRouter().handleMenuItem(home, item, card));
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WechatMiniAppLauncher.class.getName(), opened.getComponent().getClassName());
        assertEquals("YOUR_ORIGIN_ID", opened.getStringExtra("originId"));
        WechatMiniAppLauncher launcher = Robolectric.buildActivity(WechatMiniAppLauncher.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无法跳转到微信小程序", ShadowToast.getTextOfLatestToast());
        assertTrue(launcher.isFinishing());
    }
}

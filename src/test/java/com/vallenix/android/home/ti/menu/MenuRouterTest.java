package com.vallenix.android.home.ti.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.home.menu.MenuInfo;
import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.module.home.tiku.keypoint.essay.EssaySingleKeyPointActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The essay (shenlun) card's single-question menu item, which also carries its page's url. */
@RunWith(RobolectricTestRunner.class)
public class MenuRouterTest {

    @Test
    public void shenlunSingleQuestionItem_opensItsPageOnce() {
        FbActivity home = Robolectric.buildActivity(FbActivity.class).setup().get();
        MenuInfo.MenuItem item = new MenuInfo.MenuItem();
        item.type = "danti_count";
        item.url = "/shenlun/single/keypoint/list";
        CourseSet courseSet = new CourseSet();
        courseSet.setPrefix("shenlun");
        Card card = new Card();
        card.favoriteQuiz = new FavoriteQuiz(courseSet, null, null, null);
        assertTrue(new MenuRouter().handleMenuItem(home, item, card));

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(EssaySingleKeyPointActivity.class.getName(), opened.getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}

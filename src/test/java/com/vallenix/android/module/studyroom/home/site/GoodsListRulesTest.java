package com.vallenix.android.module.studyroom.home.site;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.vallenix.android.module.studyroom.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;

/** The tab's type picks the goods list: 0 duration, 1 times, anything else period; a period card shows its note. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListRulesTest {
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
    public void typeZero_listsDurationGoods() {
        View card = GoodsListTest.show(0, 7).recyclerView.getChildAt(0);
        assertEquals("10小时时长", GoodsListTest.text(card, R.id.title));
        assertEquals("购买后90天内有效", GoodsListTest.text(card, R.id.sub_title));
    }

    @Test
    public void otherType_listsPeriodGoods_withoutExpiryLine() {
        View card = GoodsListTest.show(2, 7).recyclerView.getChildAt(0);
        assertEquals("月卡", GoodsListTest.text(card, R.id.title));
        assertEquals(View.GONE, card.findViewById(R.id.sub_title).getVisibility());
    }
}

package com.vallenix.android.im.vacation;

import static com.vallenix.android.module.home.HomeTabsTestSupport.logIn;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * A teacher sets a vacation from today for a day (the IM server then has it as the current
 * one) and cancels it again. Opened by its intent: the IM route table waits on the IM screens.
 */
@RunWith(RobolectricTestRunner.class)
public class VacationSettingTest {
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
    public void vacation_setAndCancelled() {
        logIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VacationSettingActivity.class);
        VacationSettingActivity page = Robolectric.buildActivity(VacationSettingActivity.class, intent).setup().get();
        TextView status = page.findViewById(R.id.status);
        waitFor(server, () -> "未休假".equals(status.getText().toString())
                && ((TextView) page.findViewById(R.id.vacation_tip)).length() > 0);

        page.findViewById(R.id.action_btn).performClick();
        waitFor(server, () -> "休假中".equals(status.getText().toString()));
        Map<?, ?> query = (Map<?, ?>) last("/im/android/oa/user_vacation").get("query");
        assertEquals(String.valueOf(page.chosenStart), query.get("start_time"));
        assertEquals("取消休假", ((TextView) page.findViewById(R.id.action_btn)).getText().toString());

        page.findViewById(R.id.action_btn).performClick();
        waitFor(server, () -> "未休假".equals(status.getText().toString()));
    }

    private Map<String, Object> last(String path) {
        List<Map<String, Object>> all = server.received();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (path.equals(all.get(i).get("path"))) {
                return all.get(i);
            }
        }
        throw new AssertionError("not sent: " + path + " in " + all);
    }
}

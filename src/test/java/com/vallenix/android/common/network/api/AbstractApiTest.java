package com.vallenix.android.common.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.provider.Settings;

import com.vallenix.android.business.upgrade.VersionInfo;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.MD5Utils;
import com.vallenix.android.uni.constant.ApeUrl;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;

/** The older API layer against the server stand-in: the request it sends, the answer it decodes, its errors. */
@RunWith(RobolectricTestRunner.class)
public class AbstractApiTest {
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
    public void versionInfo_sentWithTheClientParameters_decodedFromTheAnswer() throws Exception {
        VersionInfo info = new GetVersionInfoApi() {
        }.syncCall(null, true);

        assertEquals("6.15.0", info.getCurrentVersion());
        assertEquals(server.baseUrl() + "/download/xingce-6.15.0.apk", info.getUrl());
        assertTrue(info.isSupported());
        assertTrue(info.hasNewVersion());
        List<Map<String, Object>> received = server.received();
        Map<String, Object> sent = received.get(received.size() - 1);
        assertEquals("/android/xingce/versions", sent.get("path"));
        Map<?, ?> query = (Map<?, ?>) sent.get("query");
        assertEquals(FbAppConfig.getInstance().getVersionName(), query.get("version"));
        assertEquals(FbAppConfig.getInstance().getVendor(), query.get("vendor"));
    }

    @Test
    public void deviceId_withWifisPlaceholderMac_isTheAndroidIds() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e1f2a3b4c5d6e7f");
        String url = new GetVersionInfoApi() {
        }.onPreProcessUrl(ApeUrl.getRootUrl() + "/android/versions");
        assertTrue(url, url.contains("&deviceId=" + MD5Utils.md5ToString("5e1f2a3b4c5d6e7f".getBytes()) + "&"));
    }

    @Test
    public void errorStatus_isThrownAsHttpStatusException() throws Exception {
        AbsGetJsonApi<BaseForm, JSONObject> userInfo =
                new AbsGetJsonApi<BaseForm, JSONObject>(ApeUrl.getRootUrl() + "/android/users/info", new BaseForm()) {
                    @Override
                    protected JSONObject decodeJson(JSONObject json) {
                        return json;
                    }
                };
        try {
            userInfo.syncCall(null);
            fail("not logged in: the stand-in answers 401");
        } catch (HttpStatusException e) {
            assertEquals(401, e.getStatusCode());
        }
    }
}

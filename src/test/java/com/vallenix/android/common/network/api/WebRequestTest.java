package com.vallenix.android.common.network.api;

import com.sun.net.httpserver.HttpServer;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

/** WebRequest, as the servant home loads its keypoints and report through it. */
@RunWith(RobolectricTestRunner.class)
public class WebRequestTest {

    /**
     * An api whose cache missed when the request looked, and which finds a copy saved meanwhile (another home's load of
     * the same url) once it runs: it still hears its answer, so the screen that waits for it draws it.
     */
    @Test
    public void cacheMissed_thenCopySavedMeanwhile_apiStillHearsItsAnswer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tree", exchange -> {
            byte[] body = "{\"name\":\"from the server\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        List<String> heard = new CopyOnWriteArrayList<>();
        AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, String> api = new AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, String>(
                "http://127.0.0.1:" + server.getAddress().getPort() + "/tree", new FbEmptyConst.EMPTY_FORM()) {
            private int looks;

            @Override
            protected String decodeJson(JSONObject json) throws DecodeResponseException {
                return json.optString("name");
            }

            @Override
            public String getCachedResult() {
                return looks++ == 0 ? null : "saved meanwhile";
            }

            @Override
            protected void onSuccess(String result) {
                heard.add(result);
            }
        };
        WebRequest request = new WebRequest();
        request.addApi(api);
        request.call(null);
        long end = System.currentTimeMillis() + 10_000;
        while (heard.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        server.stop(0);
        assertEquals(Collections.singletonList("from the server"), heard);
    }
}

package com.vallenix.android.uni.feature.xianxia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.module.account.LoginApi;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.PasswordEncryptor;
import unnamed.UserSession;

/**
 * Info: the registration screen of an in-person lecture shows the signed-in user's shuttle bus,
 * seat and staff phone from the server stand-in, and a load error where the user has none.
 * Check-in: the check-in screen shows the place and the user's QR code; once the check-in desk scans
 * that code, the screen shows the user as checked in, offers the registration info and reports success.
 * Comments: the comment screen lists the user's comments from the server stand-in; a comment written
 * with a score reaches the server and then shows, with its rating, in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class XianxiaLectureTest {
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

    private static void signIn() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000001");
        form.put("password", PasswordEncryptor.encrypt("secret123"));
        User user = LoginApi.create().passwordLogin(form).blockingFirst().getData();
        UserSession.getInstance().saveUser("13800000001", user);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checkIn_showsQrCode_andCheckedInOnceTheDeskScansIt() throws Exception {
        signIn();
        Lecture lecture = new Gson().fromJson("{\"id\":3001}", Lecture.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LectureServiceActivity.class)
                .putExtra("kePrefix", "gwy")
                .putExtra("lectureId", 3001L)
                .putExtra("lecture", lecture);
        LectureServiceActivity screen = Robolectric.buildActivity(LectureServiceActivity.class, intent).setup().get();
        ImageView qr = screen.findViewById(R.id.qr_code);
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals("地点：北京市海淀区中关村大街1号",
                ((TextView) screen.findViewById(R.id.register_address)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.register_info).getVisibility());

        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // the screen's own image, not a photo: read as a pure code (the photo finder misses some codes)
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals(200, post(server.baseUrl() + "/android/gwy/lectures/3001/register_scan", "code=" + code));

        View info = screen.findViewById(R.id.register_info);
        waitFor(() -> info.getVisibility() == View.VISIBLE);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void comments_writeOneWithAScore_andItIsListed() throws Exception {
        signIn();
        com.vallenix.truman.data.Lecture lecture = new Gson().fromJson(
                "{\"id\":3001,\"title\":\"面试集训\",\"offline\":{\"province\":\"北京\",\"city\":\"海淀\"}}",
                com.vallenix.truman.data.Lecture.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LectureCommentActivity.class)
                .putExtra("kePrefix", "gwy")
                .putExtra("lectureId", 3001L)
                .putExtra("lecture", (android.os.Parcelable) lecture);
        LectureCommentActivity screen = Robolectric.buildActivity(LectureCommentActivity.class, intent).setup().get();
        waitFor(() -> screen.offlineComment != null);
        assertEquals("北京 海淀", ((TextView) screen.findViewById(R.id.lecture_address)).getText().toString());
        assertEquals(View.GONE, screen.commentListContainer.getVisibility());

        screen.scoreBar.setScore(4);
        screen.commentInputView.setText("讲得很清楚");
        screen.titleBarRightView.performClick();
        waitFor(() -> screen.commentListContainer.getChildCount() > 0);
        View item = screen.commentListContainer.getChildAt(0);
        assertEquals("讲得很清楚", ((TextView) item.findViewById(R.id.comment_content)).getText().toString());
        assertEquals(4f, ((com.vallenix.android.ui.RatingBar) item.findViewById(R.id.comment_score)).getScore(), 0f);
        assertEquals(8.0, screen.offlineComment.getScore(), 0);
        assertEquals(View.GONE, screen.starContainer.getVisibility());
    }

    private static int post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return c.getResponseCode();
    }

    @Test
    public void registerInfo_showsBusSeatAndPhone_orLoadError() throws Exception {
        signIn();

        RegisterInfoActivity screen = open(3001);
        TextView bus = screen.findViewById(R.id.bus_number);
        waitFor(() -> bus.getText().length() > 0);
        assertEquals("3号车（京A12345）", bus.getText().toString());
        assertEquals("17", ((TextView) screen.findViewById(R.id.seat_number)).getText().toString());
        assertEquals("010-62345678", ((TextView) screen.findViewById(R.id.phone_number)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.load_error_tip).getVisibility());

        RegisterInfoActivity other = open(3002);
        View error = other.findViewById(R.id.load_error_tip);
        View title = other.findViewById(R.id.instruction_title_container);
        waitFor(() -> title.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    private static RegisterInfoActivity open(long lectureId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterInfoActivity.class)
                .putExtra("kePrefix", "gwy")
                .putExtra("lectureId", lectureId);
        return Robolectric.buildActivity(RegisterInfoActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

package com.vallenix.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.ui.input.RichInputCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.Json;
import unnamed.ApiHost;
import unnamed.UserStore;

/**
 * The start command (README): starts the server stand-in on 127.0.0.1, points the app's host at
 * it and runs the app under Robolectric from its manifest, following the intents each screen
 * starts: the Application, the launcher with its privacy dialog, consent, login with the first
 * user of stubs/server/data.json, then home and its four tabs. Prints what each screen shows.
 * Run: {@code mvn -q test -Dtest=StartCommand}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartCommand {

    @Test
    public void run() throws Exception {
        Path data = Paths.get("stubs/server/data.json");
        ApiServer server = ApiServer.start(0, data);
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        try {
            Map<?, ?> user = (Map<?, ?>) ((List<?>) ((Map<?, ?>) Json.parse(
                    new String(Files.readAllBytes(data), StandardCharsets.UTF_8))).get("users")).get(0);
            runApp(server, String.valueOf(user.get("phone")), String.valueOf(user.get("password")));
        } finally {
            System.clearProperty(ApiHost.PROPERTY);
            server.stop();
        }
    }

    private static void runApp(ApiServer server, String account, String password) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        print("Server stand-in", server.baseUrl());
        print("Application (manifest)", app.getClass().getName());

        // The launcher, as the home screen opens it: the manifest's MAIN/LAUNCHER activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher in the manifest", launch);
        Activity welcome = open(launch);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("no privacy dialog", privacy);
        print("Privacy dialog on " + welcome.getClass().getSimpleName(), texts(privacy.getWindow().getDecorView()));
        privacy.findViewById(R.id.privacy_dialog_agree).performClick();
        idle();

        Activity login = open(nextStarted(welcome));
        print("Login screen " + login.getClass().getSimpleName(), texts(login.getWindow().getDecorView()));
        ((RichInputCell) login.findViewById(R.id.account_input)).getInputView().setText(account);
        ((RichInputCell) login.findViewById(R.id.password_input)).getInputView().setText(password);
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> UserStore.getInstance().isLoggedIn() || ShadowToast.getTextOfLatestToast() != null);
        idle();
        assertTrue("login failed: " + ShadowToast.getTextOfLatestToast(), UserStore.getInstance().isLoggedIn());
        print("Logged in as " + account, "user id " + UserStore.getInstance().getUserId());

        Activity home = open(nextStarted(login));
        print("Home screen " + home.getClass().getSimpleName(), texts(home.findViewById(android.R.id.tabs)));
        for (String tab : new String[]{"exercise", "lecture", "discovery", "profile"}) {
            print("Tab " + tab, tabLines((FragmentActivity) home, tab));
        }
    }

    /** Creates, starts and resumes the activity the intent names, with that intent. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static Intent nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
        return next;
    }

    private static List<String> tabLines(FragmentActivity home, String tag) {
        ViewGroup tabs = home.findViewById(android.R.id.tabs);
        tabs.findViewWithTag(tag).performClick();
        idle();
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("fragment of tab " + tag, fragment);
        return settledTexts(fragment.requireView());
    }

    /** What a tab of the tree shows once its answers came: its texts, laid out on a phone screen, unchanged for 0.6 s. */
    private static List<String> settledTexts(View root) {
        List<String> last = null;
        int same = 0;
        for (long end = System.currentTimeMillis() + 30_000; same < 3 && System.currentTimeMillis() < end; ) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
            List<String> now = texts(root);
            same = now.equals(last) ? same + 1 : 0;
            last = now;
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            idle();
        }
        return last;
    }

    /** The texts (and the hints of empty inputs) of the visible views under root, in layout order. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            if (shown.length() == 0 && view instanceof EditText && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (shown.toString().trim().length() > 0) {
                out.add(shown.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void print(String screen, Object shown) {
        System.out.println("== " + screen);
        if (shown instanceof List) {
            for (Object line : (List<?>) shown) {
                System.out.println("   " + line);
            }
        } else {
            System.out.println("   " + shown);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Requests run on RxJava's io threads: runs the main looper until the condition holds (10 s at most). */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}

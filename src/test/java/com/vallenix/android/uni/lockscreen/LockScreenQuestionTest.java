package com.vallenix.android.uni.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.business.question.data.Material;
import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.accessory.TranslationAccessory;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.module.account.LoginApi;
import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.logic.CommonLogic;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.ui.question.QuestionPanel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.BackgroundServices;
import unnamed.PasswordEncryptor;
import unnamed.UserSession;

/**
 * The lock-screen question. Its setting (no screen of the running program opens this uni
 * version, so it opens by its intent) is saved, which fetches the user's questions; the screen going
 * off then shows the question the user got wrong, and only the right option closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenQuestionTest {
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
    public void savedSetting_thenScreenOff_showsTheWrongQuestion_untilAnsweredRight() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000001");
        form.put("password", PasswordEncryptor.encrypt("secret123"));
        User user = LoginApi.create().passwordLogin(form).blockingFirst().getData();
        UserSession.getInstance().saveUser("13800000001", user);
        com.vallenix.android.uni.data.User uniUser = UserLogic.getInstance().getLoginUser();
        uniUser.setQuiz(JsonMapper.parseJsonObject("{\"id\":51}", Quiz.class));
        UserLogic.getInstance().saveLoginUser(uniUser);
        Application app = RuntimeEnvironment.getApplication();
        // the services that run once consent is given (UniApplication.initAfterPrivacy starts them)
        BackgroundServices.getInstance().start(app);

        LockScreenSettingActivity setting = Robolectric.buildActivity(LockScreenSettingActivity.class).setup().get();
        ListView courses = setting.findViewById(R.id.list_view);
        waitFor(() -> courses.getAdapter().getCount() == 2);
        // the essay course is left out: only the aptitude course's questions are shown
        courses.performItemClick(courses.getAdapter().getView(1, null, courses), 1, 1);
        setting.findViewById(R.id.checked_right).performClick();
        waitFor(() -> server.received().stream().anyMatch(r -> String.valueOf(r.get("path")).endsWith("/lock-screen/questions")));
        shadowOf(Looper.getMainLooper()).idle();

        // the fetched questions are stored off the main thread: the screen goes off until one is there to show
        Intent[] shown = new Intent[1];
        waitFor(() -> {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null && shown[0] == null; i = shadowOf(app).getNextStartedActivity()) {
                if (LockScreenActivity.class.getName().equals(i.getComponent().getClassName())) {
                    shown[0] = i;
                }
            }
            return shown[0] != null;
        });
        Intent started = shown[0];
        assertNotNull("no lock screen started", started);
        assertTrue(started.getStringExtra("question"), started.getStringExtra("question").contains("\"id\":70101"));

        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        ViewGroup question = lock.findViewById(R.id.container_question);
        ViewGroup options = (ViewGroup) ((ViewGroup) question.getChildAt(1)).getChildAt(0);
        assertEquals(4, options.getChildCount());
        assertEquals("A. 4", ((CheckBox) options.getChildAt(0)).getText().toString());

        options.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.answer_wrong).getVisibility());
        assertTrue(!lock.isFinishing());

        options.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(lock.isFinishing());
        assertTrue(LockScreenScheduler.userAnswerIsRight);
    }

    @Test
    public void aSelectionSavedWithFewerCourses_showsTheAddedCourseUnchecked() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000001");
        form.put("password", PasswordEncryptor.encrypt("secret123"));
        UserSession.getInstance().saveUser("13800000001", LoginApi.create().passwordLogin(form).blockingFirst().getData());
        com.vallenix.android.uni.data.User uniUser = UserLogic.getInstance().getLoginUser();
        uniUser.setQuiz(JsonMapper.parseJsonObject("{\"id\":51}", Quiz.class));
        UserLogic.getInstance().saveLoginUser(uniUser);
        // saved while the course set had only its first course
        CommonLogic.getInstance().setLockScreenCourseSelected("[true]", AppConfig.getInstance().getCourseSet().getPrefix());

        LockScreenSettingActivity setting = Robolectric.buildActivity(LockScreenSettingActivity.class).setup().get();
        ListView courses = setting.findViewById(R.id.list_view);
        waitFor(() -> courses.getAdapter().getCount() == 2);
        assertTrue(((CheckedTextView) courses.getAdapter().getView(0, null, courses).findViewById(R.id.checkbox)).isChecked());
        assertFalse(((CheckedTextView) courses.getAdapter().getView(1, null, courses).findViewById(R.id.checkbox)).isChecked());
    }

    /** The panel set again to another solution question shows that question's translation only. */
    @Test
    public void panelSetAgain_showsOnlyTheNewTranslation() {
        QuestionPanel panel = new QuestionPanel(Robolectric.buildActivity(Activity.class).setup().get());
        new QuestionPanel.Delegate() {
            @Override
            public boolean isShowAnswer() {
                return true;
            }
        }.attach(panel);
        for (int id = 1; id <= 2; id++) {
            TranslationAccessory translation = new TranslationAccessory();
            translation.setTranslation("translation " + id);
            Material material = new Material();
            material.setAccessories(new Accessory[] {translation});
            QuestionWithSolution question = new QuestionWithSolution();
            question.setId(id);
            question.setContent("question " + id);
            question.setMaterial(material);
            panel.setQuestion(0, 2, question, "", id, 2, QuestionIndexView.Mode.SOLUTION, true);
        }
        assertEquals(1, ((ViewGroup) panel.findViewById(R.id.translation_container)).getChildCount());
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}

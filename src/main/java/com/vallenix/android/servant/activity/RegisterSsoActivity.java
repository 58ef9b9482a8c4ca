/*
 * Completes registration for a user who arrives with a cookie and an optional name in the intent
 * extras. The form asks only for an email and a quiz, and no password. The quiz is picked in
 * QuizActivity and returned as JSON, as in RegisterActivity. doRegister sends RegisterApi with the
 * email, quiz id and cookie, showing RegisterActivity.RegisterDialog until the request finishes.
 * On success it stores the user and opens the home screen.
 */
package com.vallenix.android.servant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.FlurryUtils;
import com.vallenix.android.common.util.L;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.RegisterApi;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.util.ActivityUtils;

public class RegisterSsoActivity extends BaseActivity {
    /**
     * Cookie from the starting intent, forwarded unchanged to RegisterApi; it is null if the extra
     * was absent.
     */
    private String strCookie;
    /**
     * Optional display name; it stays null when the extra is missing, and initView treats that
     * like a blank name.
     */
    private String name;
    private Quiz quiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_sso);
        
        strCookie = getIntent().getStringExtra("cookie");
        if (getIntent().hasExtra("name")) {
            name = getIntent().getStringExtra("name");
        }
        initView();
    }

    private void initView() {
        if (!StringUtils.isBlank(name)) {
            // The name is wrapped with a leading space and a trailing comma, so a name N becomes "
            // N," in the welcome string; a blank name inserts nothing.
            welcomeText().setText(getString(R.string.register_sso_welcome, " " + name + ","));
        } else {
            welcomeText().setText(getString(R.string.register_sso_welcome, ""));
        }

        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRegister();
            }
        });
        btnSelectQuiz().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterSsoActivity.this, QuizActivity.class);
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        licenceView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityUtils.openBrowser(RegisterSsoActivity.this, "http://agreement-site.example/cms/mobile-agreement");
            }
        });
    }

    private void doRegister() {
        final String email = UIUtils.getTextValue(this, R.id.edit_email);

        // Unlike RegisterActivity, no password is checked; the cookie stands in for credentials in
        // the request.
        if (!FormValidator.checkEmail(email)) {
            return;
        }
        if (quiz == null) {
            UIUtils.toast(R.string.choose_quiz_please);
            return;
        }

        // Reuses the dialog class from RegisterActivity.
        mContextDelegate.showDialog(RegisterActivity.RegisterDialog.class);
        // This constructor takes the cookie in place of an encrypted password.
        new RegisterApi(email, quiz.getId(), strCookie) {
            @Override
            protected void onFailed(ApiException e) {
                L.e(this, e);
                UIUtils.toast(R.string.register_failed);
            }
            @Override
            protected void onFinish() {
                mContextDelegate.dismissDialog(RegisterActivity.RegisterDialog.class);
            }
            @Override
            protected boolean onHttpStatusException(HttpStatusException e) {
                // 409: the email is already registered
                if (ExceptionUtils.getHttpStatusCode(e) == 409) {
                    UIUtils.toast(R.string.email_conflict);
                    return true;
                }
                return super.onHttpStatusException(e);
            }
            @Override
            protected void onLoginSuccess(User loginUser) {
                getUserLogic().saveLoginUser(loginUser);
                getUserLogic().saveUserEmail(email);
                // The true flag records that this registration came through the cookie path.
                FlurryUtils.logRegister(loginUser.getId(), true);
                ActivityUtils.toHome(RegisterSsoActivity.this);
            }
            @Override
            protected void onDeviceLimited() {
                UIUtils.toast(R.string.register_device_limited);
            }
        }.call(this);
    }

    private Button btnSelectQuiz() {
        return (Button) findViewById(R.id.btn_select_quiz);
    }

    private TextView licenceView() {
        return (TextView) findViewById(R.id.text_licence);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored, and a JSON parse failure keeps the earlier quiz.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String quizJson = data.getStringExtra("quiz");
                try {
                    quiz = JsonMapper.parseJsonObject(quizJson, Quiz.class);
                    btnSelectQuiz().setText(quiz.getName());
                } catch (JsonException e) {
                    L.e(this, e);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private TextView welcomeText() {
        return (TextView) findViewById(R.id.text_welcome);
    }
}

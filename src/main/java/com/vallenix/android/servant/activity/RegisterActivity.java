/*
 * Registers a new account with an email, a password entered twice and a quiz chosen in
 * QuizActivity. The quiz comes back as JSON through onActivityResult and is kept in the quiz field
 * until doRegister reads it. doRegister validates the form, encrypts the password with RsaUtils
 * and sends RegisterApi while RegisterDialog is shown. Cancelling that dialog produces a
 * "DIALOG_CANCELED" broadcast, which onBroadcast uses to cancel the request. A successful login
 * stores the user and email and opens the home screen.
 */
package com.vallenix.android.servant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.FlurryUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.RegisterApi;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.util.ActivityUtils;

public class RegisterActivity extends BaseActivity implements BroadcastConfig.BroadcastCallback {
    /**
     * Quiz picked in QuizActivity; it stays null until a pick arrives, and doRegister refuses to
     * run while it is null.
     */
    private Quiz quiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRegister();
            }
        });
        btnSelectQuiz().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, QuizActivity.class);
                // Request code 1 is the value checked in onActivityResult to recognise the quiz
                // pick.
                startActivityForResult(intent, 1);
            }
        });
        licenceView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityUtils.openBrowser(RegisterActivity.this, "http://agreement-site.example/cms/mobile-agreement");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, so a cancelled pick leaves the
        // previous quiz and button text unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String quizJson = data.getStringExtra("quiz");
                try {
                    // If the JSON fails to parse, the error is logged and quiz keeps its earlier
                    // value, possibly null.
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

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Routes the "DIALOG_CANCELED" action to onBroadcast in addition to the base
        // configuration.
        return super.onCreateBroadcastConfig().addConfig("DIALOG_CANCELED", this);
    }

    private void doRegister() {
        // The email is final because onLoginSuccess, inside the anonymous request below, saves it.
        final String email = UIUtils.getTextValue(this, R.id.edit_email);
        String password = UIUtils.getTextValue(this, R.id.edit_password);
        String pwConfirm = UIUtils.getTextValue(this, R.id.edit_password_confirm);

        // The checks run in order (email, password pair, quiz), and the first one to fail stops
        // registration.
        if (!FormValidator.checkEmail(email)) {
            return;
        }
        if (!FormValidator.checkPassword(password, pwConfirm)) {
            return;
        }

        if (quiz == null) {
            UIUtils.toast(R.string.choose_quiz_please);
            return;
        }

        final String pw;
        try {
            // Only the encrypted form is sent; any encryption failure is rethrown unchecked and
            // aborts the click handler.
            pw = RsaUtils.encrypt(password);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }

        mContextDelegate.showDialog(RegisterDialog.class);
        // The request carries the email, the encrypted password and the chosen quiz id.
        new RegisterApi(email, pw, quiz.getId()) {
            @Override
            protected void onFailed(ApiException e) {
                L.e(this, e);
                UIUtils.toast(R.string.register_failed);
            }

            @Override
            protected boolean onHttpStatusException(HttpStatusException e) {
                // 409: the email is already registered
                if (ExceptionUtils.getHttpStatusCode(e) == 409) {
                    UIUtils.toast(R.string.email_conflict);
                    return true;
                }
                // Statuses other than 409 fall through to the superclass handling.
                return super.onHttpStatusException(e);
            }

            @Override
            protected void onFinish() {
                // Dismisses the dialog opened before the call, matching the dismissal also done on
                // cancel.
                mContextDelegate.dismissDialog(RegisterDialog.class);
            }

            @Override
            protected void onLoginSuccess(User loginUser) {
                getUserLogic().saveLoginUser(loginUser);
                getUserLogic().saveUserEmail(email);
                // The false flag marks a password registration; RegisterSsoActivity passes true.
                FlurryUtils.logRegister(loginUser.getId(), false);
                ActivityUtils.toHome(RegisterActivity.this);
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
    public void onBroadcast(Intent intent) {
        // Only cancellation of RegisterDialog stops pending requests; other dialogs' cancel
        // broadcasts are ignored.
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent dialogCancelIntent = new DialogCancelIntent(intent);
            if (dialogCancelIntent.match(this, RegisterDialog.class)) {
                mContextDelegate.cancelRequests();
                mContextDelegate.dismissDialog(RegisterDialog.class);
            }
        }
    }

    public static class RegisterDialog extends ProgressDialogFragment {
        public RegisterDialog() {
            super(true);
        }

        @Override
        protected String getMessage() {
            return getString(R.string.sending_request);
        }
    }
}

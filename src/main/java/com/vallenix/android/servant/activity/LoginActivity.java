/*
 * Shows the email and password login screen, prefilled with the stored email, and sends the
 * credentials to the login API. doLogin RSA-encrypts the password, shows LoginDialog and starts a
 * LoginApi call. LoginDialog is dismissed in onFinish, or in onBroadcast when a DIALOG_CANCELED
 * broadcast matches it, which also cancels pending requests. On success the email and user are
 * saved and the home screen opens. The other buttons open registration or the single sign-on
 * screen with a service key, and a "message" intent extra is shown once in an alert dialog on
 * resume.
 */
package com.vallenix.android.servant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallenix.android.common.annotation.TaskMovedOnBack;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RsaUtils;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.LoginApi;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.util.ActivityUtils;

@TaskMovedOnBack
public class LoginActivity extends BaseActivity implements BroadcastConfig.BroadcastCallback {
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        getSupportActionBar().setTitle(R.string.login);
        // Prefills with the last saved email, which onRegisterSuccess below stores, so a returning
        // user only needs to type the password.
        UIUtils.setTextAndCursor(this, R.id.edit_email, getUserLogic().getUserEmail());

        initView();

        // Pin the measured background height onto the background and content once laid out
        backgroundImage().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs 50 ms after onCreate so the first layout pass has measured the image; a
                    // height under 300 is taken as not yet laid out, and the throw lands in the
                    // catch, which only logs, so the layout params are left unchanged.
                    int height = backgroundImage().getMeasuredHeight();
                    if (height < 300) {
                        throw new Exception("something wrong! height=" + height);
                    }
                    // The image and the content container get the same fixed height so the content
                    // matches the background.
                    backgroundImage().getLayoutParams().height = height;
                    containerContent().getLayoutParams().height = height;
                } catch (Throwable e) {
                    L.e(this, e);
                }
            }
        }, 50);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The extra is removed after the dialog is shown, so a later resume with the same intent
        // does not show it again.
        if (getIntent() != null && getIntent().getStringExtra("message") != null) {
            Bundle args = new Bundle();
            args.putString("message", getIntent().getStringExtra("message"));
            mContextDelegate.showDialog(MessageDialog.class, args);
            getIntent().removeExtra("message");
        }
    }

    private ViewGroup containerContent() {
        return (ViewGroup) findViewById(R.id.container_content);
    }
    private ImageView backgroundImage() {
        return (ImageView) findViewById(R.id.image_bg);
    }

    private void initView() {
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });

        findViewById(R.id.text_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toRegister(LoginActivity.this);
            }
        });

        findViewById(R.id.login_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toLoginSso(LoginActivity.this, "qq");
            }
        });
        findViewById(R.id.login_sina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toLoginSso(LoginActivity.this, "weibo");
            }
        });
        findViewById(R.id.login_renren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toLoginSso(LoginActivity.this, "renren");
            }
        });
    }

	@Override
	public BroadcastConfig onCreateBroadcastConfig() {
		// Registers this activity for DIALOG_CANCELED broadcasts, which arrive in onBroadcast.
		return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_CANCELED", this);
	}

    private void doLogin() {
        final String email = UIUtils.getTextValue(this, R.id.edit_email);
        String password = UIUtils.getTextValue(this, R.id.edit_password);

        // Email is checked before password, so at most one toast is shown and nothing is sent if
        // either is empty.
        if (StringUtils.isEmpty(email)) {
            UIUtils.toast(R.string.tip_email_empty);
            return;
        }
        if (StringUtils.isEmpty(password)) {
            UIUtils.toast(R.string.tip_password_empty);
            return;
        }

        String encryptPw;
        try {
            // An encryption failure is rethrown unchecked, so no request is made and no dialog is
            // shown.
            encryptPw = RsaUtils.encrypt(password);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // The progress dialog goes up before the call; onFinish or a matching cancel broadcast
        // takes it down.
        mContextDelegate.showDialog(LoginDialog.class);
        new LoginApi(email, encryptPw) {
            @Override
            protected boolean onHttpStatusException(HttpStatusException exception) {
                // A 401 is reported as a wrong username or password and returns true after the
                // toast; any other status goes to the superclass handler.
                if (ExceptionUtils.getHttpStatusCode(exception) == 401) {
                    UIUtils.toast(R.string.username_password_wrong);
                    return true;
                }
                return super.onHttpStatusException(exception);
            }

            @Override
            protected void onFailed(ApiException exception) {
                L.e(LoginActivity.class, exception);
                UIUtils.toast(R.string.login_failed);
            }

            @Override
            protected void onFinish() {
                mContextDelegate.dismissDialog(LoginDialog.class);
            }

            @Override
            protected void onRegisterSuccess(User user) {
                // The email is saved so the next onCreate can prefill it.
                getUserLogic().saveUserEmail(email);
                getUserLogic().saveLoginUser(user);
                ActivityUtils.toHome(LoginActivity.this);
            }

            @Override
            protected void onDeviceLimited() {
                UIUtils.toast(R.string.login_device_limited);
            }
        }.call(this);
    }

	@Override
	public void onBroadcast(Intent intent) {
		if (intent.getAction().equals("DIALOG_CANCELED")) {
			DialogCancelIntent broadcast = new DialogCancelIntent(intent);
			// Only a cancel of this activity's LoginDialog aborts the login request; cancels from
			// other dialogs are ignored.
			if (broadcast.match(this, LoginDialog.class)) {
				mContextDelegate.cancelRequests();
				mContextDelegate.dismissDialog(LoginDialog.class);
			}
		}
	}

    public static class MessageDialog extends AlertDialogFragment {

        @Override
        protected String getMessage() {
            // Reads the text that onResume copied from the intent's "message" extra.
            return getArguments().getString("message");
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }
    }

	public static class LoginDialog extends ProgressDialogFragment {
        public LoginDialog() {
            super(true);
        }

		@Override
		protected String getMessage() {
			return getString(R.string.progress_login);
		}
    }
}

package unnamed;

import android.view.View;

import com.vallenix.android.module.account.activity.BaseRegisterMobileActivity;

/** The send-code button of the mobile registration screen: checks the number and sends the SMS code. */
public class SendVerifyCodeClickListener implements View.OnClickListener {
    private final BaseRegisterMobileActivity activity;

    public SendVerifyCodeClickListener(BaseRegisterMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendVerifyCode();
    }
}

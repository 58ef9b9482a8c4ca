package unnamed;

import android.view.View;

import com.vallenix.android.module.account.activity.BaseRegisterMobileActivity;

/** The register button of the mobile registration screen: checks the form and registers. */
public class RegisterClickListener implements View.OnClickListener {
    private final BaseRegisterMobileActivity activity;

    public RegisterClickListener(BaseRegisterMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.nextStep();
    }
}

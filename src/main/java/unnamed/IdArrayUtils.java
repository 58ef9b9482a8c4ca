package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.servant.R;

/**
 * Checks of the login form and handling of a failed login request. The checks return the message
 * to show, or "" when the value is fine.
 */
public class IdArrayUtils {
    public static final int PASSWORD_MIN = 6;
    public static final int PASSWORD_MAX = 20;

    public static String checkAccount(Context context, RegUtils.AccountType type, String account) {
        if (TextUtils.isEmpty(account == null ? null : account.trim())) {
            return context.getString(R.string.login_account_empty);
        }
        if (type == RegUtils.AccountType.INVALID) {
            return context.getString(R.string.login_account_invalid);
        }
        return "";
    }

    public static String checkPassword(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            return context.getString(R.string.login_password_empty);
        }
        if (password.length() < PASSWORD_MIN || password.length() > PASSWORD_MAX) {
            return context.getString(R.string.login_password_length, PASSWORD_MIN, PASSWORD_MAX);
        }
        return "";
    }

    /** The HTTP status of an API error (0 for none). */
    public static int getStatusCode(ApiException e) {
        return e == null ? 0 : e.getStatusCode();
    }

    /**
     * A request that never reached the server is reported as a network problem; errors the server
     * answered are left to the caller.
     */
    public static void handleRequestError(Context context, RequestException e) {
        if (!(e instanceof ApiException)) {
            Toast.makeText(context, R.string.login_network_error, Toast.LENGTH_SHORT).show();
        }
    }
}

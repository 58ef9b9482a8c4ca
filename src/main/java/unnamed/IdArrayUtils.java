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

    /** "(1,2,3)": the ids as an SQL IN list; ints only, so nothing needs quoting. */
    public static String toInClause(int[] ids) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(ids[i]);
        }
        return sb.append(')').toString();
    }

    /**
     * Puts each item of items into out at the index of its id in ids; ids that no item has leave
     * their slot as it was.
     */
    public static void fillInOrder(java.util.List<?> items, int[] ids, Object[] out, IdGetter getter) {
        java.util.Map<Integer, Object> byId = new java.util.HashMap<Integer, Object>();
        for (Object item : items) {
            byId.put(getter.getId(item), item);
        }
        for (int i = 0; i < ids.length; i++) {
            Object item = byId.get(ids[i]);
            if (item != null) {
                out[i] = item;
            }
        }
    }
}

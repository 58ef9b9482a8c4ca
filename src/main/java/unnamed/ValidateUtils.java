package unnamed;

import android.widget.EditText;

import com.vallenix.android.common.util.RegUtils;

/** Checks of what the user typed into a form's fields. */
public final class ValidateUtils {
    private ValidateUtils() {
    }

    /** Whether the field holds a mobile number (the app's account format, see RegUtils). */
    public static boolean isPhoneValid(EditText phoneView) {
        return phoneView != null && RegUtils.isPhoneNumberValid(phoneView.getEditableText().toString());
    }
}

/*
 * Shows a cheating-penalty notice that the user cannot cancel. The constructor trims the message
 * with trimBlank. onCreate builds a highlighted title, then a fixed bold lead line followed by the
 * trimmed message. The confirm button is the only way to dismiss the dialog. binding is read only
 * after super.onCreate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.training_camp.databinding.CampHomeCreditCheatWarnDialogBinding;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CreditCheatWarnDialog extends BaseDialog {

    public final String message;

    @ViewBinding
    public CampHomeCreditCheatWarnDialogBinding binding;

    public CreditCheatWarnDialog(@NonNull FbActivity activity, String message) {
        super(activity, activity.getDialogManager(), null);
        // A null message would throw inside trimBlank, because it reads the length first.
        this.message = trimBlank(message);
    }

    // Strips leading and trailing whitespace and control characters.
    public static String trimBlank(String text) {
        int end = text.length();
        char[] chars = text.toCharArray();
        int start;
        // Both tests reduce to "char <= ' '". For example, "  hi\n" ends with start 2 and end 4,
        // giving "hi". An all-blank string stops with start equal to end and yields "".
        for (start = 0; start < end && (chars[start] <= '\n' || chars[start] <= ' '); start++) {}
        for (; start < end && (chars[end - 1] <= '\n' || chars[end - 1] <= ' '); end--) {}
        // Returns the same instance when nothing was stripped, including for an empty string.
        return start > 0 || end < text.length() ? text.substring(start, end) : text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do nothing, so the confirm button is the only exit.
        setCancelable(false);
        // SpanUtils applies each setter to the segment appended just before it, so only "作弊惩罚"
        // gets the colour block.
        binding.titleText.setText(new SpanUtils()
                .append("作弊惩罚")
                .setSpans(new ColorBlockSpan(0xffffc88d, DisplayUtils.dp2px(9.0F)))
                .append("通知")
                .create());
        // setBold styles only the fixed lead line. The server message after it keeps normal
        // weight.
        binding.contentText.setText(new SpanUtils()
                .append("系统检测到答题异常，存在作弊行为。\n")
                .setBold()
                .append(message).create());
        // Dismisses the dialog first, then reports the click to the analytics SDK.
        binding.confirmButton.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}

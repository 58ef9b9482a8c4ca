package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.training_camp.home.CampHomeStatus;

import java.util.function.Consumer;

/**
 * The rule for finishing a camp, shown when the user taps the graduation level before reaching it:
 * confirming hands the status to {@code onOk}, closing it to {@code onClose}.
 */
public class StatusRuleDialog extends BaseDialog {

    private final CampHomeStatus status;
    private final Consumer<CampHomeStatus> onOk;
    private final Consumer<CampHomeStatus> onClose;

    public StatusRuleDialog(Context context, DialogManager dialogManager, CampHomeStatus status,
                            Consumer<CampHomeStatus> onOk, Consumer<CampHomeStatus> onClose) {
        super(context, dialogManager, null);
        this.status = status;
        this.onOk = onOk;
        this.onClose = onClose;
        setOnCancelListener(d -> onClose.accept(status));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String rule = TextUtils.isEmpty(status.getUnFinishCampDescription()) ? "" : status.getUnFinishCampDescription();
        setContentView(CampDialogContent.create(getContext(), "结营规则说明", rule, "我知道了", v -> {
            dismiss();
            onOk.accept(status);
        }));
    }
}

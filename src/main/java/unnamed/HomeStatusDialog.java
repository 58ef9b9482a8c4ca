package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.training_camp.home.CampHomeStatus;

import java.util.function.Function;

/**
 * The camp's graduation: the user's results in the camp (levels, questions done, forecast) with a
 * button that shares them ({@code onShare}; the dialog closes when it answers true).
 */
public class HomeStatusDialog extends BaseDialog {

    private CampHomeStatus status;
    private Function<Void, Boolean> onShare;

    public HomeStatusDialog(Context context, DialogManager dialogManager) {
        super(context, dialogManager, null);
    }

    /** Shows the status; {@code isHome}: shown from the camp home (a first appearance). */
    public void setup(CampHomeStatus status, Function<Void, Boolean> onShare, boolean isHome) {
        this.status = status;
        this.onShare = onShare;
        show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = String.format("%s\n完成%d题，预测分%.1f", status.getName(), status.getFinishQuestionCount(),
                status.getForecast());
        setContentView(CampDialogContent.create(getContext(), "恭喜结营", text, "分享", v -> {
            if (onShare == null || onShare.apply(null)) {
                dismiss();
            }
        }));
    }
}

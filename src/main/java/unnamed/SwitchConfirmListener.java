package unnamed;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.setting.recommend.RecommendSwitchActivity;

/**
 * The answer to "turn this recommendation off?": confirming turns the item's switch off (its switch
 * listener then stores the change); cancelling leaves it on.
 */
public class SwitchConfirmListener implements AlertDialog.Listener {

    private final RecommendSwitchActivity.SwitchItem item;

    public SwitchConfirmListener(RecommendSwitchActivity.SwitchItem item) {
        this.item = item;
    }

    @Override
    public void onPositiveClick() {
        item.switchView.switchOff();
    }
}

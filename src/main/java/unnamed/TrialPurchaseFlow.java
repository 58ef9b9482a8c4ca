package unnamed;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.common.activity.FbActivity;

/**
 * The trial offer of a sale guide: its text (the server's retain text) with the offer to try the
 * guide's content; taking it goes on to the content's product (when prepared) and then to the
 * listener, leaving it closes the screen. The steps are prepared before each flow.
 */
public class TrialPurchaseFlow extends PurchaseFlow {

    private static boolean contentStep;
    private static boolean trialStep;

    private final SaleGuideViewModel saleGuideViewModel;
    private final String trialInfo;

    /** Starts the steps of the next flow afresh. */
    public static void prepare() {
        contentStep = false;
        trialStep = false;
    }

    /** The next flow shows the content's product for confirming. */
    public static void prepareContent() {
        contentStep = true;
    }

    /** The next flow shows the trial offer first. */
    public static void prepareTrial() {
        trialStep = true;
    }

    /** The trial offer is made to every user who leaves without buying. */
    public static boolean isTrialEnabled() {
        return true;
    }

    public TrialPurchaseFlow(FbActivity activity, DialogManager dialogManager, SaleGuideViewModel saleGuideViewModel,
                             String bizName, OnPurchaseListener listener, View.OnClickListener clickListener, String trialInfo) {
        super(activity, dialogManager, saleGuideViewModel.getContentSPUViewModel(), bizName, listener, clickListener);
        this.saleGuideViewModel = saleGuideViewModel;
        this.trialInfo = trialInfo;
    }

    @Override
    public void show(BuyCheckLogic check, Fragment host) {
        if (!trialStep) {
            goOn(check, host);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(saleGuideViewModel.getSaleGuide() == null ? null : saleGuideViewModel.getSaleGuide().getTitle())
                .setMessage(trialInfo)
                .setCancelable(false)
                .setPositiveButton("免费试用", (dialog, which) -> goOn(check, host))
                .setNegativeButton("离开", (dialog, which) -> activity.finish())
                .show();
    }

    private void goOn(BuyCheckLogic check, Fragment host) {
        if (contentStep) {
            super.show(check, host);
        } else if (saleGuideViewModel.getContentSPUViewModel() != null
                && saleGuideViewModel.getContentSPUViewModel().getContentSPUDetail().getValue() != null) {
            listener.onPurchase(saleGuideViewModel.getContentSPUViewModel().getContentSPUDetail().getValue());
        }
    }
}

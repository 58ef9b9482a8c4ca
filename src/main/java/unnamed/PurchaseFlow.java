package unnamed;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.business.salecenter.ContentSPUViewModel;
import com.vallenix.android.business.salecenter.data.ContentSPUDetail;
import com.vallenix.android.business.salecenter.data.Product;
import com.vallenix.android.common.activity.FbActivity;

/**
 * Buying a sale guide's content: after the buy check, the product chosen in the content is shown
 * for confirming (the product type page); confirming hands the content to the listener.
 */
public class PurchaseFlow {

    /** Told of the content the user confirmed buying. */
    public interface OnPurchaseListener {
        void onPurchase(ContentSPUDetail detail);
    }

    protected final FbActivity activity;
    protected final DialogManager dialogManager;
    protected final String bizName;
    protected final OnPurchaseListener listener;
    protected final View.OnClickListener clickListener;
    private final ContentSPUViewModel contentSPUViewModel;

    public PurchaseFlow(FbActivity activity, DialogManager dialogManager, ContentSPUViewModel contentSPUViewModel,
                        String bizName, OnPurchaseListener listener, View.OnClickListener clickListener) {
        this.activity = activity;
        this.dialogManager = dialogManager;
        this.contentSPUViewModel = contentSPUViewModel;
        this.bizName = bizName;
        this.listener = listener;
        this.clickListener = clickListener;
    }

    public void show(BuyCheckLogic check, Fragment host) {
        showContent(check, contentSPUViewModel == null ? null : contentSPUViewModel.getContentSPUDetail().getValue());
    }

    /** The content's chosen product for confirming; a content still loading or intercepted goes no further. */
    protected void showContent(BuyCheckLogic check, ContentSPUDetail detail) {
        if (detail == null || detail.getChosenContent() == null) {
            ToastUtils.show("商品加载中，请稍候");
            return;
        }
        if (check != null && check.isIntercepted(detail)) {
            check.intercept(activity);
            return;
        }
        Product product = detail.getChosenContent();
        new AlertDialog.Builder(activity)
                .setTitle(product.getTitle())
                .setMessage(PriceFormatter.formatPayPrice(product.getPrice(), product.getPayPrice()))
                .setPositiveButton("确定", (dialog, which) -> {
                    if (clickListener != null) {
                        clickListener.onClick(null);
                    }
                    listener.onPurchase(detail);
                })
                .setNegativeButton("取消", null)
                .show();
    }
}

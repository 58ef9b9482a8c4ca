package unnamed;

import com.vallenix.android.business.salecenter.data.Product;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

/** What a buy sheet's content does on the sheet: a chosen product pops the pay panel with its price. */
public class PayActionDelegate {
    private final FbDialogFragment fragment;
    private final String kePrefix;
    private final PopWebViewHelper payPanel;

    public PayActionDelegate(FbDialogFragment fragment, String kePrefix, PopWebViewHelper payPanel) {
        this.fragment = fragment;
        this.kePrefix = kePrefix;
        this.payPanel = payPanel;
    }

    public void onProductChosen(Product product) {
        payPanel.setPrice(product.getPayPrice());
        payPanel.show();
    }
}

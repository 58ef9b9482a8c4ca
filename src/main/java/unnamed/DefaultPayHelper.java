package unnamed;

import android.content.Intent;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.vallenix.android.business.salecenter.data.Product;
import com.vallenix.android.business.salecenter.data.SaleContent;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A buy sheet's content: the products on sale as a list to choose one from; the chosen one is the
 * order, and choosing it pops the sheet's pay panel with its price. With no sale centre given there
 * is nothing on sale.
 */
public class DefaultPayHelper implements PayHelper {

    private RadioGroup productList;
    private final List<Product> products = new ArrayList<>();
    private Product chosen;

    public void inflate(ViewStub stub) {
        stub.setLayoutResource(R.layout.pay_buy_products);
        productList = (RadioGroup) stub.inflate();
    }

    public void attach(FbDialogFragment fragment, PayActionDelegate delegate) {
        productList.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId >= 0 && checkedId < products.size()) {
                chosen = products.get(checkedId);
                delegate.onProductChosen(chosen);
            }
        });
        loadProducts().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showProducts, e -> ToastUtils.show("商品信息加载失败"));
    }

    /** What is on sale: nothing by default. */
    protected Observable<List<SaleContent>> loadProducts() {
        return Observable.just(Collections.emptyList());
    }

    private void showProducts(List<SaleContent> contents) {
        productList.removeAllViews();
        products.clear();
        for (SaleContent content : contents) {
            if (content.getContentSPUDetail() == null || content.getContentSPUDetail().getChosenContent() == null) {
                continue;
            }
            Product product = content.getContentSPUDetail().getChosenContent();
            RadioButton row = new RadioButton(productList.getContext());
            row.setId(products.size());
            row.setText(product.getTitle() + "  " + PriceFormatter.formatPayPrice(product.getPrice(), product.getPayPrice()));
            row.setEnabled(product.isCanBuy());
            products.add(product);
            productList.addView(row);
        }
    }

    @Override
    public boolean isReady() {
        return chosen != null;
    }

    @Override
    public RequestOrder getPayInfo() {
        RequestOrder.Item item = new RequestOrder.Item();
        item.setProductId(chosen.getProductId());
        item.setContentType(chosen.getContentType());
        item.setQuantity(1);
        RequestOrder order = new RequestOrder();
        order.setContents(new ArrayList<>(Collections.singletonList(item)));
        order.setPayFee(chosen.getPayPrice());
        return order;
    }

    @Override
    public void logEvent(long eventId) {
        EventLogger.logEvent(eventId, "productId", chosen != null ? chosen.getProductId() : 0);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}

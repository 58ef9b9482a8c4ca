package unnamed;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.vallenix.android.module.pay.activity.base.BaseBuyFragment;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.moment.question.pay.MomentPayApis;
import com.vallenix.android.moment.question.pay.MomentProductInfo;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The content of the dialog that buys watching a question's answer: the focus product (the same for
 * every question) with its price; its order carries the question's business context.
 */
public class FocusPayContent implements PayContent {
    private final String bizContext;
    private View view;

    public FocusPayContent(String bizContext) {
        this.bizContext = bizContext;
    }

    public void inflate(ViewStub stub) {
        stub.setLayoutResource(R.layout.moment_focus_pay_content);
        view = stub.inflate();
    }

    public void bind(BaseBuyFragment fragment, BuyPresenter presenter) {
        MomentPayApis.createApi().getFocusProductList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<List<MomentProductInfo>>>(fragment) {
                    @Override
                    public void onSuccess(BaseRsp<List<MomentProductInfo>> rsp) {
                        List<MomentProductInfo> products = rsp.getData();
                        if (products != null && !products.isEmpty()) {
                            show(products.get(0), presenter);
                        }
                    }
                });
    }

    private void show(MomentProductInfo product, BuyPresenter presenter) {
        ((TextView) view.findViewById(R.id.focus_product_title)).setText(product.getTitle());
        ((TextView) view.findViewById(R.id.focus_product_price))
                .setText(PriceFormatter.formatPayPrice(product.getPrice(), product.getPayPrice()));
        RequestOrder.Item item = new RequestOrder.Item();
        item.setProductId(product.getProductId());
        item.setContentType(product.getContentType());
        item.setQuantity(1);
        RequestOrder order = new RequestOrder();
        order.setContents(new ArrayList<>(Collections.singletonList(item)));
        order.setPayFee(product.getPayPrice());
        order.setTotalFee(product.getPrice());
        order.setBizContext(bizContext);
        presenter.setOrder(order);
    }
}

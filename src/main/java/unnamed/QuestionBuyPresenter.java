package unnamed;

import android.view.View;
import android.view.ViewGroup;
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
 * The content of the dialog that buys asking a replier a question: the replier's ask products, one
 * row each (the first is chosen until another is tapped); the chosen one's order carries the
 * question's business context.
 */
public class QuestionBuyPresenter implements PayContent {
    private final long replierId;
    private final String bizContext;
    private ViewStub payContentStub;
    private ViewGroup list;

    public QuestionBuyPresenter(long replierId, String bizContext) {
        this.replierId = replierId;
        this.bizContext = bizContext;
    }

    public void setPayContentStub(ViewStub payContentStub) {
        this.payContentStub = payContentStub;
    }

    public void attach(BaseBuyFragment fragment, BuyPresenter presenter) {
        payContentStub.setLayoutResource(R.layout.moment_question_pay_content);
        list = (ViewGroup) payContentStub.inflate();
        MomentPayApis.createApi().getQuestionProductList(replierId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<List<MomentProductInfo>>>(fragment) {
                    @Override
                    public void onSuccess(BaseRsp<List<MomentProductInfo>> rsp) {
                        List<MomentProductInfo> products = rsp.getData();
                        if (products != null && !products.isEmpty()) {
                            show(products, presenter);
                        }
                    }
                });
    }

    private void show(List<MomentProductInfo> products, BuyPresenter presenter) {
        list.removeAllViews();
        for (MomentProductInfo product : products) {
            TextView row = new TextView(list.getContext());
            row.setPadding(0, 20, 0, 20);
            row.setText(product.getTitle() + "  "
                    + PriceFormatter.formatPayPrice(product.getPrice(), product.getPayPrice()));
            row.setOnClickListener(v -> choose(v, product, presenter));
            list.addView(row);
        }
        choose(list.getChildAt(0), products.get(0), presenter);
    }

    private void choose(View row, MomentProductInfo product, BuyPresenter presenter) {
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).setSelected(list.getChildAt(i) == row);
            ((TextView) list.getChildAt(i)).setTextColor(list.getChildAt(i) == row ? 0xFFFF7A2E : 0xFF1B2126);
        }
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

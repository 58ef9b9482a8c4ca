package unnamed;

import android.view.View;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.module.pay.activity.base_new.BasePaySlideActivity;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.module.vip.pay.MemberProductInfo;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A membership pay screen's content: its products (the first one chosen), the channel and the
 * pay button; the order of the chosen product is marked with where the buyer came from.
 */
public class MemberPayContent implements PayContent {
    private final String source;
    private final List<MemberProductInfo> products = new ArrayList<>();
    private View view;
    private PayPresenter presenter;

    public MemberPayContent(String source) {
        this.source = source;
    }

    public void inflate(ViewStub stub) {
        stub.setLayoutResource(R.layout.vip_member_pay_content);
        view = stub.inflate();
    }

    public void bind(PayCallback callback, BasePaySlideActivity activity, PayPresenter presenter) {
        this.presenter = presenter;
        view.findViewById(R.id.pay).setEnabled(false);
        view.findViewById(R.id.pay).setOnClickListener(v -> pay());
        ((RadioGroup) view.findViewById(R.id.product_list)).setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId >= 0 && checkedId < products.size()) {
                MemberProductInfo product = products.get(checkedId);
                ((TextView) view.findViewById(R.id.pay_fee)).setText(PriceFormatter.formatPayPrice(product.getPrice(), product.getPayPrice()));
                view.findViewById(R.id.pay).setEnabled(true);
            }
        });
    }

    public void setProducts(List<MemberProductInfo> products) {
        RadioGroup list = view.findViewById(R.id.product_list);
        list.clearCheck();
        list.removeAllViews();
        this.products.clear();
        this.products.addAll(products);
        for (MemberProductInfo product : products) {
            RadioButton row = new RadioButton(view.getContext());
            row.setId(list.getChildCount());
            row.setText(product.getTitle() + "  " + PriceFormatter.formatPayPrice(product.getPrice(), product.getPayPrice()));
            list.addView(row);
        }
        if (!products.isEmpty()) {
            list.check(0);
        }
    }

    private void pay() {
        int checked = ((RadioGroup) view.findViewById(R.id.product_list)).getCheckedRadioButtonId();
        if (checked < 0 || checked >= products.size()) {
            return;
        }
        MemberProductInfo product = products.get(checked);
        RequestOrder.Item item = new RequestOrder.Item();
        item.setProductId(product.getProductId());
        item.setContentType(product.getContentType());
        item.setQuantity(1);
        RequestOrder order = new RequestOrder();
        order.setContents(new ArrayList<>(Collections.singletonList(item)));
        order.setPayFee(product.getPayPrice());
        order.setTotalFee(product.getPrice());
        order.setSource(source);
        boolean weixin = ((RadioGroup) view.findViewById(R.id.pay_channel_group)).getCheckedRadioButtonId() == R.id.pay_channel_weixin;
        presenter.pay(weixin ? PayApis.TradeChannel.WEIXIN : PayApis.TradeChannel.ALIPAY, order);
    }
}

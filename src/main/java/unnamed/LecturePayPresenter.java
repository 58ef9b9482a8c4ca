package unnamed;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.vallenix.android.module.pay.activity.base_new.ProductInfo;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.servant.R;

/** The pay presenter of a lecture: its title and price in the content, its order marked with where the buyer came from. */
public class LecturePayPresenter extends PayPresenter {
    private final String source;
    private View content;

    public LecturePayPresenter(String source) {
        this.source = source;
    }

    @Override
    public void bindContent(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.pay_lecture_content);
        content = contentStub.inflate();
    }

    public void updateProductInfo(ProductInfo productInfo) {
        CharSequence price = PriceFormatter.formatPayPrice(productInfo.getPrice(), productInfo.getPayPrice());
        ((TextView) content.findViewById(R.id.product_title)).setText(productInfo.getTitle());
        ((TextView) content.findViewById(R.id.product_price)).setText(price);
        ((TextView) activity.findViewById(R.id.pay_fee)).setText(price);
    }

    @Override
    protected RequestOrder createOrder(ProductInfo productInfo) {
        RequestOrder order = super.createOrder(productInfo);
        order.setSource(source);
        return order;
    }
}

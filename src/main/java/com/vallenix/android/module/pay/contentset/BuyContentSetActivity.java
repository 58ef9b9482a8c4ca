/*
 * Shows a purchase sheet for one content set: the user picks a subject, then one of its products,
 * and pays for that product. OptionAdapter holds the selection and reports each chosen product to
 * the activity, which stores it in PaymentHelper and updates the price label. The coupon and pay
 * channel presenters share that same helper. On pay, PaymentHelper runs a PayPresenter with a
 * retry action and, on success, opens successUrl with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.vallenix.android.module.pay.contentset;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.pay.activity.base_new.ProductInfo;
import com.vallenix.android.module.pay.data.DiscountInfo;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.module.pay.huabei.pay.PayPresenter;
import com.vallenix.android.module.pay.huabei.view.coupon.CouponView;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.FbFlowLayout;

import java.util.List;

import unnamed.ViewHelper;
import unnamed.ActivityTransitions;
import com.vallenix.android.servant.R;
import unnamed.BasePayHelper;
import unnamed.PayCallback;
import unnamed.SelectionHelper;
import unnamed.PayChannelView;
import unnamed.PayChannelPresenter;
import unnamed.CouponPresenter;
import unnamed.PriceFormatter;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.WindowUtils;
import java.util.function.Consumer;
import java.util.function.Function;
import io.reactivex.Observable;
import androidx.lifecycle.MutableLiveData;
import unnamed.CollectionUtils;

@Deprecated
public class BuyContentSetActivity extends BaseActivity {
    private final String bizType = "gwy";
    /**
     * Read unconditionally in onCreate, so it must be set before onCreate runs; its subject list
     * feeds OptionAdapter.
     */
    @RequestParam
    private ContentSet contentSet;
    @RequestParam
    private String successUrl;

    /**
     * Shared by the coupon presenter, the pay channel presenter and the pay button, and holds the
     * currently chosen product.
     */
    private PaymentHelper payHelper;
    private CouponPresenter couponController;

    @Override
    public int getLayoutId() {
        return R.layout.content_set_pay_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setTranslucent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);
        WindowUtils.setDarkIcons(getWindow());

        // Created before the presenters and the adapter because all of them receive it, and the
        // adapter's constructor already reports a product into it.
        payHelper = new PaymentHelper(successUrl);

        ViewHelper fbViewHelper = new ViewHelper(findViewById(android.R.id.content));
        // The price first shows the set's floor-to-top range, which the selected product's price
        // replaces as soon as the adapter is built below.
        fbViewHelper.setText(R.id.title, contentSet.getTitle())
            .setText(R.id.price, PriceFormatter.formatRange(contentSet.getFloorPrice(), contentSet.getTopPrice()))
            .setClickListener(R.id.close, this::onCloseClick)
            .setClickListener(R.id.pay, this::onPayClick);

        // Kept in a field so onActivityResult can forward results; the pay channel presenter is
        // not kept and is reached through its view.
        couponController = new CouponPresenter(this, bizType, payHelper, (CouponView) findViewById(R.id.zixi_pay_coupon));
        new PayChannelPresenter(this, payHelper, (PayChannelView) findViewById(R.id.zixi_pay_chanel));

        ((RecyclerView) findViewById(R.id.options)).setAdapter(createOptionAdapter(contentSet, productInfo -> updateProductPrice(fbViewHelper, productInfo)));
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransitions.onFinish(this);
    }

    @Override
    public int getStatusBarColor() {
        return android.R.color.transparent;
    }

    private void onCloseClick(View ignored) {
        finish();
    }

    private void onPayClick(View ignored) {
        // Channel and instalment are read from the view at click time, so the user's latest choice
        // there is used.
        PayChannelView chanelView = findViewById(R.id.zixi_pay_chanel);
        RequestOrder order = payHelper.createOrder();
        // No success action is passed; success handling is the redirect built inside
        // PaymentHelper.pay.
        payHelper.pay(this, bizType, order, chanelView.getPayChannel(), chanelView.getInstalmentInfo(), null);
    }

    private void updateProductPrice(ViewHelper fbViewHelper, ContentProductInfo productInfo) {
        // Called by OptionAdapter for each selection, including the initial one from its
        // constructor; the label shows the product's list price and pay price.
        payHelper.setProductInfo(productInfo);
        fbViewHelper.setText(R.id.price, PriceFormatter.formatPayPrice(productInfo.getPrice(), productInfo.getPayPrice()));
    }

    /**
     * Protected so a subclass can supply its own option list; the adapter must call
     * onProductSelected, since that is the only path here that puts a product into PaymentHelper.
     */
    protected RecyclerView.Adapter createOptionAdapter(ContentSet contentSet, Consumer<ContentProductInfo> onProductSelected) {
        return new OptionAdapter(contentSet, onProductSelected);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The field is null until onCreate assigns it, so the guard skips forwarding in that case;
        // the result still reaches the superclass afterwards.
        if (couponController != null) {
            couponController.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pay helper for this sheet that keeps discount and product info in LiveData for the
     * presenters and opens the redirect route after a successful payment.
     */
    static class PaymentHelper extends BasePayHelper {
        private final String redirectUrl;
        private MutableLiveData<DiscountInfo> discountInfoData = new MutableLiveData<>();
        private MutableLiveData<ProductInfo> productInfoData = new MutableLiveData<>();

        private PaymentHelper(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        @Override
        public MutableLiveData<DiscountInfo> getDiscountInfo() {
            return discountInfoData;
        }

        @Override
        public MutableLiveData<ProductInfo> getProductInfo() {
            return productInfoData;
        }

        @Override
        public boolean hasProductInfo() {
            return productInfoData.getValue() != null;
        }

        @Override
        public void pay(FbActivity activity, String bizType1, RequestOrder order, PayApis.TradeChannel channel, final DiscountInfo.InstalmentInfo instalmentInfo, Consumer<Integer> paySuccessAction) {
            // onPaySuccess opens redirectUrl with FLAG_ACTIVITY_CLEAR_TOP, which asks Android to
            // close the activities above an existing instance of the target.
            PayCallback paySuccessHandler = new PayCallback(activity, null) {
                @Override
                public void onPaySuccess(String prepayId) {
                    RouteRequest request = new RouteRequest.Builder().uri(redirectUrl).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).build();
                    Router.getInstance().open(activity, request);
                }
            };

            final PayPresenter payPresenter = new PayPresenter(activity, paySuccessHandler);
            // The retry repeats the same pay call with the same channel, order and instalment, so
            // a retry never builds a new order.
            payPresenter.getRetryHandler().setRetryAction(() -> doPay(payPresenter, channel, order, instalmentInfo));

            payPresenter.pay(channel, order, instalmentInfo);
        }

        /**
         * Static, so the retry lambda captures only the presenter and the arguments, not the
         * helper.
         */
        private static void doPay(PayPresenter payPresenter, PayApis.TradeChannel channel, RequestOrder order, DiscountInfo.InstalmentInfo instalmentInfo) {
            payPresenter.pay(channel, order, instalmentInfo);
        }
    }

    /**
     * Fixed two-row list: row 0 offers subjects and row 1 offers the products of the selected
     * subject. Each click updates the selection flags on the model objects and rebinds both rows.
     */
    static class OptionAdapter extends RecyclerView.Adapter {
        private final ContentSet contentSet;
        private final Consumer<ContentProductInfo> onProductSelected;
        private SubjectContent selectedSubject;
        private ContentProductInfo selectedProduct;

        private OptionAdapter(ContentSet contentSet, Consumer<ContentProductInfo> onProductSelected) {
            this.contentSet = contentSet;
            // Picks the first subject flagged selected, else the first subject; the get(0)
            // fallback is evaluated eagerly, so the list must be non-empty either way.
            this.selectedSubject = Observable.fromIterable(contentSet.getSubjectContents())
                .filter(SubjectContent::isSelected)
                .blockingFirst(contentSet.getSubjectContents().get(0));
            this.onProductSelected = onProductSelected;
            // Marks a fallback choice as selected so its chip is drawn activated; any other
            // flagged subjects keep their flags until selectSubject clears them.
            this.selectedSubject.setSelected(true);

            // The same rule applies within the chosen subject: it must have at least one product
            // or get(0) throws, even though subjects without products are hidden from row 0.
            this.selectedProduct = Observable.fromIterable(selectedSubject.getContents())
                .filter(ContentProductInfo::isSelected)
                .blockingFirst(selectedSubject.getContents().get(0));
            selectedProduct.setSelected(true);
            // Reports the initial product at once, before the adapter is attached to the
            // RecyclerView, so the activity shows that product's price from the start.
            onProductSelected.accept(selectedProduct);
        }

        @NonNull
        @Override
        public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OptionViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            // Recomputed on every bind, so subjects with an empty product list are never offered.
            if (position == 0) {
                List<SubjectContent> availableSubjectContents = Observable.fromIterable(contentSet.getSubjectContents())
                    .filter(this::hasContents)
                    .toList()
                    .blockingGet();
                OptionViewHolder.bindOptions(optionViewHolder.itemView, availableSubjectContents, "选择科目", this::selectSubject, OptionAdapter::subjectTitle);
            } else {
                OptionViewHolder.bindOptions(optionViewHolder.itemView, selectedSubject.getContents(), "选择时间", this::selectProduct, ContentProductInfo::getTitle);
            }
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        private boolean hasContents(SubjectContent sc) throws Exception {
            return CollectionUtils.isNotEmpty(sc.getContents());
        }

        private void selectSubject(SubjectContent subjectContent) {
            // Compares by reference, so exactly the clicked object ends up selected among the
            // set's subjects.
            for (SubjectContent sc : contentSet.getSubjectContents()) {
                sc.setSelected(subjectContent == sc);
            }

            selectedSubject = subjectContent;
            // Keeps a product already flagged in the new subject, else takes its first product;
            // for example, switching to a subject with products [a, b] where b was flagged earlier
            // restores b.
            selectedProduct = Observable.fromIterable(selectedSubject.getContents())
                .filter(ContentProductInfo::isSelected)
                .blockingFirst(selectedSubject.getContents().get(0));
            selectedProduct.setSelected(true);

            notifyDataSetChanged();
            onProductSelected.accept(selectedProduct);
        }

        private static String subjectTitle(SubjectContent subjectContent) {
            return subjectContent.getSubject().getName();
        }

        private void selectProduct(ContentProductInfo productInfo) {
            for (ContentProductInfo pi : selectedSubject.getContents()) {
                // Compares by reference among the selected subject's products only; flags in other
                // subjects stay, which lets selectSubject restore them later.
                pi.setSelected(pi == productInfo);
            }

            selectedProduct = productInfo;
            notifyDataSetChanged();
            onProductSelected.accept(selectedProduct);
        }
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {

        OptionViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.content_option_segment, parent, false));
        }

        static <T extends SelectionHelper.Selectable> void bindOptions(View segmentView, List<T> options, String title, Consumer<T> itemClickCallback, Function<T, String> titleTransform) {
            ((TextView) segmentView.findViewById(R.id.option_title)).setText(title);
            FbFlowLayout optionItemsLayout = segmentView.findViewById(R.id.option_items);
            // Cleared first because holders are rebound after every selection; without this, chips
            // would pile up.
            optionItemsLayout.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(segmentView.getContext());

            for (T option : options) {
                TextView option_item = (TextView) layoutInflater.inflate(R.layout.content_option_item, optionItemsLayout, false);
                option_item.setTag(option);
                option_item.setText(titleTransform.apply(option));
                option_item.setActivated(option.isSelected());
                // The click only reaches the callback; the adapter's handler updates the flags and
                // triggers the rebind that redraws this chip.
                option_item.setOnClickListener((v) -> onOptionClicked(itemClickCallback, option, v));
                optionItemsLayout.addView(option_item);
            }
        }

        private static <T extends SelectionHelper.Selectable> void onOptionClicked(Consumer<T> itemClickCallback, T option, View view) {
            itemClickCallback.accept(option);
        }
    }
}

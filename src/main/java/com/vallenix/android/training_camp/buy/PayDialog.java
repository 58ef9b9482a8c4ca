/*
 * Presents a purchase dialog for a camp set: a two-column grid of product sets, a four-column grid
 * of the items in the chosen set, a price line and a pay button. selectProductSet and
 * selectProductItem set the selected flags on the model objects and then post to two LiveData
 * holders. The observers registered in show redraw the title, price and item grid from those
 * holders. Each item shown starts refreshPrice, which fetches discount data on an IO thread and
 * updates the pay button and coupon area on the main thread. onCreate must run before show,
 * because show uses the views and panel created there.
 */
package com.vallenix.android.training_camp.buy;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.business.pay.data.Coupon;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.pay.data.DiscountInfo;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.training_camp.buy.data.CampSet;
import com.vallenix.android.training_camp.buy.data.ProductSet;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.BaseDialog;
import com.vallenix.android.retrofit.observer.BaseObserver;
import unnamed.CouponSelectHandler;
import unnamed.CouponViewRender;
import unnamed.DisplayUtils;
import unnamed.CollectionUtils;
import unnamed.StringUtils;
import unnamed.EventLogger;
import unnamed.JsonUtils;
import androidx.lifecycle.MutableLiveData;
import unnamed.OrderUtils;
import unnamed.PayApi;
import unnamed.PayChannelPanel;
import unnamed.PayManager;
import unnamed.PayUrls;
import unnamed.PriceFormatter;
import unnamed.ProductItemsDialog;
import unnamed.ApiClient;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.WindowUtils;
import unnamed.ToastUtils;
import java.util.function.Consumer;
import unnamed.ViewHelper;
import io.reactivex.schedulers.Schedulers;

public class PayDialog extends BaseDialog {

    /**
     * Payment channel panel built in onCreate over content_container; placeOrder sets its listener
     * and shows it, and it is also handed to PayManager and CouponSelectHandler.
     */
    private PayChannelPanel contentHolder;

    @BindView(R.id.title)
    TextView productTitleView;


    @BindView(R.id.product_price)
    TextView priceView;


    @BindView(R.id.pay)
    TextView payBtn;

    @BindView(R.id.product_set)
    RecyclerView productSetRecyclerView;

    @BindView(R.id.product_items)
    RecyclerView productItemsRecyclerView;

    @BindView(R.id.product_items_panel)
    Group productItemsPanel;

    /**
     * Lifecycle owner for both LiveData observers, source of the activity and dialog manager, and
     * the activity finished after a successful payment.
     */
    private final FbFragment fragment;

    ProductSetAdapter productSetAdapter;
    ProductItemAdapter productItemAdapter;

    /**
     * Supplies the dialog title and the tikuPrefix sent with order events.
     */
    private CampSet campSet;
    /**
     * The caller's list; the dialog writes selected flags straight into its elements. It must hold
     * at least one set when none is preselected, or show fails on get(0).
     */
    private List<ProductSet> productSets;

    public PayDialog(FbFragment fragment, DialogManager dialogManager, CampSet campSet, List<ProductSet> productSets) {
        super(fragment.getActivity(), dialogManager, null);
        this.fragment = fragment;
        this.campSet = campSet;
        this.productSets = productSets;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.camp_pay_dialog, null);

        // Fills the @BindView fields; show and the price methods depend on them, so binding must
        // come before any other use.
        ButterKnife.bind(this, root);
        setContentView(root);

        root.findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);

        // Clicks that reach the root view without being consumed by a child close the dialog, the
        // same as the cancel button.
        root.setOnClickListener(this::onRootClick);

        contentHolder = new PayChannelPanel(findViewById(R.id.content_container));
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onRootClick(View v) {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        WindowUtils.setupDialog(fragment.getActivity(), this, false);

        View root = findViewById(R.id.content_container);

        new ViewHelper(root).setText(R.id.title, campSet.getTitle());

        // Both observers are tied to the fragment's lifecycle and run on the main thread after
        // each setValue below.
        productSetSelection.observe(fragment, this::onProductSetSelected);

        productItemSelection.observe(fragment, this::onProductItemSelected);

        // A tap on a set is routed to selectProductSet, which keeps the single-selection rule.
        productSetAdapter = new ProductSetAdapter(this::selectProductSet);
        productSetAdapter.setItems(productSets);
        productSetRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        productSetRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                // Even positions are the left column, so only they get the 15dp gap toward the
                // right column.
                if (pos % 2 == 0) {
                    outRect.right = DisplayUtils.dp2px(15);
                }

                int totalLineCount = (int) Math.ceil(parent.getAdapter().getItemCount() * 1f / 2);
                int currentLineCount = (int) Math.ceil((pos + 1) * 1f / 2);

                // Every line except the last one gets a bottom gap.
                boolean isLastLine = currentLineCount == totalLineCount;
                if (!isLastLine) {
                    outRect.bottom = DisplayUtils.dp2px(10);
                }

            }
        });
        productSetRecyclerView.setAdapter(productSetAdapter);

        productItemAdapter = new ProductItemAdapter(this::selectProductItem);

        productItemsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        productItemsRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                // A display list never has more than four entries (see buildDisplayItems), so
                // every cell, the last one included, gets a 10dp right gap.
                if (pos < 4) {
                    outRect.right = DisplayUtils.dp2px(10);
                }
            }
        });
        productItemsRecyclerView.setAdapter(productItemAdapter);


        payBtn.setOnClickListener(this::onPayClick);

        // Keeps the first set already flagged as selected; if there is none, the first set is
        // flagged instead.
        ProductSet first = null;
        for (ProductSet set : productSets) {
            if (set.selected) {
                first = set;
                break;
            }
        }
        if (first == null) {
            first = productSets.get(0);
            first.selected = true;
        }

        // This post runs onProductSetSelected and draws the first state of the dialog.
        productSetSelection.setValue(first);
    }

    private void onProductSetSelected(ProductSet productSet) {
        showProductSet(productSet);
    }

    private void onProductItemSelected(ProductSet.ProductItem productItem) {
        showProductItem(productItem);
    }

    private void selectProductSet(ProductSet productSet) {
        // Tapping the set that is already selected does nothing, so the item selection and price
        // are not reset.
        if (productSet.selected) return;

        // Clears every flag so that exactly one set is drawn as selected.
        for (ProductSet set : productSets) {
            set.selected = false;
        }

        productSet.selected = true;
        productSetSelection.setValue(productSet);
    }

    private void selectProductItem(ProductSet.ProductItem item) {
        // The "more" placeholder opens the full item list of the current set instead of being
        // selected itself.
        if (item.isMore) {
            new ProductItemsDialog(fragment.getActivity(), fragment.getDialogManager(), new ProductItemsDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(ProductSet.ProductItem productItem) {
                    // After a pick from the full list, the flags in the current set are cleared
                    // and the display is rebuilt with the pick first. Example: contents A to F,
                    // pick E, display becomes E, A, B, more.
                    for (ProductSet.ProductItem p : productSetSelection.getValue().contents) {
                        p.selected = false;
                    }

                    productItem.selected = true;

                    productItemAdapter.setItems(buildDisplayItems(productSetSelection.getValue(), productItem));
                    productItemAdapter.notifyDataSetChanged();
                    productItemSelection.setValue(productItem);
                }
            }, productSetSelection.getValue()).show();

            return;
        }

        // Tapping the item that is already selected is ignored.
        if (item.selected) return;

        for (ProductSet.ProductItem i : productSetSelection.getValue().getContents()) {
            i.selected = false;
        }

        item.selected = true;
        // Only redraws the selection marks; the display list keeps its order.
        productItemAdapter.notifyDataSetChanged();
        productItemSelection.setValue(item);
    }

    private void onPayClick(View v) {
        ProductSet.ProductItem selectedItem = null;

        // A set with one item needs no choice. Otherwise the current item must be selected and
        // belong to the current set, because productItemSelection keeps its old value when the
        // user switches to a set that has no selected item.
        if (productSetSelection.getValue().contents.size() == 1) {
            selectedItem = productSetSelection.getValue().contents.get(0);
        } else {
            if (productItemSelection.getValue() != null && productItemSelection.getValue().selected
                    && productSetSelection.getValue().contents.contains(productItemSelection.getValue())) {
                selectedItem = productItemSelection.getValue();
            }
        }

        if (selectedItem == null) {
            // Shows a toast asking for a choice and starts no order.
            ToastUtils.show("请选择考试类型");
            return;
        }

        placeOrder(productItemSelection.getValue(), campSet.getTikuPrefix());
    }

    /**
     * Public entry for a chosen coupon; it does nothing until an item has been shown, then prices
     * that item again with the coupon.
     */
    public void onCouponSelected(Coupon coupon) {
        if (productItemSelection.getValue() == null) {
            return;
        }

        refreshPrice(productItemSelection.getValue(), coupon);
    }

    private void placeOrder(ProductSet.ProductItem productItem, String tikuPrefix) {
        // Built the same way as the orders in fetchDiscount and the coupon area, so the charge
        // matches the quoted item.
        RequestOrder order = OrderUtils.createRequestOrder(productItem);

        PayApi channelHolder = new PayApi("gwy");

        // A new PayManager is created on each pay click and is given contentHolder::show as its
        // callback.
        PayManager payManager =
                new PayManager((FbActivity) fragment.getActivity(), channelHolder, contentHolder::show);

        payManager.setOnPaySuccessListener(() -> onPaySuccess(tikuPrefix));

        // The panel's channel choice starts the matching payment for this order.
        contentHolder.setListener(new PayChannelPanel.Listener() {
            @Override
            public void onAlipaySelected() {
                payManager.payByAlipay(order);
            }

            @Override
            public void onWeixinSelected() {
                payManager.payByWeixin(order);
            }
        });

        contentHolder.show();

        EventLogger.log(10013244L, new Object[]{"course", tikuPrefix});
    }

    private void onPaySuccess(String tikuPrefix) {
        EventLogger.log(10013245L, new Object[]{"course", tikuPrefix});

        // Success can arrive after the screen is gone, so the activity is only touched while the
        // fragment is attached and its activity alive.
        if (fragment.isAdded() && ActivityUtils.isAlive(fragment.getActivity())) {
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        }
    }


    private void showProductSet(ProductSet productSet) {
        // Redraws the set grid so the selection marks follow the flags changed in
        // selectProductSet.
        productSetAdapter.notifyDataSetChanged();
        productTitleView.setText(productSet.getTitle());
        // Shows the price range from floor to top price until an item price replaces it.
        priceView.setText(PriceFormatter.formatRange(productSet.getFloorPrice(), productSet.getTopPrice()));

        // With zero or one item the item panel is hidden. A single item is posted as the current
        // item, which starts its price refresh. An empty set posts nothing, so the previous item
        // value stays.
        if (CollectionUtils.isEmpty(productSet.getContents()) || productSet.getContents().size() == 1) {
            productItemsPanel.setVisibility(View.GONE);

            if (!CollectionUtils.isEmpty(productSet.getContents())) {
                productItemSelection.setValue(productSet.getContents().get(0));
            }

        } else {
            productItemsPanel.setVisibility(View.VISIBLE);


            // Keeps the first item already flagged in this set; items stay flagged from earlier
            // visits.
            ProductSet.ProductItem firstSelectedItem = null;

            for (ProductSet.ProductItem item : productSet.getContents()) {
                if (item.selected) {
                    firstSelectedItem = item;
                    break;
                }
            }

            productItemAdapter.setItems(buildDisplayItems(productSet, firstSelectedItem));
            productItemAdapter.notifyDataSetChanged();

            // With nothing selected, the button drops any old price and the price line keeps the
            // range.
            if (firstSelectedItem == null) {
                payBtn.setText("去支付");
            } else {
                productItemSelection.setValue(firstSelectedItem);
            }
        }

    }

    // With more than four items, show three of them (the selected one first) plus a "more" entry.
    private List<ProductSet.ProductItem> buildDisplayItems(ProductSet productSet, ProductSet.ProductItem firstSelectedItem) {
        // With four or fewer items the model's own list is returned, and the adapter copies it in
        // setItems.
        boolean isTooMuch = productSet.contents.size() > 4;

        if (!isTooMuch) {
            return productSet.contents;
        }

        List<ProductSet.ProductItem> productItems = new ArrayList<>();

        // Example: contents A, B, C, D, E with D selected gives D, A, B, then the more entry.
        if (firstSelectedItem != null) {
            productItems.add(firstSelectedItem);

            for (ProductSet.ProductItem item : productSet.getContents()) {

                if (item.equals(firstSelectedItem)) {
                    continue;
                }

                productItems.add(item);

                if (productItems.size() == 3) {
                    break;
                }

            }

        } else {
            // Without a selection the first three items are shown in model order.
            productItems.addAll(productSet.getContents().subList(0, 3));
        }

        // A new placeholder is built on each call; it is never in contents, so the membership
        // check in onPayClick can never pick it.
        ProductSet.ProductItem moreItem = new ProductSet.ProductItem();
        moreItem.isMore = true;

        productItems.add(moreItem);

        return productItems;
    }

    /**
     * Current set and item. Every setValue here comes from UI callbacks or observers on the main
     * thread, as MutableLiveData.setValue requires.
     */
    MutableLiveData<ProductSet> productSetSelection = new MutableLiveData<ProductSet>();
    MutableLiveData<ProductSet.ProductItem> productItemSelection = new MutableLiveData<ProductSet.ProductItem>();

    private void showProductItem(ProductSet.ProductItem productItem) {
        // Shows the base price right away, then asks for the discounted price, reusing the coupon
        // cached in the item's discount info when present.
        priceView.setText(PriceFormatter.format(productItem.getPrice()));
        refreshPrice(productItem, productItem.getDiscountInfo() != null ? productItem.getDiscountInfo().getUserCoupon() : null);
    }


    private void refreshPrice(ProductSet.ProductItem productItem, Coupon coupon) {
        // The request runs on the IO scheduler and the views are updated on the main thread.
        PayDialog.createDiscountObservable(productItem, coupon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductSet.ProductItem>() {
                    @Override
                    public void onSuccess(ProductSet.ProductItem productItem) {

                        // fetchDiscount returns the same item it changed. A discount computed for
                        // a chosen coupon wins over the plain discount info.
                        DiscountInfo shownDiscount = productItem.getUserSelectedCoupon() != null ? productItem.getUserSelectedCoupon() : productItem.getDiscountInfo();
                        String priceText = PayChannelPanel.formatPrice(shownDiscount.getPayFee());

                        // Button text follows the pattern 去支付X元, with X being the formatted pay
                        // fee.
                        payBtn.setText(String.format("去支付%s元", priceText));

                        // The coupon area is enabled only when the plain discount info carries a
                        // user coupon.
                        boolean couponEnable = productItem.getDiscountInfo() != null && productItem.getDiscountInfo().getUserCoupon() != null;


                        CouponViewRender.render(findViewById(R.id.coupon_container), couponEnable, productItem.getUserSelectedCoupon(), new CouponSelectHandler(fragment, "gwy", contentHolder), OrderUtils.createRequestOrder(productItem), 1888);
                    }
                });
    }


    private static Observable<ProductSet.ProductItem> createDiscountObservable(ProductSet.ProductItem productItem, Coupon coupon) {
        // Wraps the blocking fetch in a callable, so it runs on whatever scheduler subscribes,
        // here IO.
        return ApiClient.fromCallable(() -> fetchDiscount(productItem, coupon));
    }

    /**
     * Makes blocking network calls and writes the results into the item. A chosen coupon is priced
     * through the coupon discount URL, and no coupon clears the user-selected discount. The plain
     * discount is fetched only once per item and then cached. Example: the first show without a
     * coupon makes one call and stores the result in both fields; a later coupon makes only the
     * coupon call.
     */
    private static ProductSet.ProductItem fetchDiscount(ProductSet.ProductItem productItem, Coupon coupon) throws Exception {
        RequestOrder order = OrderUtils.createRequestOrder(productItem);




        if (coupon != null) {
            // The coupon id stays on this order, so a first-time plain discount request below is
            // sent with the coupon id too.
            order.setCouponId(coupon.getCouponId());


            DiscountInfo discountInfo = ApiClient.postJson(PayUrls.couponDiscountUrl("gwy"), JsonUtils.toJson(order), DiscountInfo.class);

            // Keeps the coupon with its price so the coupon area can show which coupon is applied.
            discountInfo.setUserCoupon(coupon);

            productItem.setUserSelectedCoupon(discountInfo);

        } else {
            productItem.setUserSelectedCoupon(null);
        }

        if (productItem.getDiscountInfo() == null) {
            DiscountInfo fadeDiscountInfo = ApiClient.postJson(PayUrls.discountUrl("gwy"), JsonUtils.toJson(order), DiscountInfo.class);
            productItem.setDiscountInfo(fadeDiscountInfo);


            // With no coupon price, the plain discount becomes the displayed one.
            if (productItem.getUserSelectedCoupon() == null) {
                productItem.setUserSelectedCoupon(fadeDiscountInfo);
            }
        }

        return productItem;
    }


    /**
     * Keeps its own copy of the sets. setItems does not notify, so callers must call
     * notifyDataSetChanged after it, or set items before attaching the adapter as show does.
     */
    public static class ProductSetAdapter extends RecyclerView.Adapter {
        private List<ProductSet> items = new ArrayList<>();

        Consumer<ProductSet> listener;

        public ProductSetAdapter(Consumer<ProductSet> listener) {
            this.listener = listener;
        }

        public void setItems(List<ProductSet> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ProductSetViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ProductSetViewHolder) holder).bind(items.get(position), this::onItemClick);
        }

        private void onItemClick(ProductSet productSet) {

            listener.accept(productSet);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Draws one set cell. The tip and recommend labels are hidden when their text is empty, and
     * the check mark and background follow the selected flag.
     */
    public static class ProductSetViewHolder extends RecyclerView.ViewHolder {

        public ProductSetViewHolder(ViewGroup parent) {

            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.camp_pay_product_set_item_view, parent, false));
        }

        public void bind(ProductSet productSet, Consumer<ProductSet> clickListener) {
            new ViewHelper(itemView)
                    .setText(R.id.product_set_name, productSet.subjectTitle)
                    .setText(R.id.product_set_tip, productSet.benefitTitle)
                    .setVisibility(R.id.product_set_tip, StringUtils.isEmpty(productSet.benefitTitle) ? View.GONE : View.VISIBLE)
                    .setVisibility(R.id.product_set_select, productSet.selected ? View.VISIBLE : View.GONE)
                    .setVisibility(R.id.product_set_recommend, StringUtils.isEmpty(productSet.recommendTitle) ? View.GONE : View.VISIBLE)
                    .setText(R.id.product_set_recommend, productSet.recommendTitle)
                    .setBackgroundResource(R.id.product_set_bg, productSet.selected ? R.drawable.camp_product_set_item_bg_selected : R.drawable.camp_product_set_item_bg_normal);

            // The listener is replaced on each bind, so a recycled view reports the set it now
            // shows.
            itemView.setOnClickListener((v) -> {
                notifyClick(clickListener, productSet, v);
            });
        }

        private static void notifyClick(Consumer clickListener, ProductSet productSet, View v) {
            clickListener.accept(productSet);
        }
    }

    /**
     * Uses two view types. Normal items reuse ProductItemsDialog's item holder, and the
     * placeholder gets its own layout. As in the set adapter, setItems does not notify.
     */
    public static class ProductItemAdapter extends RecyclerView.Adapter {
        private static final int TYPE_NORMAL_ITEM = 1;
        private static final int TYPE_MORE_ITEM = 2;

        private List<ProductSet.ProductItem> items = new ArrayList<>();


        Consumer<ProductSet.ProductItem> listener;

        public ProductItemAdapter(Consumer<ProductSet.ProductItem> listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (TYPE_MORE_ITEM == viewType) {
                return new ProductItemMoreViewHolder(parent);
            } else {
                return new ProductItemsDialog.ItemViewHolder(parent);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            ProductSet.ProductItem productItem = items.get(position);

            if (TYPE_MORE_ITEM == type) {
                ((ProductItemMoreViewHolder) holder).bind(productItem, listener);
            } else {
                ((ProductItemsDialog.ItemViewHolder) holder).bind(productItem, listener);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends only on the isMore flag that buildDisplayItems sets on the
            // placeholder.
            if (items.get(position).isMore) {
                return TYPE_MORE_ITEM;
            } else {
                return TYPE_NORMAL_ITEM;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        public void setItems(List<ProductSet.ProductItem> items) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    /**
     * Shows only the "more" layout. Its click passes the placeholder to selectProductItem, which
     * recognises it by isMore.
     */
    public static class ProductItemMoreViewHolder extends RecyclerView.ViewHolder {

        public ProductItemMoreViewHolder(ViewGroup parent) {

            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.camp_pay_product_item_more, parent, false));
        }

        public void bind(ProductSet.ProductItem productSet, Consumer<ProductSet.ProductItem> clickListener) {
            itemView.setOnClickListener((v) -> {
                notifyClick(clickListener, productSet, v);
            });
        }

        private static void notifyClick(Consumer<ProductSet.ProductItem> clickListener, ProductSet.ProductItem productSet, View v) {
            clickListener.accept(productSet);
        }
    }
}

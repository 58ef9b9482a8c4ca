/*
 * Shows one UserOrder as a list of mixed rows. The constructor flattens the order into items in a
 * fixed sequence: each order item, a logistics marker when there is an order address but no
 * express info, the head marker, the express product summaries, and a pay-channel marker for
 * status 0 orders. getItemViewType turns each entry into a view type, onCreateViewHolder builds
 * the matching holder, and onBindViewHolder dispatches by holder class. The holders share the
 * order object: the pay-channel holder replaces its instalment choice and triggers a full refresh,
 * and the head and point rows read the order when bound or clicked.
 */
package com.vallenix.android.module.pay.orderdetail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.pay.R;
import com.vallenix.android.module.address.logistics.data.LogisticsDetailKuaidi100;
import com.vallenix.android.module.address.logistics.data.LogisticsItem;
import com.vallenix.android.module.address.logistics.data.ProductExpress;
import com.vallenix.android.module.pay.data.DiscountInfo;
import com.vallenix.android.module.pay.huabei.view.channel.PayChannelVerticalView;
import com.vallenix.android.module.pay.orderlist.UserOrder;
import com.vallenix.android.module.pay.orderlist.UserOrderItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.CollectionUtils;
import unnamed.ImageLoader;
import unnamed.LectureBinder;
import unnamed.PayChannelModel;
import unnamed.PayChannelView;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.NumberFormatter;
import unnamed.ViewHelper;

class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final UserOrder order;
    /**
     * Mixed entries: UserOrderItem rows, ProductSummary rows, and boxed Integer markers from Types
     * that stand for rows built from the whole order.
     */
    private List<Object> items;
    /**
     * Set when the channel row's holder is created; null until then, including for orders that
     * have no channel row.
     */
    private PayChannelView payChannelView;

    /**
     * Called by express rows when the user asks to change a shipment's address.
     */
    private AddressUpdateListener addressListener;

    public interface AddressUpdateListener {
        // 修改地址
        void onUpdateAddress(long itemId);
    }

    /**
     * Builds the row list once. notifyDataSetChanged later rebinds rows from the same order object
     * but keeps this list as built.
     */
    public OrderDetailAdapter(UserOrder order, AddressUpdateListener addressUpdateListener) {
        this.order = order;
        this.addressListener = addressUpdateListener;
        items = new LinkedList<>();
        if (CollectionUtils.isNotEmpty(order.getItems())) {
            for (UserOrderItem item : order.getItems()) {
                items.add(item);
            }
        }
        // The plain logistics card appears only when express info is absent; with express info,
        // the per-shipment summaries added below take its place.
        if (order.getExpressInfo() == null && order.getOrderAddress() != null) {
            // Markers are stored as boxed Integer, and getItemViewType returns them unchanged as
            // the view type.
            items.add(Types.TYPE_LOGISTICS_INFO);
        }
        items.add(Types.TYPE_HEAD);
        if (order.getExpressInfo() != null && order.getExpressInfo().getProductSummaries() != null) {
            items.addAll(order.getExpressInfo().getProductSummaries());
        }
        // Status 0 orders get a channel row at the end; refreshIfUnpaid uses the same check.
        if (order.getStatus() == 0) {
            items.add(Types.TYPE_CHANNEL);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case Types.TYPE_HEAD:
                return new OrderDetailAdapter.HeadViewHolder(parent);
            case Types.TYPE_LOGISTICS_INFO:
                return new LogisticsViewHolder(parent);
            case Types.TYPE_LECTURE:
                return new LectureViewHolder(parent);
            case Types.TYPE_CHANNEL:
                // The holder's item view is kept so getPayChannelView can hand it out; a newer
                // channel holder replaces the reference.
                PayChannelViewHolder payChannelViewHolder = new PayChannelViewHolder(parent);
                payChannelView = (PayChannelView) payChannelViewHolder.itemView;
                return payChannelViewHolder;
            case Types.TYPE_POINT:
                return new PointViewHolder(parent);
            case Types.TYPE_EXPRESS:
                return new ExpressViewHolder(parent, addressListener);
            // Also reached by view type 0, the super fallback in getItemViewType.
            default:
                return new CommonViewHolder(parent);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Data rows cast items.get(position) to the type getItemViewType checked; order-wide rows
        // ignore the entry and bind from the adapter's order.
        if (holder instanceof LectureViewHolder) {
            ((LectureViewHolder) holder).bindLectureItem((UserOrderItem) items.get(position));
        } else if (holder instanceof PointViewHolder) {
            ((PointViewHolder) holder).bindPointItem((UserOrderItem) items.get(position));
        } else if (holder instanceof CommonViewHolder) {
            ((CommonViewHolder) holder).bindItem((UserOrderItem) items.get(position));
        } else if (holder instanceof PayChannelViewHolder) {
            ((PayChannelViewHolder) holder).bindChannels(this, this.order, this.order.payChannelInfo);
        } else if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).bindHead(this.order);
        } else if (holder instanceof LogisticsViewHolder) {
            ((LogisticsViewHolder) holder).bindLogistics(this.order);
        } else if (holder instanceof ExpressViewHolder) {
            ((ExpressViewHolder) holder).bind((UserOrder.ProductSummary) items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = items.get(position);
        // Markers are returned as they are, so their values must stay distinct from one another.
        if (obj instanceof Integer) {
            return (int) obj;
        } else if (obj instanceof LogisticsItem) {
            return Types.TYPE_LOGISTICS_INFO;
        } else if (obj instanceof UserOrderItem) {
            UserOrderItem item = (UserOrderItem) obj;
            // Content type 9 is checked before the lecture summary, so a type 9 item that also has
            // a lecture summary still shows as a point row.
            if (item.getContentType() == 9) {
                return Types.TYPE_POINT;
            }
            if (item.getLectureSummary() != null) {
                return Types.TYPE_LECTURE;
            }
            return Types.TYPE_COMMON;
        } else if (obj instanceof UserOrder.ProductSummary) {
            return Types.TYPE_EXPRESS;
        }

        // Unmatched entries fall back to the default view type 0, which onCreateViewHolder sends
        // to CommonViewHolder.
        return super.getItemViewType(position);
    }

    /**
     * View type ids; the head, logistics and channel values double as list markers.
     */
    private static class Types {
        static final int TYPE_HEAD = 1000;
        static final int TYPE_LOGISTICS_INFO = 1002;
        static final int TYPE_LECTURE = 1003;
        static final int TYPE_COMMON = 1004;
        static final int TYPE_POINT = 1005;
        static final int TYPE_CHANNEL = 1006;
        static final int TYPE_EXPRESS = 1007;
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        /**
         * Formats the creation time as year.month.day hour:minute in the device locale; each
         * holder has its own instance.
         */
        private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
        ViewHelper viewHelper;
        private UserOrder order;

        HeadViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detail_head, parent, false));
            viewHelper = new ViewHelper(itemView);
            // The view more button expands the cost breakdown.
            viewHelper.setOnClickListener(R.id.view_more, (v) -> bindMoreDetails(v));
        }

        /**
         * Reveals total and discount and hides the button. It reads the order saved by bindHead,
         * so it relies on the row having been bound first. It also writes the pay point into the
         * price field, replacing the amount that bindHead set.
         */
        private void bindMoreDetails(View v) {
            viewHelper
                    .setVisibility(R.id.divider_line, View.VISIBLE)
                    .setVisibility(R.id.total, View.VISIBLE)
                    .setVisibility(R.id.total_title, View.VISIBLE)
                    .setVisibility(R.id.discount, View.VISIBLE)
                    .setVisibility(R.id.discount_title, View.VISIBLE)
                    .setVisibility(R.id.view_more, View.GONE);

            // 是否有分期
            if (order.instalmentInfo != null) {
                // Shows the per-period total, the period count and the per-period fee, each fee
                // formatted to 2 places by NumberFormatter; without instalment info both
                // instalment views are hidden.
                viewHelper
                        .setText(R.id.pay_instalment_fee, String.format("¥%s*%s期(含手续费¥%s/期)", NumberFormatter.format(order.instalmentInfo.periodTotalPayFee, 2),
                                order.instalmentInfo.period, NumberFormatter.format(order.instalmentInfo.periodServiceFee, 2)))
                        .setVisibility(R.id.pay_instalment_tip, View.VISIBLE)
                        .setVisibility(R.id.pay_instalment_fee, View.VISIBLE);
            } else {
                viewHelper
                        .setVisibility(R.id.pay_instalment_tip, View.GONE)
                        .setVisibility(R.id.pay_instalment_fee, View.GONE);
            }

            viewHelper
                    .setText(R.id.discount, String.format(Locale.getDefault(), "%.2f", order.getCouponFee()))
                    .setText(R.id.price, String.valueOf(order.getPayPoint()));

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Rebinding does not re-hide the views that bindMoreDetails revealed, so an expanded head
         * stays expanded.
         */
        void bindHead(UserOrder order) {

            this.order = order;

            // Status 1 shows the pay fee with two decimals in opaque orange 0xffff9319, e.g. 12.5
            // becomes "12.50". Any other status shows its status text instead of the price group.
            if (order.getStatus() == 1) {
                // 显示金额
                String amount = String.format(Locale.getDefault(), "%.2f", order.getPayFee());
                viewHelper
                        .setText(R.id.price, amount)
                        .setTextColor(R.id.price, 0xffff9319)
                        .setVisibility(R.id.paid_status, View.GONE)
                        .setVisibility(R.id.price_group, View.VISIBLE);
            } else {
                // 显示状态
                viewHelper
                        .setText(R.id.paid_status, order.getStatusStr())
                        .setVisibility(R.id.paid_status, View.VISIBLE)
                        .setVisibility(R.id.price_group, View.GONE);
            }
            // Order id, creation time and total are set for every status.
            viewHelper
                    .setText(R.id.order_id, String.format(Locale.getDefault(), "订单编号：%d", order.getId()))
                    .setText(R.id.order_time, "下单时间：" + sdf.format(new Date(order.getCreatedTime())))
                    .setText(R.id.total, String.format(Locale.getDefault(), "%.2f", order.getTotalFee()));

        }
    }

    static class LectureViewHolder extends RecyclerView.ViewHolder {
        private ViewHelper viewHelper;

        public LectureViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detail_lecture, parent, false));
            viewHelper = new ViewHelper(itemView);
        }

        public void bindLectureItem(UserOrderItem item) {
            // All binding is delegated to LectureBinder with the whole item view.
            LectureBinder.bind(itemView, item);
        }
    }

    static class PayChannelViewHolder extends RecyclerView.ViewHolder {
        public PayChannelViewHolder(ViewGroup parent) {
            super(new PayChannelVerticalView(parent.getContext()));
        }


        /**
         * Passes the order's channel infos to the view and registers an instalment listener that
         * captures this adapter and order.
         */
        public void bindChannels(OrderDetailAdapter adapter, UserOrder order, List<DiscountInfo.ChannelInfo> channelInfoList) {
            ((PayChannelVerticalView) itemView).setChannelInfos(channelInfoList);
            ((PayChannelVerticalView) itemView).setInstalmentListener((channelInfo) -> {
                onInstalmentSelected(order, adapter, channelInfo);
            });
        }

        private void onInstalmentSelected(UserOrder order, OrderDetailAdapter adapter, PayChannelModel.Channel channel) {
            // 分期更换之后刷新列表
            if (order.instalmentInfo == channel) {
                return;
            }
            // The chosen channel is cast to InstalmentInfo and stored on the shared order, where
            // the head row's instalment text reads it.
            order.instalmentInfo = (DiscountInfo.InstalmentInfo) channel;
            // The refresh is posted to the view's queue so notifyDataSetChanged runs after this
            // listener returns rather than inside it; it then rebinds every row from the updated
            // order.
            itemView.post(() -> refreshAdapter(adapter));
        }

        private static void refreshAdapter(OrderDetailAdapter adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Not static, because binding reads the enclosing adapter's order for the pay point.
     */
    class PointViewHolder extends RecyclerView.ViewHolder {
        private ViewHelper viewHelper;

        public PointViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detail_point, parent, false));
            viewHelper = new ViewHelper(itemView);
        }

        public void bindPointItem(UserOrderItem item) {
            ImageView imageView = (ImageView) viewHelper.findView(R.id.thumbnail);
            // TextUtils.isEmpty covers null as well as empty, so a missing url hides the thumbnail
            // instead of loading it.
            if (TextUtils.isEmpty(item.getContentThumbUrl())) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.with(imageView).load(item.getContentThumbUrl()).into(imageView);
            }
            // The point text comes from the whole order's pay point, not from the item.
            viewHelper
                    .setText(R.id.title, item.getContentTitle())
                    .setVisibility(R.id.point, View.GONE)
                    .setText(R.id.point, String.valueOf(order.getPayPoint()));
        }
    }

    static class CommonViewHolder extends RecyclerView.ViewHolder {
        private ViewHelper viewHelper;

        public CommonViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detail_common, parent, false));
            viewHelper = new ViewHelper(itemView);
        }

        public void bindItem(UserOrderItem item) {
            // The price uses two decimals plus the 元 suffix, e.g. 9.9 becomes "9.90元".
            viewHelper
                    .setText(R.id.title, item.getContentTitle())
                    .setText(R.id.price, String.format(Locale.getDefault(), "%.2f元", item.getPayFee()));
        }
    }

    static class LogisticsViewHolder extends RecyclerView.ViewHolder {

        private ViewHelper viewHelper;

        public LogisticsViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detail_logistics, parent, false));
            viewHelper = new ViewHelper(itemView);
        }

        void bindLogistics(UserOrder order) {

            // Both the date and the status text open the logistics detail page.
            View.OnClickListener openDetailListener = v -> {
                openLogisticsDetail(order, v);
            };
            viewHelper.setOnClickListener(R.id.date, openDetailListener)
                    .setOnClickListener(R.id.status, openDetailListener);

            // Only the first track entry is shown.
            if (CollectionUtils.isNotEmpty(order.getLogisticsTracks())) {
                UserOrder.OrderLogisticsTrack track = order.getLogisticsTracks().get(0);
                viewHelper.setVisibility(R.id.logistics_status, View.VISIBLE)
                        .setText(R.id.date, track.getFtime())
                        .setText(R.id.status, track.getContext());
            } else {
                viewHelper.setVisibility(R.id.logistics_status, View.GONE);
            }
            if (order.getOrderAddress() != null) {
                viewHelper
                        .setText(R.id.receiver, order.getOrderAddress().getName())
                        .setText(R.id.address, formatAddress(order.getOrderAddress()))
                        .setText(R.id.phone, order.getOrderAddress().getPhone());
            } else {
                // Without an address the whole row is hidden.
                itemView.setVisibility(View.GONE);
            }
        }

        private static void openLogisticsDetail(UserOrder order, View view) {
            LogisticsItem logisticsItem = order.getLogisticsInfo();
            // fix() is called on the logistics item before it is passed as a route parameter,
            // alongside the order's product sets.
            logisticsItem.fix();

            RouteRequest request = new RouteRequest.Builder()
                    .setPath("/logistics/detail")
                    .putParam("logisticsInfo", logisticsItem)
                    .putParam("productSets", order.items2ProductSet())
                    .build();
            RouteNavigator.getInstance().navigate(view.getContext(), request);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    static class ExpressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bind, even to null, and read by the click handlers.
         */
        private UserOrder.ProductSummary summary;

        @BindView
        TextView title;
        @BindView
        TextView receiver;
        @BindView
        TextView phone;
        @BindView
        TextView address;
        @BindView
        TextView addressUpdate;

        @BindView
        TextView updateHint;

        @BindView TextView time;
        @BindView
        TextView logistics;

        private AddressUpdateListener addressListener;

        public ExpressViewHolder(ViewGroup parent, AddressUpdateListener listener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_express_item, parent, false));
            // Fills the @BindView fields through OrderDetailAdapter$ExpressViewHolder_ViewBinding;
            // they are null before this call.
            ButterKnife.bind(this, itemView);

            addressListener = listener;

            // The address button and the whole row get separate handlers; bind decides whether
            // each is clickable.
            addressUpdate.setOnClickListener((v) -> onAddressClick(listener, v));
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        private void onAddressClick(final AddressUpdateListener listener, View v) {
            // The express product set id is forwarded only for status 1 (changeable) with at least
            // one product set; the click is tracked in every case.
            if (summary != null && summary.getAddressStatus() == 1) {
                if (CollectionUtils.isNotEmpty(summary.getProductSetItems())) {
                    listener.onUpdateAddress(summary.getExpressProductSetId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Opens the detail page by express product set id; bind makes the row clickable only when
         * the summary reports express detail.
         */
        private void onItemClick(View view) {
            RouteRequest request = new RouteRequest.Builder()
                    .setPath("/logistics/detail")
                    .putParam("productSetId", Long.valueOf(summary.getExpressProductSetId()))
                    .build();
            RouteNavigator.getInstance().navigate(view.getContext(), request);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        public void bind(UserOrder.ProductSummary summary) {
            this.summary = summary;
            // A null summary leaves the views showing whatever they held before.
            if (summary == null) {
                return;
            }

            if (CollectionUtils.isNotEmpty(summary.getProductSetItems())) {
                StringBuilder productSetNames = new StringBuilder();
                // 如果绑定了某个产品集, 显示此产品集的标题
                if (CollectionUtils.isNotEmpty(summary.getProductSetItems())) {
                    // Names are joined with no separator as name*quantity, e.g. sets (A, 2) and
                    // (B, 1) give "A*2B*1".
                    for (ProductExpress.ProductSet productSet : summary.getProductSetItems()) {
                        productSetNames.append(productSet.getProductSetName());
                        productSetNames.append("*").append(productSet.getQuantity());
                    }
                    title.setText(productSetNames.toString());
                }
            }
            // 寄往的地址信息
            if (summary.getUserExpressAddress() != null) {
                UserOrder.OrderAddress userExpressAddress = summary.getUserExpressAddress();
                receiver.setText(userExpressAddress.getName());
                phone.setText(userExpressAddress.getPhone());
                address.setText(formatAddress(userExpressAddress));
            }
            // 修改地址交互
            addressUpdate.setVisibility(View.VISIBLE);
            // Status 2 means already changed: grey label, not clickable. Status 1 means
            // changeable: orange label, clickable. Any other status hides the button.
            addressUpdate.setClickable(summary.getAddressStatus() == 1);
            if (summary.getAddressStatus() == 2) {
                addressUpdate.setText("已修改");
                addressUpdate.setTextColor(0xffa4a8b4);
                addressUpdate.setBackgroundResource(R.drawable.order_gray_circle_btn_bg);
            } else if (summary.getAddressStatus() == 1) {
                addressUpdate.setText("修改地址");
                addressUpdate.setTextColor(0xffff9319);
                addressUpdate.setBackgroundResource(R.drawable.order_orange_circle_btn_bg);
            } else {
                addressUpdate.setVisibility(View.GONE);
            }

            if (CollectionUtils.isNotEmpty(summary.getExpressAddressTip())) {
                updateHint.setVisibility(View.VISIBLE);
                updateHint.setText(summary.getExpressAddressTip());
            } else {
                updateHint.setVisibility(View.GONE);
            }

            // 物流跟踪信息
            if (CollectionUtils.isNotEmpty(summary.getLogisticsTracks())) {
                // The first track entry supplies the time and text; with no tracks the time is
                // hidden and the delivery tip fills the text.
                LogisticsDetailKuaidi100.DataEntity dataEntity = summary.getLogisticsTracks().get(0);
                time.setVisibility(View.VISIBLE);
                time.setText(dataEntity.getTime());
                logistics.setText(dataEntity.getContext());
            } else {
                time.setVisibility(View.GONE);
                logistics.setText(summary.getDeliveryTip());
            }
            itemView.setClickable(summary.isHasExpressDetail());
        }
    }

    /**
     * Concatenates province, city, county and street address with no separators, and returns the
     * StringBuilder itself.
     */
    private static CharSequence formatAddress(UserOrder.OrderAddress orderAddress) {

        return new StringBuilder()
                .append(orderAddress.getProvince())
                .append(orderAddress.getCity())
                .append(orderAddress.getCounty())
                .append(orderAddress.getAddress());
    }

    /**
     * Rebinds all rows only for status 0 orders, the ones that carry a channel row, and reports
     * whether it did.
     */
    boolean refreshIfUnpaid() {
        if (order.getStatus() == 0) {
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Null until the channel row's holder has been created.
     */
    PayChannelView getPayChannelView() {
        return payChannelView;
    }
}

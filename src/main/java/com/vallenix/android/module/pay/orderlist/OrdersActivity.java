package com.vallenix.android.module.pay.orderlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.servant.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.PriceFormatter;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ToastUtils;
import unnamed.ViewHelper;

/**
 * The user's orders (/pay/orders, and /logistics for their shipping), newest first, loaded a page at
 * a time as the list reaches its end; an order opens its detail (/pay/orders/detail).
 */
public class OrdersActivity extends BaseActivity {
    private static final int PAGE_SIZE = 20;

    private final List<UserOrder> orders = new ArrayList<>();
    private OrderAdapter adapter;
    private boolean loading;
    private boolean hasMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_orders_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderAdapter();
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        loadMore();
    }

    private void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        PayApis.getService().listOrders(orders.size(), PAGE_SIZE).subscribe(new RspObserver<List<UserOrder>>(this) {
            @Override
            public void onSuccess(List<UserOrder> page) {
                if (page == null) {
                    page = new ArrayList<>();
                }
                hasMore = page.size() == PAGE_SIZE;
                orders.addAll(page);
                adapter.notifyDataSetChanged();
                findViewById(R.id.empty).setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(com.vallenix.android.retrofit.data.BaseRsp<List<UserOrder>> rsp) {
                ToastUtils.show("加载失败");
            }

            @Override
            public void onFinish() {
                loading = false;
            }
        });
    }

    private void openDetail(UserOrder order) {
        Router.getInstance().open(this, new RouteRequest.Builder().path("/pay/orders/detail").param("orderId", order.getId()).build());
    }

    private class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_order_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            UserOrder order = orders.get(position);
            StringBuilder title = new StringBuilder();
            if (order.getItems() != null) {
                for (UserOrderItem item : order.getItems()) {
                    if (title.length() > 0) {
                        title.append('\n');
                    }
                    title.append(item.getContentTitle());
                }
            }
            new ViewHelper(holder.itemView)
                    .setText(R.id.order_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE).format(new Date(order.getCreatedTime())))
                    .setText(R.id.order_status, order.getStatusStr())
                    .setText(R.id.order_title, title)
                    .setText(R.id.order_fee, "实付 ￥" + PriceFormatter.format(order.getPayFee()));
            holder.itemView.setOnClickListener(v -> openDetail(order));
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }
    }
}

/*
 * Shows the coupons the user has already exchanged. onCreate sets up a CouponAdapter in mode 2
 * with the same overlapping-card decoration as the exchange screen. It then shows a loading dialog
 * and requests redeemUserContents once; nothing here reloads it. showHistory switches between the
 * list and a hint text for an empty result. A failed request shows its message as a toast and a
 * load-failure hint in the same hint view.
 */
package com.vallenix.android.module.wallet.coupon;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.wallet.WalletApi;
import com.vallenix.android.module.wallet.coupon.data.UserCoupon;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.uni.R;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.CouponAdapter;

import unnamed.ToastUtils;
import unnamed.DisplayUtils;

public class ExchangeHistoryActivity extends BaseActivity {
    @BindView
    TitleBar titleBar;
    @BindView
    RecyclerView recyclerView;
    @BindView
    TextView hintTv;

    private CouponAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.wallet_coupon_exchange_history;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mode 2 marks these cards as already exchanged; unlike the exchange screen, no listener
        // is set on this adapter.
        adapter = new CouponAdapter(2);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int size = parent.getAdapter().getItemCount();
                int childPosition = parent.getChildAdapterPosition(view);
                // Every item except the last overlaps the next one
                if (childPosition < size - 1) {
                    // Same 15dp overlap as the exchange list; the last card keeps its normal
                    // bottom edge.
                    outRect.bottom = -DisplayUtils.dp2px(15.0F);
                }
            }
        });

        // Dismissed again in both onSuccess and onError.
        getLoadingDialog().show(this, getString(R.string.loading));
        WalletApi.getInstance()
                .redeemUserContents()
                .subscribe(new ApiObserver<BaseRsp<List<UserCoupon>>>() {
                    @Override
                    public void onSuccess(BaseRsp<List<UserCoupon>> rsp) {
                        ExchangeHistoryActivity.this.getLoadingDialog().dismiss();
                        showHistory(rsp.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ExchangeHistoryActivity.this.getLoadingDialog().dismiss();
                        ToastUtils.show(e.getMessage());
                        showLoadError();
                    }
                });
    }

    private void showHistory(List<UserCoupon> data) {
        // An empty result hides the list and puts the no-records text in the hint view.
        if (CollectionUtils.isEmpty(data)) {
            recyclerView.setVisibility(View.GONE);
            hintTv.setVisibility(View.VISIBLE);
            hintTv.setText("当前暂无兑换记录");
        } else {
            // Both visibilities are set in each branch because the same hintTv serves the empty
            // state, the error state and, hidden, the loaded state.
            recyclerView.setVisibility(View.VISIBLE);
            hintTv.setVisibility(View.GONE);
            adapter.setUserCoupons(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Error state: the list is hidden and the hint view shows the load-failure text instead of the
     * empty-list text.
     */
    private void showLoadError() {
        recyclerView.setVisibility(View.GONE);
        hintTv.setVisibility(View.VISIBLE);
        hintTv.setText("加载失败");
    }
}

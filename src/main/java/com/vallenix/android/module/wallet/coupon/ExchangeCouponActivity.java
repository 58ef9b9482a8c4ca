/*
 * Shows the user's wallet balance with a list of coupons that can be bought with it, and lets the
 * user redeem one. onCreate sets up a CouponAdapter in mode 1 and calls loadData. loadData zips
 * the balance request and the coupon request into one ExchangeData on the IO scheduler and renders
 * it on the main thread. Tapping a coupon opens an ExchangeDialog, whose confirm callback calls
 * redeemExchange. The result shows a PayResultDialog and, on success, reloads the page so the
 * balance and the list reflect the purchase.
 */
package com.vallenix.android.module.wallet.coupon;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.module.wallet.WalletApi;
import com.vallenix.android.module.wallet.coupon.data.ExchangeCoupon;
import com.vallenix.android.module.wallet.coupon.data.ExchangeData;
import com.vallenix.android.module.wallet.coupon.data.UserBalanceBean;
import com.vallenix.android.module.wallet.coupon.widget.ExchangeDialog;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.uni.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.CouponAdapter;

import unnamed.EventLogger;
import io.reactivex.ObservableSource;
import unnamed.PriceFormatter;
import io.reactivex.schedulers.Schedulers;
import unnamed.ToastUtils;
import unnamed.DisplayUtils;
import unnamed.Router;

public class ExchangeCouponActivity extends BaseActivity {
    @BindView
    TitleBar titleBar;
    @BindView
    TextView balanceLabel;
    @BindView
    TextView historyTv;
    @BindView
    ViewGroup topLayout;
    @BindView
    RecyclerView recyclerView;

    /**
     * Created once in onCreate and reused by showExchangeData on every reload, so a reload
     * replaces its data rather than the adapter.
     */
    private CouponAdapter adapter;

    /**
     * Alert shown after each redemption attempt; the title depends on the "pay.succ" flag that
     * showPayResult puts into the arguments, and the null negative label leaves only the
     * acknowledge button.
     */
    public static class PayResultDialog extends FbAlertDialogFragment {
        private boolean paySucceeded;

        @Override
        public String getTitle() {
            return paySucceeded ? "支付成功" : "支付失败";
        }

        @Override
        public CharSequence getNegativeButtonLabel() {
            return null;
        }

        @Override
        public CharSequence getPositiveButtonLabel() {
            return "知道了";
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // getArguments must be non-null here, so the dialog has to be shown with a bundle, as
            // showPayResult does; a missing key reads as false and gives the failure title.
            paySucceeded = getArguments().getBoolean("pay.succ");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_coupon_exchange_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new CouponAdapter(1);
        // The listener receives the coupon whose exchange was tapped and sends it to
        // onExchangeClick.
        adapter.setListener(this::onExchangeClick);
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
                    // A negative bottom offset of 15dp pulls the next card up by that much; with
                    // an item count of 0 the bound is -1 and no offset is applied.
                    outRect.bottom = -DisplayUtils.dp2px(15.0F);
                }
            }
        });
        historyTv.setOnClickListener(this::onHistoryClick);
        // Runs once here and again after each successful redemption.
        loadData();
    }

    private void onHistoryClick(View view) {
        openHistory();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadData() {
        // The loading dialog is dismissed on both the success path and the error path below.
        getLoadingDialog().show(this, getString(R.string.loading));
        // onErrorResumeNext turns a failed coupon request into a newly built BaseRsp, so this
        // error does not reach zip directly.
        Observable<List<ExchangeCoupon>> coupons = WalletApi.getInstance()
                .redeemContents()
                .onErrorResumeNext(ExchangeCouponActivity::fallbackCoupons)
                .map(BaseRsp::getData);
        // zip waits for one item from each source and passes the pair to combineExchangeData; the
        // balance stream comes first to match that method's parameter order.
        Observable.zip(WalletApi.getInstance()
                        .getUserBalance()
                        .onErrorResumeNext(ExchangeCouponActivity::fallbackBalance)
                        .map(BaseRsp::getData),
                coupons,
                ExchangeCouponActivity::combineExchangeData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ExchangeData>() {
                    @Override
                    public void onSuccess(ExchangeData data) {
                        ExchangeCouponActivity.this.getLoadingDialog().dismiss();
                        showExchangeData(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ExchangeCouponActivity.this.getLoadingDialog().dismiss();
                        // Only the error message is shown; the balance and list keep whatever they
                        // showed before.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Ignores the throwable and emits an empty response in place of the coupon list;
     * fallbackBalance does the same for the balance.
     */
    private static ObservableSource<BaseRsp<List<ExchangeCoupon>>> fallbackCoupons(Throwable e) throws Exception {
        return Observable.just(new BaseRsp<>());
    }

    private static ObservableSource<BaseRsp<UserBalanceBean>> fallbackBalance(Throwable throwable) throws Exception {
        return Observable.just(new BaseRsp<>());
    }

    /**
     * Keeps the balance in cents; conversion to yuan happens only when showExchangeData displays
     * it.
     */
    private static ExchangeData combineExchangeData(UserBalanceBean userBalanceBean, List<ExchangeCoupon> coupons) throws Exception {
        ExchangeData exchangeData = new ExchangeData();
        exchangeData.setBalanceCent(userBalanceBean.getBalanceCent());
        exchangeData.setCouponList(coupons);
        return exchangeData;
    }

    private void showExchangeData(ExchangeData data) {
        // Replaces the whole list and refreshes every row, so no per-item diffing is needed.
        adapter.setCoupons(data.getCouponList());
        adapter.notifyDataSetChanged();
        // The cent balance goes through toYuan before formatYuan and is prefixed with the yuan
        // sign.
        balanceLabel.setText("￥" + PriceFormatter.formatYuan(PriceFormatter.toYuan(data.getBalanceCent())));
    }

    private void openHistory() {
        Router.getInstance().open(this, "/coupon/exchange/history");
    }

    private void onExchangeClick(ExchangeCoupon coupon) {
        EventLogger.log(40010811L);
        // The exchange request is sent only after the user confirms in ExchangeDialog; the
        // callback captures the tapped coupon.
        getDialogManager().show(ExchangeDialog.class).setConfirmCallback(() -> confirmExchange(coupon));
    }

    private void confirmExchange(ExchangeCoupon coupon) {
        redeemCoupon(coupon);
    }

    private void redeemCoupon(ExchangeCoupon coupon) {
        // On success the success dialog is shown and loadData refreshes the balance and coupons.
        // On failure only the failure dialog is shown, and the list stays unchanged.
        WalletApi.getInstance().redeemExchange(coupon.getId()).subscribe(new ApiObserver<BaseRsp<String>>() {
            @Override
            public void onSuccess(BaseRsp<String> rsp) {
                showPayResult(true);
                loadData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showPayResult(false);
            }
        });
    }

    /**
     * The flag is stored under "pay.succ", the key PayResultDialog.onCreate reads back.
     */
    private void showPayResult(boolean systemPay) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("pay.succ", systemPay);
        dialogManager.show(PayResultDialog.class, bundle);
    }
}

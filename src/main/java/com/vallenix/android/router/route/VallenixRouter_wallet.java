package com.vallenix.android.router.route;

import com.vallenix.android.module.wallet.ScholarshipActivity;
import com.vallenix.android.module.wallet.WalletActivity;
import com.vallenix.android.module.wallet.WithdrawActivity;
import com.vallenix.android.module.wallet.coupon.ExchangeCouponActivity;
import com.vallenix.android.module.wallet.coupon.ExchangeHistoryActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

/**
 * The wallet module's routes: the user's scholarship wallet, opened from the profile tab, its coupon exchange, and
 * the scholarship records and the withdrawal as the wallet opens them.
 */
public class VallenixRouter_wallet implements RouteProvider {
    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        list.add(new RouteMeta("/wallet/home", Integer.MAX_VALUE, WalletActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/coupon/exchange", Integer.MAX_VALUE, ExchangeCouponActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/coupon/exchange/history", Integer.MAX_VALUE, ExchangeHistoryActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/scholarship/home", Integer.MAX_VALUE, ScholarshipActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/wallet/withdraw", Integer.MAX_VALUE, WithdrawActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}

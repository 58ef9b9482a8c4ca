/*
 * Hosts the member purchase screen on top of a shared slide-up pay activity. When the base asks
 * for pay content, it builds the product content and its pay presenter, then fills that content
 * with products that a view model loads for the sale-center id. It logs a page event at creation
 * and another at destruction. After a successful payment it broadcasts a member-status sync inside
 * the app. Products reach the screen only through productView, so createPayContent must have run
 * before the view model delivers its list.
 */
package com.vallenix.android.module.vip.pay;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.module.pay.activity.base_new.BasePaySlideActivity;
import com.vallenix.android.module.vip.R;
import com.vallenix.android.router.annotation.RequestParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EventLogger;
import unnamed.MemberPayContent;
import unnamed.MemberPayViewModel;
import unnamed.ParamEncoder;
import unnamed.PayCallback;
import unnamed.PayContent;
import unnamed.PayPresenter;
import unnamed.PayProcessor;

public class MemberPayActivity extends BasePaySlideActivity {

    @RequestParam
    private int memberSaleCenterId;
    @RequestParam
    protected String tiCourse;
    @RequestParam
    private int memberType;
    @RequestParam
    private String source;

    private PayCallback payCallback;
    private MemberPayContent productView;
    private MemberPayViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.vip_member_pay_activity;
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Android 8.0（API 26）上不强制竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initViewModel();
        logPurchaseEvent("30001");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logPurchaseEvent("30002");
    }

    private void initViewModel() {
        // The factory hands memberSaleCenterId to the view model, and ViewModelProvider keeps one
        // instance per activity scope, so a recreated activity gets the same instance back;
        // loadProducts is still called on every onCreate.
        viewModel = new ViewModelProvider(
                this,
                new MemberPayViewModel.Factory(memberSaleCenterId)
        ).get(MemberPayViewModel.class);
        // Products are observed with this activity as the lifecycle owner, so updates are
        // delivered only while it is active.
        viewModel.getProducts().observe(
                this,
                this::showProducts
        );
        viewModel.loadProducts();
    }

    private void showProducts(List<MemberProductInfo> products) {
        productView.setProducts(products);

    }

    @Override
    public PayContent createPayContent(PayProcessor payProcessor) {
        // The content view and the presenter receive the same payCallback object, so both work
        // through one shared callback.
        payCallback = new PayCallback();
        productView = new MemberPayContent(source);
        productView.inflate(contentStub);
        productView.bind(
                payCallback,
                this,
                new PayPresenter(this, keCourse, payProcessor, payCallback)
        );
        return productView;
    }

    @Override
    public void onPaymentSuccess() {
        super.onPaymentSuccess();
        // The broadcast is local, so only receivers registered with this app's
        // LocalBroadcastManager hear it, and it is sent after the base class has handled the
        // success.
        Intent intent = new Intent("sync.member.status");
        LocalBroadcastManager.getInstance(getHostActivity())
                .sendBroadcast(intent);
    }

    private void logPurchaseEvent(String eventId) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("fb_source", source);
        attrs.put("member_type", String.valueOf(memberType));
        // The sign string covers only fb_source and member_type; the map is then cleared and
        // reused, so the logger gets ts, page_id and event_id together with that sign, but not the
        // two signed fields.
        String md5Sign = ParamEncoder.encode(attrs);
        attrs.clear();
        attrs.put("ts", "" + System.currentTimeMillis());
        attrs.put("page_id", String.format("purchase_%s", tiCourse));
        attrs.put("event_id", eventId);
        EventLogger.getInstance().log("", attrs, md5Sign);
    }
}

/*
 * Builds a settings screen of recommendation toggles and syncs them with the server's
 * RecommendConfig. onCreate picks which SwitchItems to show from the route parameters, adds their
 * rows to the container, then fetches the config. Each item is bound once the config arrives. A
 * tap that would turn a switch off first asks for confirmation. Each switch change is written into
 * the shared config object by field name, and the whole config is sent back.
 */
package com.vallenix.android.setting.recommend;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ReflectUtils;
import com.vallenix.android.app.ui.SwitchView;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.setting.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ViewHelper;
import unnamed.DisplayUtils;
import unnamed.SwitchConfirmListener;

@Route("/settings/recommend/switch")
public class RecommendSwitchActivity extends BaseActivity {

    /**
     * Filled from the route's request parameters; the three flags together decide which switches
     * appear.
     */
    @RequestParam
    public boolean lectureEnable;
    @RequestParam
    public boolean notifyEnable;
    @RequestParam
    public boolean disableAll;

    @Override
    public int getLayoutId() {
        return R.layout.settings_recommend_switch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<SwitchItem> items = new ArrayList<>();
        // With disableAll set, only the lecture and notify switches can appear, each gated by its
        // own flag. Otherwise all four are shown. The key strings must match RecommendConfig field
        // names exactly.
        if (disableAll) {
            if (lectureEnable) {
                items.add(new SwitchItem(this, "课程推荐", "lecture"));
            }
            if (notifyEnable) {
                items.add(new SwitchItem(this, "通知提示", "notify"));
            }
        } else  {
            items.add(new SwitchItem(this, "优惠信息", "discount"));
            items.add(new SwitchItem(this, "课程推荐", "lecture"));
            items.add(new SwitchItem(this, "通知提示", "notify"));
            items.add(new SwitchItem(this, "社区内容", "community"));
        }
        ViewGroup container = findViewById(R.id.switch_container);
        // Each row is full width and 44dp high.
        int height = DisplayUtils.dp2px(44);
        for (SwitchItem item : items) {
            ViewHelper.addView(container, item.getView(), ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        getDialogManager().dismissProgress();
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // because binding touches the switch views.
        ApiManager.getInstance().getRecommendConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<RecommendConfig>>(this) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        // The screen closes on failure, so the switches are never shown unbound.
                        finish();
                    }

                    @Override
                    public void onSuccess(BaseRsp<RecommendConfig> recommendConfigBaseRsp) {
                        RecommendConfig config = recommendConfigBaseRsp.getData();
                        // All items share one config instance, so any change sent later carries
                        // the current values of every switch.
                        for (SwitchItem item : items) {
                            item.bind(config);
                        }
                        getDialogManager().dismissProgress();
                    }
                });
    }

    /**
     * One row made of a label and a SwitchView. Its state is read from and written to the
     * RecommendConfig field named by key.
     */
    public static class SwitchItem {

        public FbActivity activity;
        public View view;
        public SwitchView switchView;
        public String key;
        public String title;
        public ReflectUtils reflectUtils;

        public SwitchItem(FbActivity activity, String title, String key) {
            this.activity = activity;
            this.view = ViewHelper.inflate(activity, R.layout.settings_switch_item_view);
            // The given title is placed into a fixed label format, which the confirmation dialog
            // also reuses.
            this.title = String.format("个性化%s", title);
            this.key = key;
            switchView = view.findViewById(R.id.switch_view);
            ((TextView)view.findViewById(R.id.switch_label)).setText(this.title);
        }

        public View getView() {
            return view;
        }

        public void bind(RecommendConfig config) {
            // The config field whose name equals key is read and written by reflection
            this.reflectUtils = ReflectUtils.reflect(config);
            // The field must be a boolean, since its value is autoboxed and cast to Boolean here.
            switchView.setChecked((Boolean)reflectUtils.field(key).get());
            switchView.setOnClickListener(v -> {
                // When the stored value is false, the tap toggles the switch directly, with no
                // dialog.
                if (!(Boolean)reflectUtils.field(key).get()) {
                    switchView.toggle();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                final AlertDialog.Builder builder =
                        new AlertDialog.Builder(activity);
                builder.dialogManager(activity.getDialogManager());
                builder.title(String.format("确定要关闭%s吗", title));
                builder.message(String.format("关闭后您看到的%s数量将保持不变，但是展示的相关度会降低", title));
                // When the value is true, a confirmation dialog with this item's title is shown,
                // and its outcome is handled by SwitchConfirmListener.
                builder.listener(new SwitchConfirmListener(this));
                builder.build().show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            switchView.setSwitchListener(checked -> {
                if (this.reflectUtils == null) {
                    return;
                }
                // The checked state is written into the config before the upload, so the request
                // carries the new value.
                this.reflectUtils.field(key, checked);
                // Both subscription and observation run on IO, and the empty onSuccess ignores the
                // server's reply.
                ApiManager.getInstance().updateRecommendConfig(config)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new ApiObserverNew<BaseRsp<Boolean>>() {
                            @Override
                            public void onSuccess(BaseRsp<Boolean> booleanBaseRsp) {
                            }
                        });
            });
        }
    }
}

/*
 * Shows four on/off rows for personalized content categories. It loads the user's RecommendConfig
 * and binds every row to it. Each row reads and writes a Boolean field of that config by
 * reflection, using the row's key as the field name. Toggling a row stores the new value in the
 * shared config object and posts the whole object back. Turning a row off first asks for
 * confirmation, and a failed load closes the screen.
 */
package com.vallenix.android.module.gwy.settings.recommend;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ReflectUtils;
import com.vallenix.android.app.ui.SwitchView;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.gwy.settings.R;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.setting.recommend.RecommendConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import unnamed.DisplayUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ViewHelper;

public class RecommendSwitchActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.settings_recommend_switch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<SwitchItem> items = new ArrayList<>();
        // Each key must name a Boolean field of RecommendConfig, because bindConfig and
        // onSwitchClicked look the field up by this string.
        items.add(new SwitchItem(this, "优惠信息", "discount"));
        items.add(new SwitchItem(this, "课程推荐", "lecture"));
        items.add(new SwitchItem(this, "通知提示", "notify"));
        items.add(new SwitchItem(this, "社区内容", "community"));

        ViewGroup container = findViewById(R.id.switch_container);
        int height = DisplayUtils.dp2px(44);
        for (SwitchItem item : items) {
            // The height is 44dp converted to pixels.
            ViewHelper.addView(container, item.getView(), ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        getDialogManager().reset();
        // The fetch runs on the io scheduler and the result is delivered on the main thread,
        // because bindConfig changes views.
        RecommendConfigApi.create()
                .recommendConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<RecommendConfig>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<RecommendConfig> rsp) {
                        // Every row receives the same config instance, so a later save from any
                        // row posts the current values of all four fields.
                        RecommendConfig recommendConfig = rsp.getData();
                        for (SwitchItem item : items){
                            item.bindConfig(recommendConfig);
                        }
                        getDialogManager().reset();
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // After the base handling, the screen closes so that no rows are left
                        // whose switches were never bound to a config.
                        super.onFailed(e);
                        finish();
                    }
                });
    }

    /**
     * Holds one row: its inflated view, its switch, the config field key, and, after bindConfig,
     * the shared config with a reflector over it.
     */
    static class SwitchItem {
        String label;
        String key;
        View root;
        SwitchView switchView;
        /**
         * This stays null until bindConfig runs; saveSwitch returns early while it is null.
         */
        ReflectUtils reflector;
        RecommendConfig config;
        FbActivity activity;

        SwitchItem(FbActivity activity, String label, String key){
            this.activity = activity;
            // The label gets a prefix, so "课程推荐" becomes "个性化课程推荐"; this text is used on the row
            // and in both dialog strings.
            this.label = String.format("个性化%s", label);
            this.key = key;
            this.root = ViewHelper.inflate(activity, R.layout.settings_switch_item_view);
            this.switchView = root.findViewById(R.id.switch_view);
            ((TextView)this.root.findViewById(R.id.switch_label)).setText(this.label);
        }

        View getView(){
            return this.root;
        }

        void bindConfig(RecommendConfig config){
            this.config = config;
            reflector = ReflectUtils.reflect(config);
            // The reflected value is cast and unboxed, so the field must hold a non-null Boolean.
            this.switchView.setChecked((Boolean) reflector.field(key).get());
            // The click listener decides what happens on a tap, and the switch listener persists
            // the new state through saveSwitch.
            this.switchView.setOnClickListener(this::onSwitchClicked);
            this.switchView.setSwitchListener(isOn -> this.saveSwitch(config, isOn));
        }

        private void onSwitchClicked(View v) {
            // The field already reflects the last stored state, because saveSwitch writes it
            // before posting; if the field is currently off, the switch turns on with no prompt.
            if (!(Boolean) reflector.field(key).get()){
                switchView.switchOn();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Only the on-to-off direction asks first; the switch turns off only on the positive
            // button, and dismissing the dialog leaves it on.
            new AlertDialog.Builder(activity).dialogManager(activity.getDialogManager())
                    .title(String.format("确定要关闭%s吗", label))
                    .message(String.format("关闭后您看到的%s数量将保持不变，但是展示的相关度会降低", label))
                    .listener(new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            switchView.switchOff();
                        }
                    })
                    .build().show();
            // The click is tracked on both exits, once before the early return and once here.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private void saveSwitch(RecommendConfig recommendConfig, boolean isOn) {
            if (reflector == null){
                return;
            }
            // The new value goes into the shared config object before the request, so later reads
            // in onSwitchClicked see it whether or not the post succeeds.
            reflector.field(key, isOn);
            RecommendConfigApi.create()
                    .recommendConfig(recommendConfig)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new ApiObserverNew<BaseRsp<Boolean>>() {
                        @Override
                        public void onSuccess(BaseRsp<Boolean> booleanBaseRsp) {
                        }
                    });
        }
    }
}

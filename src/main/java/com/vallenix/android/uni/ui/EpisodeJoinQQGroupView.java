/*
 * Shows a QQ group number and a join button inside an episode screen, and hands the join request
 * to the Tencent SDK when a QQ client is found. The constructor stores the owning activity and
 * group key, and the click handler set up in init reads them at click time. Each click first
 * probes the package manager for five QQ package names, then either calls joinQQGroup or shows a
 * toast. The help button is only exposed through an accessor, so the caller attaches its
 * behaviour.
 */
package com.vallenix.android.uni.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

public class EpisodeJoinQQGroupView extends FbLinearLayout {

    @ViewId(R.id.qq_group_number)
    TextView qqGroupNumberText;
    @ViewId(R.id.btn_join_qq_group)
    TextView joinQQGroupBtn;
    @ViewId(R.id.btn_join_qq_group_help)
    Button joinQQGroupHelpBtn;
    /**
     * Not read by the click handler, which captures the init parameter of the same name instead.
     */
    private Context context;
    private String qqGroupNumber;
    /**
     * Passed to joinQQGroup and used for the not-installed message, so it must be set before the
     * join button is clicked.
     */
    private Activity activityBelongedTo;
    private String qqGroupKey;
    /**
     * These five flags are rewritten on every click, so a client installed or removed while the
     * view is shown is picked up on the next tap.
     */
    private boolean isCommonQQInstalled = false;
    private boolean isLiteQQInstalled = false;
    private boolean isInternationalQQInstalled = false;
    private boolean isMiniHDQQInstalled = false;
    private boolean isQQJapanInstalled = false;

    public EpisodeJoinQQGroupView(Context context, Activity activityBelongedTo, String qqGroupNumber, String qqGroupKey) {
        super(context);
        this.context = context;
        this.qqGroupNumber = qqGroupNumber;
        this.activityBelongedTo = activityBelongedTo;
        this.qqGroupKey = qqGroupKey;
    }

    @Override
    protected void init(final Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.episode_area_join_qq_group, this, true);
        // Injection must come after inflating, because the @ViewId fields are looked up in the
        // inflated layout and would stay null otherwise.
        Injector.inject(this, this);

        joinQQGroupBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "lecture_join_qq_group");

                // getApplicationInfo throws NameNotFoundException when the package is absent, so
                // reaching the next line means it was found; GET_UNINSTALLED_PACKAGES also matches
                // packages removed but with their data kept.
                try {
                    context.getPackageManager().getApplicationInfo(
                            "com.tencent.mobileqq", PackageManager.GET_UNINSTALLED_PACKAGES);
                    isCommonQQInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    isCommonQQInstalled = false;
                }

                try {
                    context.getPackageManager().getApplicationInfo(
                            "com.tencent.qqlite", PackageManager.GET_UNINSTALLED_PACKAGES);
                    isLiteQQInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    isLiteQQInstalled = false;
                }

                try {
                    context.getPackageManager().getApplicationInfo(
                            "com.tencent.mobileqqi", PackageManager.GET_UNINSTALLED_PACKAGES);
                    isInternationalQQInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    isInternationalQQInstalled = false;
                }

                try {
                    context.getPackageManager().getApplicationInfo(
                            "com.tencent.minihd.qq", PackageManager.GET_UNINSTALLED_PACKAGES);
                    isMiniHDQQInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    isMiniHDQQInstalled = false;
                }

                try {
                    context.getPackageManager().getApplicationInfo(
                            "com.tencent.qq.kddi", PackageManager.GET_UNINSTALLED_PACKAGES);
                    isQQJapanInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    isQQJapanInstalled = false;
                }

                // Any one client is enough: with only the lite package present, isLiteQQInstalled
                // alone is true and the join goes ahead.
                if (isCommonQQInstalled || isLiteQQInstalled || isInternationalQQInstalled
                        || isMiniHDQQInstalled || isQQJapanInstalled) {
                    Tencent mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", context);
                    mTencent.joinQQGroup(activityBelongedTo, qqGroupKey);
                } else {
                    UIUtils.toast(activityBelongedTo.getString(R.string.episode_qq_not_installed));
                }
            }
        });
    }

    /**
     * Returned so the owner can attach its own click handling; this class sets none on it.
     */
    public Button joinQQGroupHelpBtn() {
        return joinQQGroupHelpBtn;
    }

    /**
     * Prefixes the localized label to the number, so "12345" is shown after the
     * episode_qq_group_number text; only the label is changed.
     */
    public void setQQGroupNumber(String qqGroupNumber) {
        qqGroupNumberText.setText(getResources().getString(R.string.episode_qq_group_number)
                + qqGroupNumber);
    }
}

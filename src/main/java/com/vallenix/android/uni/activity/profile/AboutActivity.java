/*
 * Builds the About screen and wires one handler to each tappable view, then asks the update
 * registry to check for a new release. Handlers either open in-app routes through Router, start a
 * dial or an activity, or give feedback through a toast, and most end by reporting the click to
 * the Sensors analytics helper. The browser pages get a title and url parameter. The version
 * cell's icon and label are set once at start from UpdateChecker's current flag, while tapping the
 * cell reads that flag again. initViews is called after super.onCreate and dereferences every view
 * field, so they must already be filled in by then.
 */
package com.vallenix.android.uni.activity.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.uni.R;
import com.vallenix.android.servant.ui.SectionItemActionCell;
import com.vallenix.android.servant.ui.SectionItemTextCell;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.UpdateChecker;
import unnamed.UpdateRegistry;
import unnamed.DeviceInfo;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.PhoneDialer;
import unnamed.ToastUtils;
import unnamed.DisplayUtils;
import com.vallenix.android.uni.fragment.dialog.UpdateDialog;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.AppInfo;
import unnamed.EventLogger;
import unnamed.Navigator;
import unnamed.MultiClickListener;

public class AboutActivity extends BaseActivity {

    @BindView
    ImageView logoImageView;

    @BindView
    SectionItemActionCell versionCell;

    @BindView
    SectionItemTextCell inClassTestCell;

    @BindView
    TextView textPhoneNumber;

    @BindView
    TextView legalDeclarationLink;

    @BindView
    TextView userAgreementLink;
    @BindView
    TextView privacyLink;

    @BindView
    TextView textVersion;

    @BindView
    TextView officialWeixinView;

    @BindView
    TextView officialWeiboView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are configured before the update check is requested, so the version cell shows
        // whatever UpdateChecker reports at this moment, not the outcome of this check.
        initViews();

        // 此处调用检测更新
        UpdateRegistry.getInstance().check(UpdateChecker.Info.current());
    }

    private void initViews() {
        final String versionName = AppInfo.getInstance().getVersionName();
        // The label is the app name followed by the about_version resource formatted with
        // versionName.
        textVersion.setText(getString(R.string.app_name) + getString(R.string.about_version, versionName));
        // 连续点击版本号 5 次进入审核页面
        MultiClickListener multiClickListener = new MultiClickListener(this::onVersionTextClick);
        // MultiClickListener wraps the callback and forwards a click count, and onVersionTextClick
        // acts only when that count equals 5.
        textVersion.setOnClickListener(multiClickListener::handleClick);

        // 当前版本是否有更新
        updateVersionCell(UpdateChecker.getInstance().hasNewVersion());
        // The click handler queries hasNewVersion again, so a result that arrives after start
        // still chooses between the dialog and the toast.
        versionCell.setOnClickListener(this::onVersionCellClick);

        inClassTestCell.setOnClickListener(this::onInClassTestClick);

        // The number is resolved once here and captured by the lambda, so each tap dials the same
        // string resource.
        final String phoneNumber = getString(R.string.about_content_phone_number);
        textPhoneNumber.setOnClickListener(v -> onPhoneNumberClick(phoneNumber, v));

        legalDeclarationLink.setOnClickListener(this::onLegalDeclarationClick);

        userAgreementLink.setOnClickListener(this::onUserAgreementClick);

        privacyLink.setOnClickListener(this::onPrivacyLinkClick);

        // The Weixin account comes from a static accessor while Weibo goes through the singleton,
        // and the Weibo label is prefixed with @.
        officialWeixinView.setText(String.format("官方微信：%s", AppInfo.getWeixinAccount()));
        officialWeiboView.setText(String.format("官方微博：@%s", AppInfo.getInstance().getWeiboAccount()));
        logoImageView.setOnLongClickListener(this::onLogoLongClick);
    }

    /**
     * Opens the review route only for the version text at exactly the fifth click; any other
     * count, such as 4 or 6, does nothing.
     */
    private void onVersionTextClick(View view, int clickCount) {
        if (view == textVersion && clickCount == 5) {
            Router.getInstance().open(getActivity(), "/moment/article/review");
        }
    }

    /**
     * Logs the event, then shows the update prompt if UpdateChecker currently reports a newer
     * version, otherwise a toast with the same no-new-version string the cell uses.
     */
    private void onVersionCellClick(View v) {
        EventLogger.log(getActivity(), "fb_about_version_check");

        if (UpdateChecker.getInstance().hasNewVersion()) {
            UpdateDialog.showUpdatePrompt(getContextDelegate(), true);
        } else {
            ToastUtils.show(R.string.user_version_no_new_tip);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onInClassTestClick(View v) {
        EventLogger.log(getActivity(), "fb_my_lecture_test");
        Navigator.startActivity(this, InClassEnvironmentTestActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The number arrives from initViews rather than being read here, and dialing happens before
     * the event is logged.
     */
    private void onPhoneNumberClick(String phoneNumber, View v) {
        PhoneDialer.dial(this, phoneNumber);
        EventLogger.log(getActivity(), "about_service_phone");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * This handler and the two below build a /browser route with a title from string resources and
     * a fixed url, and they differ only in those two parameters.
     */
    private void onLegalDeclarationClick(View v) {
        Router.getInstance().open(
                getActivity(),
                new RouteRequest.Builder().path("/browser")
                        .param("title", getString(R.string.about_legal_declaration))
                        .param("url", "http://depot.example/legal-declaration/index.html").build());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onUserAgreementClick(View v) {
        Router.getInstance().open(getActivity(),
                new RouteRequest.Builder()
                        .path("/browser")
                        .param("title", getString(R.string.about_user_agreement))
                        .param("url", "https://depot.example/user-agreement/index.html")
                        .build());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPrivacyLinkClick(View v) {
        RouteRequest routeRequest = new RouteRequest.Builder()
                .path("/browser")
                .param("title", getString(R.string.about_privacy_link))
                .param("url", "https://depot.example/privacy/index.html")
                .build();
        Router.getInstance().open(getActivity(), routeRequest);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 长按 logo 复制设备号到粘贴板
    private boolean onLogoLongClick(View v) {
        // The same id fills the toast text and the clipboard, and the clip gets an empty label.
        String deviceId = DeviceInfo.getInstance().getDeviceId();
        String msg = String.format("设备号 %s 已经复制到粘贴板", deviceId);
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        ((ClipboardManager) getBaseContext().getSystemService(CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", deviceId));
        // Returning true consumes the long press, so no regular click follows it.
        return true;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds the DIALOG_BUTTON_CLICKED action to the config from the base class, with this
        // activity as the receiver.
        return super.onCreateBroadcastConfig().register("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public int getWindowBackgroundColor() {
        return R.color.profile_bg_window;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When hasVersion is true, shows a new-version icon 4 dp to the right of the cell label;
     * otherwise clears all compound drawables. In both cases it then passes the matching tip text
     * and the flag to renderAction.
     */
    private void updateVersionCell(boolean hasVersion) {
        if (hasVersion) {
            versionCell.getLabelView().setCompoundDrawablePadding(DisplayUtils.dp2px(4));
            versionCell.getLabelView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_update_new, 0);
        } else {
            versionCell.getLabelView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        String versionText = hasVersion ? getString(R.string.user_version_new_tip)
                : getString(R.string.user_version_no_new_tip);
        versionCell.renderAction(versionText, hasVersion);
    }

    @Override
    public int getLayoutId() {
        return R.layout.profile_activity_about;
    }
}

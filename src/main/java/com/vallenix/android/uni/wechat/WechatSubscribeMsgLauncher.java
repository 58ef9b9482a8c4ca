/*
 * Requests WeChat subscribe-message authorization and, once the user confirms, asks the server to
 * send the message. onCreate sends the SDK request. The response comes back as a local broadcast,
 * which stores it in resp and relaunches this activity so onNewIntent can handle it. The final
 * outcome is published as a local "wx_subscribe_msg_result" broadcast with a boolean
 * "subscribe_result": false on every failure or cancel, and true only after the success dialog's
 * button is tapped.
 */
package com.vallenix.android.uni.wechat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.LocalBroadcaster;
import unnamed.BaseDialog;
import unnamed.ToastUtils;

/**
 * 微信订阅消息授权，授权后通知服务端发送订阅消息
 */
public class WechatSubscribeMsgLauncher extends BaseActivity {

    @RequestParam
    int scene;
    @RequestParam
    String templateID;
    @RequestParam
    String reserved;
    @RequestParam
    String source;
    /**
     * Null until a "receive_subscribe_resp" broadcast delivers a response; onNewIntent ignores
     * relaunches while it is null.
     */
    private WechatSubscribeMsgResp resp;
    /**
     * Kept after onCreate so WeChat can be opened from the success dialog.
     */
    private IWXAPI wxApi;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a relaunch that follows a stored response is acted on; any other new intent is
        // ignored.
        if (resp != null) {
            dialogManager.dismissProgress();
            handleSubscribeResult();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogManager.showProgress(this, "");
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        // Each early-exit branch reports false before finishing, so listeners waiting for a result
        // still get one.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show("未安装微信");
            sendSubscribeResult(false);
            finish();
        } else if (wxApi.getWXAppSupportAPI() < 620756998) {
            ToastUtils.show("微信版本过低");
            sendSubscribeResult(false);
            finish();
        } else {
            // The scene, template id and reserved value come straight from the routed request
            // parameters.
            SubscribeMessage.Req subscribeReq = new SubscribeMessage.Req();
            subscribeReq.scene = scene;
            subscribeReq.templateID = templateID;
            subscribeReq.reserved = reserved;
            wxApi.sendReq(subscribeReq);
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Registers this activity for the response action so onBroadcast receives it.
        return super.onCreateBroadcastConfig().register("receive_subscribe_resp", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if ("receive_subscribe_resp".equals(intent.getAction())) {
            // Without extras, resp keeps its previous value, possibly null, but the relaunch below
            // still happens.
            if (intent.getExtras() != null) {
                resp = (WechatSubscribeMsgResp) intent.getExtras().getSerializable("wechat_subscribe_resp");
            }
            Intent mIntent = new Intent(this, getClass());
            // SINGLE_TOP with CLEAR_TOP brings the existing instance to the top and delivers the
            // intent to onNewIntent instead of creating a second activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
        } else {
            super.onBroadcast(intent);
        }
    }

    private void handleSubscribeResult() {
        // Actions other than "cancel" and "confirm" do nothing here, so the activity stays open
        // with its progress dialog already dismissed.
        if ("cancel".equals(resp.action)) {
            ToastUtils.show("已取消");
            finish();
            sendSubscribeResult(false);
        } else if ("confirm".equals(resp.action)) {
            dialogManager.showProgress(this, "");
            // The scene is sent as its decimal string, and the response's openId is passed as the
            // o_id query parameter.
            WechatApi.create().sendSubscribeMsg(resp.openId, String.valueOf(resp.scene), resp.reserved, source)
                    .subscribe(new ApiObserverNew<BaseRsp>() {
                        @Override
                        public void onSuccess(BaseRsp data) {
                            WechatSubscribeMsgLauncher.this.dialogManager.dismissProgress();
                            new SubscribeSuccessDialog(WechatSubscribeMsgLauncher.this.getActivity(),
                                    WechatSubscribeMsgLauncher.this.dialogManager,
                                    this::openWeChatApp
                            ).show();
                        }

                        private void openWeChatApp() {
                            wxApi.openWXApp();
                            sendSubscribeResult(true);
                            WechatSubscribeMsgLauncher.this.finish();
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            super.onFailed(e);
                            sendSubscribeResult(false);
                            WechatSubscribeMsgLauncher.this.dialogManager.dismissProgress();
                            WechatSubscribeMsgLauncher.this.finish();
                        }
                    });
        }
    }

    private void sendSubscribeResult(boolean result) {
        // Published through LocalBroadcaster, so only receivers registered with it, not other
        // apps, get the result.
        Intent intent = new Intent("wx_subscribe_msg_result");
        intent.putExtra("subscribe_result", result);
        LocalBroadcaster.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    /**
     * A single-method callback, which lets the observer pass its openWeChatApp as a method
     * reference.
     */
    interface OnKnownClickListener extends BaseDialog.Listener {
        void onKnownClicked();
    }

    /**
     * The confirmation dialog shown after the server call succeeds. A tap on the container only
     * dismisses it, while the button also runs the listener; both clicks are reported to Sensors
     * Data tracking.
     */
    static class SubscribeSuccessDialog extends BaseDialog {

        private OnKnownClickListener listener;

        public SubscribeSuccessDialog(Context context, DialogManager dialogManager, OnKnownClickListener listener) {
            super(context, dialogManager, listener);
            this.listener = listener;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.wechat_subscribe_msg_success_dialog);
            findViewById(R.id.container).setOnClickListener(SubscribeSuccessDialog.this::onContainerClick);
            findViewById(R.id.know_btn).setOnClickListener(SubscribeSuccessDialog.this::onKnownClick);
        }

        /**
         * This path never calls the listener, so no true result is broadcast and the activity is
         * not finished from here.
         */
        private void onContainerClick(View v) {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private void onKnownClick(View v) {
            // The listener runs before dismiss, so the success result is broadcast and the
            // activity finishes as the dialog closes.
            listener.onKnownClicked();
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}

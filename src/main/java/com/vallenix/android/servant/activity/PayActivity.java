/*
 * Lets the user pay for a product that arrives as JSON, choosing between a web checkout and the
 * installed Alipay client. The chosen mode lives in one field: the two option buttons set it,
 * renderMode draws it, and the instance state saves and restores it. The pay button either opens
 * AlipayWapActivity or, for the client, fetches an order from the server and hands it to
 * MobileSecurePayer, whose reply comes back as a message to the handler. When the client is
 * missing, a dialog offers to install it. That dialog's button broadcast starts InstallAlipayTask,
 * an OK result from the package installer re-enters payNative, and cancelling the installing
 * dialog stops the task.
 */
package com.vallenix.android.servant.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.alipay.AlipayHelper;
import com.vallenix.android.servant.alipay.MobileSecurePayer;
import com.vallenix.android.servant.api.GetAlipayOrderApi;
import com.vallenix.android.servant.data.AlipayOrder;
import com.vallenix.android.servant.data.Product;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.task.InstallAlipayTask;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.ServantFlurryUtils;

public class PayActivity extends BaseActivity implements BroadcastConfig.BroadcastCallback {
    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Both dialog actions are routed to onBroadcast; without them the install dialog's button
        // and the installing dialog's cancel would do nothing here.
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_BUTTON_CLICKED", this)
                .addConfig("DIALOG_CANCELED", this);
    }

    private static final int MODE_WAP = 0;
    private static final int MODE_NATIVE = 1;

    /**
     * Message id passed to MobileSecurePayer and checked by the handler, so the handler ignores
     * any other message.
     */
    private static final int MSG_ID = 1;

    private AlipayHelper alipayHelper;

    /**
     * The running install, or null; startTask and stopTask change it inside a synchronized block
     * on the activity, and the task's onFinish sets it back to null.
     */
    private InstallAlipayTask installTask;

    /**
     * Stays on the web checkout until the user taps the client option or a saved state holds
     * another value.
     */
    private int mode = MODE_WAP;

    private Product product;

    public static class LoadingOrderDialog extends ProgressDialogFragment {
    }

    public static class InstallAlipayDialog extends AlertDialogFragment {
        @Override
        protected String getTitle() {
            return getString(R.string.alipay_install_dialog_title);
        }

        @Override
        protected String getMessage() {
            return getString(R.string.alipay_install_dialog_message);
        }
    }

    public static class InstallingDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.installing);
        }
    }

    public static class AlipayingDialog extends ProgressDialogFragment {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // The product comes as JSON under the "product" extra; if it cannot be parsed, the
        // activity finishes at once, before any view is wired.
        String productJson = getIntent().getStringExtra("product");
        try {
            product = JsonMapper.parseJsonObject(productJson, Product.class);
        } catch (JsonException e) {
            L.e(this, e);
            finish();
            return;
        }

        // Read here as well because initView, called below, draws the check marks from mode, and
        // Android calls onRestoreInstanceState only after onCreate returns.
        if (savedInstanceState != null && savedInstanceState.containsKey("mode")) {
            mode = savedInstanceState.getInt("mode");
        }

        alipayHelper = new AlipayHelper(this);
        initView();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mode = savedInstanceState.getInt("mode");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mode", mode);
    }

    private void initView() {
        // Prints the price with only as many decimals as it needs. For 9.99 the price times 100 is
        // not a multiple of 10, so it shows "9.99". For 12.5 that gives 1250, then 125 tenths,
        // which is not a multiple of 10, so it shows "12.5". For 30 both checks pass and the cast
        // gives "30".
        String priceStr;
        if ((product.getPrice() * 100.0) % 10.0 != 0) {
            priceStr = String.format("%.2f", product.getPrice());
        } else if ((product.getPrice() * 10.0) % 10.0 != 0) {
            priceStr = String.format("%.1f", product.getPrice());
        } else {
            priceStr = Integer.toString((int) product.getPrice());
        }
        priceView().setText(getString(R.string.choose_pay_mode, priceStr));

        renderMode();
        // Tapping an option only changes mode and the check marks; nothing is paid until the pay
        // button is pressed.
        btnAlipayWap().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = MODE_WAP;
                renderMode();
            }
        });
        btnAlipayNative().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = MODE_NATIVE;
                renderMode();
            }
        });
        btnPay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == MODE_WAP) {
                    Intent intent = new Intent(PayActivity.this, AlipayWapActivity.class);
                    // The web flow gets the same product JSON under the same extra key.
                    intent.putExtra("product", product.writeJson());
                    startActivity(intent);
                } else {
                    // If the client is not installed, the install dialog is shown; its button
                    // click comes back through onBroadcast.
                    if (alipayHelper.isAlipayInstalled()) {
                        payNative();
                    } else {
                        mContextDelegate.showDialog(InstallAlipayDialog.class);
                    }
                }
            }
        });
    }

    /**
     * The two check images are toggled as a pair, so only the one for the current mode is visible.
     */
    private void renderMode() {
        if (mode == MODE_WAP) {
            UIUtils.showView(findViewById(R.id.image_checked_wap));
            UIUtils.invisibleView(findViewById(R.id.image_checked_native));
        } else {
            UIUtils.invisibleView(findViewById(R.id.image_checked_wap));
            UIUtils.showView(findViewById(R.id.image_checked_native));
        }
    }

    private View btnPay() {
        return findViewById(R.id.btn_pay);
    }

    private View btnAlipayWap() {
        return findViewById(R.id.btn_pay_wap);
    }

    private View btnAlipayNative() {
        return findViewById(R.id.btn_pay_native);
    }

    private TextView priceView() {
        return (TextView) findViewById(R.id.text_price);
    }

    /**
     * Takes the result string that MobileSecurePayer posts under MSG_ID and chooses between the
     * success screen, no report, and the failure screen; in every case the finally block dismisses
     * the paying dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == MSG_ID) {
                String tradeStatus;
                try {
                    String strRet = (String) msg.obj;
                    String tradeStatusKey = "resultStatus={";
                    // The status is the text between the brace after "resultStatus=" and
                    // "};memo=", so "resultStatus={6001};memo={...}" gives "6001". If either
                    // marker is missing, substring throws and the catch below logs it as a failed
                    // payment.
                    tradeStatus = strRet.substring(strRet.indexOf("resultStatus=") +
                            tradeStatusKey.length(), strRet.indexOf("};memo="));
                    if (tradeStatus.equals("9000")) {
                        // Status 9000 is the only one treated as success; it opens the success
                        // screen for this product and logs the event.
                        ActivityUtils.toPaySuccess(PayActivity.this, product);
                        ServantFlurryUtils.logPaySuccess();
                    } else if (tradeStatus.equals("4000") && strRet.contains("result={}")) {
                        // status 4000 with an empty result is not reported
                    } else {
                        // Any other status is shown to the user with its code and logged, and then
                        // PayFailedActivity opens.
                        UIUtils.toast(getString(R.string.pay_failed_with_error_code, tradeStatus));
                        ServantFlurryUtils.logPayFailed("trade status = " + tradeStatus);
                        Intent intent = new Intent(PayActivity.this, PayFailedActivity.class);
                        startActivity(intent);
                    }
                } catch (Throwable e) {
                    L.e(this, e);
                    ServantFlurryUtils.logPayFailed(e);
                } finally {
                    mContextDelegate.dismissDialog(AlipayingDialog.class);
                }
            }
        }
    };

    private void payNative() {
        // The loading dialog covers the order request and is dismissed in onFinish, after
        // onSuccess or onFailed.
        mContextDelegate.showDialog(LoadingOrderDialog.class);
        new GetAlipayOrderApi(product.getId()) {
            @Override
            protected void onSuccess(AlipayOrder order) {
                MobileSecurePayer msp = new MobileSecurePayer();
                // The paying dialog is shown only when pay returns true, and it stays up until the
                // handler gets the result and dismisses it.
                if (msp.pay(alipayHelper.getOrderInfo(order), handler, MSG_ID, PayActivity.this)) {
                    mContextDelegate.showDialog(AlipayingDialog.class);
                }
            }

            @Override
            protected void onFailed(ApiException exception) {
                // A failed order request shows a toast and is logged, and the user stays on this
                // screen to try again.
                L.e(this, exception);
                UIUtils.toast(R.string.pay_failed);
                ServantFlurryUtils.logPayFailed(exception);
            }

            @Override
            protected void onFinish() {
                mContextDelegate.dismissDialog(LoadingOrderDialog.class);
            }
        }.call(this);
    }

    private void startTask() {
        synchronized (this) {
            // The installing dialog is shown before the task starts; cancelling it broadcasts
            // DIALOG_CANCELED, which stops the task.
            mContextDelegate.showDialog(InstallingDialog.class);
            installTask = new InstallAlipayTask() {
                @Override
                protected void onInstallSuccess(String apkPath) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The downloaded package goes to the system installer by its file path, with
                    // request code 3 so that onActivityResult can resume payment.
                    intent.setDataAndType(Uri.parse("file://" + apkPath),
                            "application/vnd.android.package-archive");
                    startActivityForResult(intent, 3);
                }

                @Override
                protected void onInstallFailed(Throwable e) {
                    L.e(this, e);
                    UIUtils.toast(R.string.install_failed);
                    ServantFlurryUtils.logPayFailed(e);
                }

                @Override
                protected void onFinish() {
                    // Setting the reference to null once the task ends means stopTask has no
                    // finished task to cancel.
                    mContextDelegate.dismissDialog(InstallingDialog.class);
                    synchronized (this) {
                        installTask = null;
                    }
                }
            };
            installTask.exec(PayActivity.this);
        }
    }

    private void stopTask() {
        synchronized (this) {
            if (installTask != null) {
                // Cancels with interruption allowed and drops the reference, so the next startTask
                // creates a fresh task.
                installTask.cancel(true);
                installTask = null;
            }
        }
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent braoadcast = new DialogButtonClickIntent(intent);
            // The broadcast is matched to the install dialog; any running install is stopped
            // first, so each click leaves only one task running.
            if (braoadcast.match(this, InstallAlipayDialog.class)) {
                stopTask();
                startTask();
            }
        } else if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            // Cancelling the installing dialog stops the install in progress.
            if (broadcast.match(this, InstallingDialog.class)) {
                stopTask();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the installer returns OK for request code 3, the order flow starts again right
        // away, without checking again whether the client is installed; any other result is
        // ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                payNative();
            }
        }
    }
}

/*
 * Lets the user choose web or native Alipay for one product and quantity passed in the intent,
 * then starts the chosen payment. Web mode hands off to AlipayWapActivity. Native mode fetches an
 * order from GetAlipayOrderApi and passes it to MobileSecurePayer, whose result string comes back
 * through the Handler and is parsed for its resultStatus. When Alipay is not installed, an install
 * dialog can start InstallAlipayTask, and the installer's result retries the native payment.
 * Dialog clicks and cancels arrive as broadcasts, and the chosen mode is kept across recreation in
 * the saved state.
 */
package com.vallenix.android.servant.activity.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.alipay.AlipayHelper;
import com.vallenix.android.servant.alipay.MobileSecurePayer;
import com.vallenix.android.servant.api.pay.GetAlipayOrderApi;
import com.vallenix.android.servant.data.pay.AlipayOrder;
import com.vallenix.android.uni.data.pay.Product;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.task.InstallAlipayTask;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.uni.util.UniUtils;

public class PayActivity extends BaseActivity implements BroadcastConfig.BroadcastCallback {

    /**
     * renderMode shows the wap check mark only for MODE_WAP and shows the native mark for any
     * other value.
     */
    private static final int MODE_WAP = 0;
    private static final int MODE_NATIVE = 1;

    @ViewId(R.id.text_price) private TextView priceView;
    @ViewId(R.id.btn_pay_wap) private View btnAlipayWap;
    @ViewId(R.id.btn_pay_native) private View btnAlipayNative;
    @ViewId(R.id.image_checked_wap) private View wapSelectedView;
    @ViewId(R.id.image_checked_native) private View nativeSelectedView;
    /**
     * Web payment is the default until the user picks the other option or a saved mode is
     * restored.
     */
    private int mode = MODE_WAP;

    private int quantity;
    private Product product;
    private AlipayHelper alipayHelper;
    private InstallAlipayTask installTask;

    /**
     * Passed to MobileSecurePayer.pay and checked in handleMessage, so only messages carrying this
     * what code are parsed.
     */
    private static final int MSG_ID = 1;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ID) {
                try {
                    String strRet = (String) msg.obj;
                    // 先解析resultStatus结果码，如果是4000，需要处理result字段
                    String payResultStatus = "resultStatus={";
                    // The status is the text from the end of the literal prefix to the first
                    // "};memo=". For example, "resultStatus={9000};memo=..." has the prefix at
                    // index 0, so the status starts at index 14, ends at 18 and reads "9000".
                    int payResultStatusLoc = strRet.indexOf("resultStatus=");
                    int resultMessageStartLoc = payResultStatusLoc + payResultStatus.length();
                    int resultMessageEndLoc = strRet.indexOf("};memo=");
                    payResultStatus = strRet.substring(resultMessageStartLoc, resultMessageEndLoc);
                    // 9000 opens the pay-success screen, and 4000 with an empty result field is
                    // ignored. 6000 only shows a toast. Any other code, including 4000 with a
                    // non-empty result, shows a toast and opens PayFailedActivity. Every case
                    // except the first two logs a failure.
                    if (payResultStatus.equals("9000")) {
                        ActivityUtils.toPaySuccess(PayActivity.this, product);
                        getStatistics().logPaySuccess();
                    } else if (payResultStatus.equals("4000") && strRet.contains("result={}")) {
                        // 不做处理
                    } else {
                        if (payResultStatus.equals("6000")) {
                            UIUtils.toast(getString(R.string.pay_failed_code_6000, payResultStatus));
                        } else {
                            UIUtils.toast(getString(R.string.pay_failed_with_error_code, payResultStatus));
                            Intent intent = new Intent(PayActivity.this, PayFailedActivity.class);
                            startActivity(intent);
                        }
                        getStatistics().logPayFailed("trade status = " + payResultStatus + " , errorMessage=" + strRet);
                    }
                } catch (Throwable e) {
                    L.e(this, e);
                    getStatistics().logPayFailed(e);
                } finally {
                    // The paying dialog shown in payNative is dismissed here whatever the outcome.
                    mContextDelegate.dismissDialog(AlipayingDialog.class);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String productJson = getIntent().getStringExtra("product");
        quantity = getIntent().getIntExtra("quantity", 1);
        // As in the web flow, product JSON that fails to parse ends the activity before the helper
        // or views are set up.
        try {
            product = JsonMapper.parseJsonObject(productJson, Product.class);
        } catch (JsonException e) {
            L.e(this, e);
            finish();
            return;
        }
        // The mode is read here as well as in onRestoreInstanceState, so the renderMode call in
        // initView already shows the saved choice.
        if (savedInstanceState != null && savedInstanceState.containsKey("mode")) {
            mode = savedInstanceState.getInt("mode");
        }
        alipayHelper = new AlipayHelper(this);
        initView();
    }

    private void initView() {
        String priceStr = UniUtils.formatProductPrice(product.getPrice());
        priceView.setText(getString(R.string.choose_pay_mode, priceStr));
        renderMode();
        btnAlipayWap.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mode = MODE_WAP;
                renderMode();
            }
        });
        btnAlipayNative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mode = MODE_NATIVE;
                renderMode();
            }
        });
        btnPay().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // mode is read when the button is clicked, so the last selection wins.
                if (mode == MODE_WAP) {
                    Intent intent = new Intent(PayActivity.this, AlipayWapActivity.class);
                    intent.putExtra("product", product.writeJson());
                    intent.putExtra("quantity", quantity);
                    startActivity(intent);
                } else {
                    if (alipayHelper.isAlipayInstalled()) {
                        payNative();
                    } else {
                        // The install dialog's confirm click comes back through onBroadcast, which
                        // starts the install task.
                        mContextDelegate.showDialog(InstallAlipayDialog.class);
                    }
                }
            }
        });
    }

    private void renderMode() {
        wapSelectedView.setVisibility(mode == MODE_WAP ? View.VISIBLE : View.INVISIBLE);
        nativeSelectedView.setVisibility(mode != MODE_WAP ? View.VISIBLE : View.INVISIBLE);
    }

    private void payNative() {
        // LoadingOrderDialog covers only the order request and is closed in onFinish.
        // AlipayingDialog appears only when pay returns true and is closed by handleMessage.
        mContextDelegate.showDialog(LoadingOrderDialog.class);
        new GetAlipayOrderApi(product.getId(), quantity) {
            protected void onSuccess(AlipayOrder data) {
                MobileSecurePayer msp = new MobileSecurePayer();
                // handler and MSG_ID carry the payer's result string back to handleMessage.
                boolean bRet = msp.pay(alipayHelper.getOrderInfo(data), handler, MSG_ID, PayActivity.this);
                if (bRet) {
                    mContextDelegate.showDialog(AlipayingDialog.class);
                }
            };
            protected void onFailed(ApiException e) {
                L.e(this, e);
                UIUtils.toast(R.string.pay_failed);
                getStatistics().logPayFailed(e);
            };
            protected void onFinish() {
                mContextDelegate.dismissDialog(LoadingOrderDialog.class);
            }
        }.call(this);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_BUTTON_CLICKED", this)
                .addConfig("DIALOG_CANCELED", this);
    }

    /**
     * onBroadcast calls this before startTask, so a running install task is cancelled before a new
     * one starts.
     */
    private void stopTask() {
        synchronized (this) {
            if (installTask != null) {
                installTask.cancel(true);
                installTask = null;
            }
        }
    }

    private void startTask() {
        synchronized (this) {
            mContextDelegate.showDialog(PayActivity.InstallingDialog.class);
            installTask = new InstallAlipayTask() {
                protected void onInstallSuccess(String apkPath) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The downloaded APK is opened in the package installer under request code 2,
                    // which onActivityResult checks before retrying payNative.
                    intent.setDataAndType(Uri.parse("file://" + apkPath),
                            "application/vnd.android.package-archive");
                    startActivityForResult(intent, 2);
                }
                protected void onInstallFailed(Throwable throwable) {
                    L.e(this, throwable);
                    UIUtils.toast(R.string.install_failed);
                    getStatistics().logPayFailed(throwable);
                }
                // Clears the field once the task ends, so a later stopTask has nothing left to
                // cancel.
                protected void onFinish() {
                    mContextDelegate.dismissDialog(PayActivity.InstallingDialog.class);
                    synchronized (this) {
                        installTask = null;
                    }
                }
            };
            installTask.exec(this);
        }
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Only a button click on InstallAlipayDialog restarts the install, and only cancelling
        // InstallingDialog stops it. Matching actions from other dialogs are ignored. Any other
        // action goes to the base class.
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent braoadcast = new DialogButtonClickIntent(intent);
            if (braoadcast.match(this, InstallAlipayDialog.class)) {
                stopTask();
                startTask();
            }
        } else if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            if (broadcast.match(this, InstallingDialog.class)) {
                stopTask();
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 belongs to the installer that startTask launches; a RESULT_OK return
        // retries the native payment.
        if (resultCode == RESULT_OK && requestCode == 2) {
            payNative();
        }
    }

    private View btnPay() {
        return findViewById(R.id.btn_pay);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mode = savedInstanceState.getInt("mode");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the "mode" key that onCreate and onRestoreInstanceState read back.
        outState.putInt("mode", mode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * These dialog classes act as the keys passed to showDialog, dismissDialog and the broadcast
     * match calls.
     */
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
}

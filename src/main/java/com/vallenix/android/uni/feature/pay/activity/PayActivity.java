/*
 * Runs the checkout page for one lecture. It shows the price, the delivery address and the
 * exam-taker details, creates an order on the server, then hands payment to Alipay, WeChat or a
 * web page, or submits a free order directly. Background tasks and threads report back by posting
 * integer codes to clientHandler, which runs on the main thread and drives the dialogs, the result
 * codes and finishing the page. An SDK-side success is not taken as final: code 17 makes
 * checkPayStatus ask the server, which then posts 10 or 11. createOrder must finish before either
 * pay thread starts, because both threads read payOrder.
 */
package com.vallenix.android.uni.feature.pay.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import unnamed.StringUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.dialog.DefaultAlertDialogFragment;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.feature.address.api.AddressDefaultApi;
import com.vallenix.android.uni.feature.address.data.Address;
import com.vallenix.android.uni.feature.pay.api.PayStatusApi;
import com.vallenix.android.uni.feature.pay.data.LectureUserInfo;
import com.vallenix.android.uni.feature.xianxia.activity.ExamInfoActivity;
import com.vallenix.android.uni.ui.profile.ProfileItem;
import com.vallenix.truman.data.Lecture;
import com.vallenix.truman.data.PayAlipayInfo;
import com.vallenix.truman.data.PayOrder;
import com.vallenix.truman.data.PayWeixinInfo;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Random;

import unnamed.ActivityUtils;
import unnamed.AlipayInfoApi;
import unnamed.AlipayResult;
import unnamed.AlipayTask;
import unnamed.ApiErrorException;
import unnamed.ApiException;
import unnamed.BroadcastHelper;
import unnamed.ConfigManager;
import unnamed.CreateOrderApi;
import unnamed.PriceFormatter;
import unnamed.RequestAbortedException;
import unnamed.RouterUtils;
import unnamed.EventLogger;
import unnamed.SubmitOrderApi;
import unnamed.UserInfoApi;
import unnamed.WeixinPayInfoApi;

/**
 * Reached through the router. kePrefix comes from the path, and lecture, userInfo and from arrive
 * as request parameters; onCreate refuses to run without lecture.
 */
@Route("/{kePrefix}/lecture/pay/{lectureId}")
public class PayActivity extends BaseActivity {
    private static final String TAG = PayActivity.class.getName();
    /**
     * Views are bound by ViewId from the pay layout. The address section has two alternative
     * pairs, the add row with its divider or the detail area with its divider, and the address
     * code shows one pair and hides the other.
     */
    @ViewId(R.id.pay_btn)
    View payBtn;
    @ViewId(R.id.pay_product_name)
    TextView productNameView;
    @ViewId(R.id.pay_address_area)
    ViewGroup addressArea;
    @ViewId(R.id.address_detail_area)
    ViewGroup addressDetailArea;
    @ViewId(R.id.address_name)
    TextView addressNameView;
    @ViewId(R.id.address_phone)
    TextView addressPhoneView;
    @ViewId(R.id.address_detail)
    TextView addressFullyView;
    @ViewId(R.id.address_add_divider)
    View addressAddDivider;
    @ViewId(R.id.address_detail_area_divider)
    View addressDetailAreaDivider;
    @ViewId(R.id.address_add)
    ProfileItem addAddressView;
    @ViewId(R.id.pay_product_money)
    TextView productMoneyView;
    @ViewId(R.id.pay_total_money)
    TextView totalMoneyView;
    @ViewId(R.id.pay_channel_area)
    ViewGroup payChannelArea;
    @ViewId(R.id.pay_user_area)
    View userArea;
    @ViewId(R.id.pay_user_name)
    TextView userNameView;
    @ViewId(R.id.pay_user_phone)
    TextView userPhoneView;
    @ViewId(R.id.pay_user_identification)
    TextView userIdentificationView;
    @ViewId(R.id.pay_user_ticket)
    TextView userTicketView;
    /**
     * Its checked id is copied into payChannelId on every change and read only when order creation
     * completes.
     */
    @ViewId(R.id.pay_channel_group)
    RadioGroup payChannelGroup;
    /**
     * Set by the background part of createOrder for paid lectures only; both pay threads read its
     * id, so they must start after that request succeeds.
     */
    private PayOrder payOrder;
    @RequestParam
    Lecture lecture;
    @RequestParam
    private LectureUserInfo userInfo;
    @RequestParam
    private String from;
    /**
     * Null until the default-address request or the address editor supplies one. The pay button
     * refuses to continue while the lecture needs an address and this is still null.
     */
    Address address;
    @PathVariable
    String kePrefix;
    /**
     * Starts at the Alipay button id, so Alipay is used if the user never touches the group;
     * onPostExecute also treats any id other than the WeChat one as Alipay.
     */
    int payChannelId = R.id.pay_channel_alipay;
    /**
     * Created in onCreate on the main thread, so messages sent from worker threads are handled
     * there; it stays null when lecture is missing and the page finishes instead.
     */
    Handler clientHandler;
    /**
     * Used only as a parameter in failure events; both createOrder and WeixinPayThread set it from
     * payOrder.
     */
    private long orderId;
    /**
     * userInfoId and addressId are computed in createOrder and reused by SubmitOrderTask for free
     * orders, so they must be set before that task runs.
     */
    private long userInfoId;
    private long addressId;
    /**
     * Written by WeixinPayThread just before the request goes to WeChat; the receiver drops every
     * broadcast whose prepayId differs from it, including any that arrive while it is still null.
     */
    private String weixinPrepayId;
    /**
     * Holds the latest order task so that createOrder and onStop can cancel it; at most one
     * creation is meant to be in flight.
     */
    private AsyncTask createOrderTask;
    /**
     * Incremented on codes 3 and 11. Once it exceeds 1, meaning at least two failures, the
     * hot-sale wait switches to the fail delay.
     */
    int failCount = 0;
    /**
     * Stays false until the default-address request finishes; refreshAddressView keeps the whole
     * address area hidden until then.
     */
    boolean addressLoaded = false;
    /**
     * Set only from the agreement screen's result under request 12.
     */
    boolean agreementAccepted = false;
    /**
     * Receives local "pay.weixin" broadcasts carrying the WeChat result. A missing errcode reads
     * as -999998 and lands in the failure branch. -2 only logs a cancel; 0 logs success, records a
     * tracking event and posts 17 so the server confirms payment; any other code only logs a
     * failure. Cancel and failure post no message, so the page stays open for another tap.
     */
    private BroadcastReceiver weixinPayReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("pay.weixin".equals(intent.getAction())) {
                int intExtra = intent.getIntExtra("key.pay.weixin.errcode", -999998);
                intent.getStringExtra("key.pay.weixin.errmsg");
                String prepayId = intent.getStringExtra("key.pay.weixin.prepayId");
                if (PayActivity.this.weixinPrepayId == null || !PayActivity.this.weixinPrepayId.equals(prepayId)) {
                    return;
                }
                if (-2 == intExtra) {
                    if (PayActivity.this.isFromBanner()) {
                        EventLogger.getInstance().logEvent(PayActivity.this.getActivity(), "fb_banner_wechat_cancel");
                    } else {
                        EventLogger.getInstance().logEvent(PayActivity.this.getActivity(), "fb_pay_wechat_cancel");
                    }
                } else if (intExtra == 0) {
                    if (PayActivity.this.isFromBanner()) {
                        EventLogger.getInstance().logEvent(PayActivity.this.getActivity(), "fb_banner_wechat_success");
                    } else {
                        EventLogger.getInstance().logEvent(PayActivity.this.getActivity(), "fb_pay_wechat_success");
                    }
                    // Tracking properties under Chinese labels for the lecture title, the price,
                    // the channel name and the from parameter, which may be null.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("课程名称", PayActivity.this.lecture.getTitle());
                    hashMap.put("课程价格", String.valueOf(PayActivity.this.lecture.getPayPrice()));
                    hashMap.put("支付渠道", "微信");
                    hashMap.put("点击来源", PayActivity.this.from);
                    EventLogger.getInstance().trackEvent("支付成功", hashMap);
                    // Posts 17 instead of 10: the page finishes as paid only after checkPayStatus
                    // sees the server report the lecture paid.
                    PayActivity.this.clientHandler.sendEmptyMessage(17);
                } else if (PayActivity.this.isFromBanner()) {
                    EventLogger.getInstance().logEvent(PayActivity.this.getActivity(), "fb_banner_wechat_fail");
                } else {
                    HashMap<String, String> hashMap2 = new HashMap<>();
                    hashMap2.put("orderId", String.valueOf(PayActivity.this.orderId));
                    hashMap2.put("errorCode", String.valueOf(intExtra));
                    EventLogger.getInstance().logEventWithParams(PayActivity.this.getActivity(), "fb_pay_wechat_fail", hashMap2);
                }
            }
        }
    };

    @Override
    protected final int getLayoutId() {
        return R.layout.pay;
    }

    /**
     * Without a lecture the page finishes with an error and registers nothing. Otherwise it
     * registers the WeChat receiver, builds the message handler, wires the listeners, fills the
     * price and user fields and, for lectures that need an address, loads the default address in
     * the background.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.lecture != null) {
            IntentFilter intentFilter = new IntentFilter("pay.weixin");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.weixinPayReceiver, intentFilter);
            // 1/2: order creation started/finished, 3: order creation failed, 10: paid,
            // 11: payment failed, 15: open pay page, 17: check pay status
            this.clientHandler = new Handler(new Handler.Callback() {
                // Returns true for every code it handles and false for unknown ones. Codes 1 and 2
                // show and dismiss the order-progress dialog; 3 reports a creation failure but
                // keeps the page open; 10 and 11 close both progress dialogs and finish the page.
                @Override
                public final boolean handleMessage(Message message) {
                    PayActivity payActivity;
                    String string;
                    int i = message.what;
                    boolean z = true;
                    switch (i) {
                        case 1:
                            PayActivity.this.dialogManager.show(GenOrderDialog.class, null);
                            break;
                        case 2:
                            PayActivity.this.dialogManager.dismiss(GenOrderDialog.class);
                            break;
                        case 3:
                            PayActivity.this.dialogManager.dismiss(GenOrderDialog.class);
                            // obj is null when the sender used sendEmptyMessage(3), or it holds
                            // the server's error text. Non-empty text is shown as it is; otherwise
                            // one of two fixed prompts is chosen by whether the lecture type is 4.
                            String str = (String) message.obj;
                            PayActivity.this.failCount++;
                            if (!StringUtils.isEmpty(str)) {
                                payActivity = PayActivity.this;
                                string = str;
                            } else if (4 == PayActivity.this.lecture.getType()) {
                                payActivity = PayActivity.this;
                                string = "抢购太热情了\n请点击支付继续抢购";
                            } else {
                                payActivity = PayActivity.this;
                                string = "订单创建失败\n请点击支付重新购买";
                            }
                            payActivity.showToast(string);
                            break;
                        default:
                            switch (i) {
                                case 10:
                                    PayActivity.this.dialogManager.dismiss(GenOrderDialog.class);
                                    PayActivity.this.dialogManager.dismiss(RefreshDataDialog.class);
                                    // Broadcasts pay.success through BroadcastHelper on every
                                    // successful payment, before choosing where to go next.
                                    BroadcastHelper.getInstance().send("pay.success");
                                    // Exam type 2 opens the exam-information form and sets no
                                    // result; every other lecture returns RESULT_OK (-1) with the
                                    // lecture id and the lecture object.
                                    if (PayActivity.this.lecture.getExamType() == 2) {
                                        EventLogger.getInstance().logAction("lecture_pay_success", "fill_information", "");
                                        ActivityUtils.toExamInfo(PayActivity.this.getActivity(), PayActivity.this.kePrefix, PayActivity.this.lecture.getId(), PayActivity.this.lecture.getExamSeason().getLabelId(), PayActivity.this.lecture.getTitle(), ExamInfoActivity.FROM_PAY);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.putExtra("key.lecture.id", PayActivity.this.lecture.getId());
                                        intent.putExtra("key.lecture", PayActivity.this.lecture);
                                        PayActivity.this.setResult(-1, intent);
                                    }
                                    PayActivity.this.finish();
                                    break;
                                case 11:
                                    // Counts the failure even though the page finishes right
                                    // after.
                                    PayActivity.this.failCount++;
                                    PayActivity.this.dialogManager.dismiss(GenOrderDialog.class);
                                    PayActivity.this.dialogManager.dismiss(RefreshDataDialog.class);
                                    Intent intent2 = new Intent();
                                    intent2.putExtra("key.lecture.id", PayActivity.this.lecture.getId());
                                    intent2.putExtra("key.lecture", PayActivity.this.lecture);
                                    // Finishes with result code 10 and the same extras as success,
                                    // which keeps it apart from RESULT_OK and from the
                                    // RESULT_CANCELED set by the back key.
                                    PayActivity.this.setResult(10, intent2);
                                    PayActivity.this.finish();
                                    break;
                                default:
                                    switch (i) {
                                        case 15:
                                            // Opens web payment with request code 10; its outcome
                                            // comes back through onActivityResult as 10, 11 or a
                                            // server check.
                                            RouterUtils.toWebPay(PayActivity.this.getActivity(), (String) message.obj, 10);
                                            return true;
                                        case 17:
                                            PayActivity.this.checkPayStatus();
                                            break;
                                        default:
                                            z = false;
                                            break;
                                    }
                            }
                    }
                    return z;
                }
            });
            // Stays hidden until the address is loaded; refreshAddressView decides visibility
            // afterwards.
            this.addressArea.setVisibility(8);
            // Checks run in this order: agreement, then address, then the hot-sale delay. Without
            // a required agreement it opens the agreement screen with request 12 and stops; after
            // accepting there, the user has to tap pay again.
            this.payBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int delay;
                    if (!PayActivity.this.lecture.isNeedAgreement() || PayActivity.this.agreementAccepted) {
                        if (PayActivity.this.lecture.isHasAddress() && PayActivity.this.address == null) {
                            PayActivity.this.dialogManager.show(DismissAddressDialog.class, null);
                            return;
                        }
                        // Shows the order dialog before any delay, so the wait is covered.
                        // Cancelling that dialog finishes the whole page.
                        PayActivity.this.clientHandler.sendEmptyMessage(1);
                        // The random wait applies only to lecture type 4 and only while the
                        // configured hot-sale delay is positive.
                        if (PayActivity.this.lecture.getType() == 4 && ConfigManager.getInstance().getHotSaleDelay() > 0) {
                            if (PayActivity.this.failCount > 1) {
                                ConfigManager configManager = ConfigManager.getInstance();
                                // After two or more failures it uses the fail delay from the
                                // config params, or 0 when no config is loaded.
                                delay = configManager.config == null ? 0 : configManager.config.getParams().getHotSaleFailDelay();
                            } else {
                                delay = ConfigManager.getInstance().getHotSaleDelay();
                            }
                            // Hot sale: wait a random number of seconds before creating the order
                            long seconds = delay > 0 ? new Random().nextInt(delay) + 1 : 0L;
                            // Example: delay 5 gives nextInt(5) in 0..4, plus 1, so 1 to 5 seconds
                            // and a timer of 1000 to 5000 ms. Delay 0 gives a zero-length timer,
                            // whose onFinish calls createOrder right away.
                            new CountDownTimer(seconds * 1000L, 1000L) {
                                @Override
                                public final void onFinish() {
                                    PayActivity.this.createOrder();
                                }

                                @Override
                                public final void onTick(long millisUntilFinished) {
                                }
                            }.start();
                            return;
                        }
                        PayActivity.this.createOrder();
                        return;
                    }
                    RouterUtils.toAgreement(PayActivity.this.getActivity(), PayActivity.this.kePrefix, PayActivity.this.lecture.getId(), true, 12);
                }
            });
            // Switching channels during the hot-sale wait still takes effect, because the id is
            // read only in onPostExecute.
            this.payChannelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(RadioGroup radioGroup, int i) {
                    PayActivity.this.payChannelId = i;
                }
            });
            this.addAddressView.setProfileArrow(R.drawable.arrow_right_orange_normal);
            // Opens the address editor with mode 1 and no address under request 11; its result is
            // handled in onActivityResult.
            this.addAddressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EventLogger.getInstance().logEvent(PayActivity.this.getBaseContext(), "fb_lecture_pay_address_new");
                    EventLogger.getInstance().logAction("lecture_order_page", "edit_address", "");
                    ActivityUtils.toEditAddress((Activity) PayActivity.this.getActivity(), 1, (Address) null, 11);
                }
            });
            // Tapping the detail area opens the same editor with mode 2 and the current address,
            // also under request 11.
            this.addressDetailArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EventLogger.getInstance().logEvent(PayActivity.this.getActivity(), "fb_lecture_class_address");
                    EventLogger.getInstance().logAction("lecture_order_page", "edit_address", "");
                    ActivityUtils.toEditAddress(PayActivity.this.getActivity(), 2, PayActivity.this.address, 11);
                }
            });
            this.productNameView.setText(this.lecture.getTitle());
            // Product and total both show the same formatted pay price. A price of exactly 0 hides
            // the channel choice because free orders skip payment.
            float payPrice = this.lecture.getPayPrice();
            String str = PriceFormatter.format(payPrice);
            this.productMoneyView.setText(str);
            this.totalMoneyView.setText(str);
            if (payPrice == 0.0f) {
                this.payChannelArea.setVisibility(8);
            }
            // addressLoaded is still false here, since only the later load callback sets it, so at
            // this point this block always hides the area.
            if (this.lecture.isHasAddress() && this.addressLoaded) {
                this.addressArea.setVisibility(0);
                if (this.address == null) {
                    this.addAddressView.setVisibility(0);
                    this.addressAddDivider.setVisibility(0);
                    this.addressDetailArea.setVisibility(8);
                    this.addressDetailAreaDivider.setVisibility(8);
                } else {
                    this.addAddressView.setVisibility(8);
                    this.addressAddDivider.setVisibility(8);
                    this.addressDetailArea.setVisibility(0);
                    this.addressDetailAreaDivider.setVisibility(0);
                    this.addressNameView.setText(this.address.getName());
                    this.addressPhoneView.setText(this.address.getPhone());
                    this.addressFullyView.setText("收货地址：" + this.address.getFullyAddress());
                }
            } else {
                this.addressArea.setVisibility(8);
            }
            if (this.userInfo == null) {
                this.userArea.setVisibility(8);
            } else {
                // Gender 0 picks the first label and every other value picks the second.
                this.userNameView.setText(String.format("%s（%s）", this.userInfo.getName(), this.userInfo.getGender() == 0 ? "男" : "女"));
                this.userPhoneView.setText(String.format("电话：%s", this.userInfo.getPhone()));
                String str2 = this.userInfo.getId_number();
                // Masks the ID number as its first four characters, thirteen asterisks and its
                // last character; for example "ABCDEFGHIJ" shows as "ABCD*************J". It
                // assumes at least four characters.
                this.userIdentificationView.setText(String.format("身份证号：%s*************%s", str2.substring(0, 4), str2.substring(str2.length() - 1, str2.length())));
                this.userTicketView.setText(String.format("准考证号：%s", this.userInfo.getTicket_number()));
                this.userArea.setVisibility(0);
            }
            // The default address loads under RefreshDataDialog. onSuccess stores whatever address
            // the result holds, possibly null, and onFinish marks the load done, closes the dialog
            // and redraws the address views.
            if (this.lecture.isHasAddress()) {
                this.dialogManager.show(RefreshDataDialog.class, null);
                new AddressDefaultApi() {
                    @Override
                    protected final void onSuccess(ApiResult apiResult) {
                        super.onSuccess((AddressDefaultApi.ApiResult) apiResult);
                        PayActivity.this.address = apiResult.getAddress();
                    }

                    @Override
                    protected final void onFinish() {
                        super.onFinish();
                        PayActivity.this.addressLoaded = true;
                        PayActivity.this.dialogManager.dismiss(RefreshDataDialog.class);
                        PayActivity.this.refreshAddressView();
                    }
                }.call(getActivity());
                return;
            }
            return;
        }
        finishWithError();
    }

    /**
     * Logs a banner or a normal back event, then finishes with RESULT_CANCELED (0); onStop
     * afterwards cancels any order creation still running.
     */
    @Override
    public void onBackPressed() {
        if (isFromBanner()) {
            EventLogger.getInstance().logEvent(getActivity(), "fb_banner_pay_back");
        } else {
            EventLogger.getInstance().logEvent(getActivity(), "fb_pay_back");
        }
        setResult(0);
        finish();
    }

    /**
     * Shows the address area only when the lecture needs an address and the load has finished.
     * Inside it, a null address shows the add row and its divider; otherwise the detail area and
     * its divider show with name, phone and full address. Used after the load and after each
     * editor result.
     */
    final void refreshAddressView() {
        if (this.lecture.isHasAddress() && this.addressLoaded) {
            this.addressArea.setVisibility(0);
            if (this.address == null) {
                this.addAddressView.setVisibility(0);
                this.addressAddDivider.setVisibility(0);
                this.addressDetailArea.setVisibility(8);
                this.addressDetailAreaDivider.setVisibility(8);
                return;
            }
            this.addAddressView.setVisibility(8);
            this.addressAddDivider.setVisibility(8);
            this.addressDetailArea.setVisibility(0);
            this.addressDetailAreaDivider.setVisibility(0);
            this.addressNameView.setText(this.address.getName());
            this.addressPhoneView.setText(this.address.getPhone());
            this.addressFullyView.setText("收货地址：" + this.address.getFullyAddress());
            return;
        }
        this.addressArea.setVisibility(8);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Request 10 comes from web payment, 11 from the address editor and 12 from the agreement
     * screen. Requests 10 and 11 are consumed here, while 12 and unknown requests also pass to the
     * superclass.
     */
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        boolean z;
        switch (i) {
            case 10:
                z = true;
                // Web result 1 means paid (10) and 2 means failed (11); any other result, the back
                // key included, falls back to asking the server.
                if (1 == i2) {
                    this.clientHandler.sendEmptyMessage(10);
                    break;
                } else if (2 == i2) {
                    this.clientHandler.sendEmptyMessage(11);
                    break;
                } else {
                    checkPayStatus();
                    break;
                }
            case 11:
                z = true;
                // An edit result (-1) is used only when it carries an address (a Serializable
                // extra); without one the current address stays. Result 1000 clears the address
                // and shows the add row again.
                if (-1 == i2) {
                    // An editor result of -1 without an address extra keeps the current address;
                    // 1000 clears it and shows the add row again.
                    Address picked = (Address) intent.getSerializableExtra("address");
                    if (picked != null) {
                        this.address = picked;
                        refreshAddressView();
                        break;
                    }
                } else if (1000 == i2) {
                    this.address = null;
                    refreshAddressView();
                    break;
                }
                break;
            case 12:
                z = false;
                if (-1 == i2) {
                    // Counts as accepted only when the extra is true; RESULT_OK without the extra
                    // reads as false.
                    this.agreementAccepted = intent.getBooleanExtra("agreement", false);
                    break;
                }
                break;
            default:
                z = false;
                break;
        }
        if (z) {
            return;
        }
        super.onActivityResult(i, i2, intent);
    }

    /**
     * Cancelling stops order creation when the page leaves the foreground. A cancelled AsyncTask
     * runs onCancelled instead of onPostExecute, so no payment starts.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (this.createOrderTask != null) {
            this.createOrderTask.cancel(true);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.weixinPayReceiver);
        super.onDestroy();
    }

    /**
     * Cancels any earlier task first, so repeated taps do not start two creations. The request
     * runs on a worker thread, and onPostExecute picks the next step on the main thread.
     */
    final void createOrder() {
        if (this.createOrderTask != null) {
            this.createOrderTask.cancel(true);
        }
        this.createOrderTask = new AsyncTask<Void, Void, Boolean>() {
            private String errorMessage;

            private Boolean doRequest() {
                try {
                    // Reset to 0 so that an order without exam-taker info sends 0. When userInfo
                    // exists, it is registered first and the returned id is sent with the order.
                    PayActivity.this.userInfoId = 0L;
                    if (PayActivity.this.userInfo != null) {
                        PayActivity.this.userInfoId = ((Integer) new UserInfoApi(PayActivity.this.kePrefix, PayActivity.this.lecture.getId(), PayActivity.this.userInfo).syncCall(PayActivity.this.getActivity())).intValue();
                    }
                    // A lecture that needs an address reads address.getId(); the pay button only
                    // gets here while address is set.
                    PayActivity.this.addressId = PayActivity.this.lecture.isHasAddress() ? PayActivity.this.address.getId() : 0L;
                    // Free lectures create no order here; onPostExecute sends them to
                    // SubmitOrderTask instead.
                    if (!PayActivity.this.isFreePay()) {
                        PayActivity.this.payOrder = (PayOrder) new CreateOrderApi(PayActivity.this.kePrefix, PayActivity.this.lecture.getId(), PayActivity.this.addressId, PayActivity.this.userInfoId).syncCall(PayActivity.this.getActivity());
                        PayActivity.this.orderId = PayActivity.this.payOrder.getId();
                        return true;
                    }
                    return true;
                } catch (ApiErrorException e) {
                    // The server's message is kept for code 3; other exceptions leave errorMessage
                    // null, so the handler shows its fallback prompt.
                    this.errorMessage = e.errorMessage;
                    ThrowableExtension.printStackTrace(e);
                    return false;
                } catch (Exception e2) {
                    ThrowableExtension.printStackTrace(e2);
                    return false;
                }
            }

            @Override
            protected final Boolean doInBackground(Void[] voidArr) {
                return doRequest();
            }

            @Override
            protected final void onPostExecute(Boolean bool) {
                Boolean bool2 = bool;
                super.onPostExecute(bool2);
                if (!bool2.booleanValue()) {
                    Message.obtain(PayActivity.this.clientHandler, 3, this.errorMessage).sendToTarget();
                    return;
                }
                if (!PayActivity.this.isFreePay()) {
                    // The WeChat button id starts WeixinPayThread; every other id starts
                    // AlipayThread. The event names depend on whether the page was opened from a
                    // banner.
                    switch (PayActivity.this.payChannelId) {
                        case R.id.pay_channel_weixin:
                            new WeixinPayThread().start();
                            if (PayActivity.this.isFromBanner()) {
                                EventLogger.getInstance().logEvent(PayActivity.this.getActivity(), "fb_banner_wechat_pay");
                                break;
                            } else {
                                EventLogger.getInstance().logEvent(PayActivity.this.getActivity(), "fb_pay_wechat");
                                EventLogger.getInstance().logActionWithValue("lecture_order_page", "submit", "wechat", (int) PayActivity.this.lecture.getPayPrice());
                                break;
                            }
                        default:
                            new AlipayThread().start();
                            if (PayActivity.this.isFromBanner()) {
                                EventLogger.getInstance().logEvent(PayActivity.this.getActivity(), "fb_banner_alipay");
                                break;
                            } else {
                                EventLogger.getInstance().logEvent(PayActivity.this.getActivity(), "fb_pay_alipay");
                                EventLogger.getInstance().logActionWithValue("lecture_order_page", "submit", "alipay", (int) PayActivity.this.lecture.getPayPrice());
                                break;
                            }
                    }
                } else {
                    // The order dialog stays up until SubmitOrderTask posts 10 or 11, which closes
                    // it.
                    PayActivity.this.new SubmitOrderTask().execute(new Void[0]);
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * Shows RefreshDataDialog and asks the server whether this lecture is paid, posting 10 if it
     * is and 11 if not. An exception thrown while starting the call is logged the same way as
     * unpaid and posts 11.
     */
    final void checkPayStatus() {
        this.dialogManager.show(RefreshDataDialog.class, null);
        try {
            new PayStatusApi(this.kePrefix, String.valueOf(this.lecture.getId())) {
                @Override
                protected final void onSuccess(ApiResult apiResult) {
                    if (apiResult.isPaid()) {
                        PayActivity.this.clientHandler.sendEmptyMessage(10);
                    } else {
                        PayActivity.this.logPayStatusFail(PayActivity.this.getPayChannelName());
                        PayActivity.this.clientHandler.sendEmptyMessage(11);
                    }
                }
            }.call(getActivity());
        } catch (Exception e) {
            logPayStatusFail(getPayChannelName());
            this.clientHandler.sendEmptyMessage(11);
        }
    }

    /**
     * Compares the float exactly with 0.0f, so any non-zero price such as 0.01 goes through paid
     * ordering.
     */
    private boolean isFreePay() {
        return this.lecture != null && this.lecture.getPayPrice() == 0.0f;
    }

    /**
     * The event name is the channel name plus "_status_fail", for example "weichat_status_fail",
     * with orderId as its parameter.
     */
    private void logPayStatusFail(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderId", String.valueOf(this.orderId));
        EventLogger.getInstance().logEventWithParams(getActivity(), str + "_status_fail", hashMap);
    }

    /**
     * Both radio-button ids map to "weichat"; any other id gives "unknown".
     */
    final String getPayChannelName() {
        String name = "unknown";
        switch (this.payChannelId) {
            case R.id.pay_channel_alipay:
            case R.id.pay_channel_weixin:
                name = "weichat";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Null-safe exact match on "banner"; it selects the fb_banner_* event names throughout the
     * page.
     */
    private boolean isFromBanner() {
        return this.from != null && this.from.equals("banner");
    }

    /**
     * Submits a free order with the addressId and userInfoId stored by createOrder, posting 10 on
     * success and 11 after an ApiException or RequestAbortedException.
     */
    public final class SubmitOrderTask extends AsyncTask<Void, Void, Void> {
        private PayActivity activity = PayActivity.this;

        @Override
        protected final Void doInBackground(Void[] voidArr) {
            try {
                new SubmitOrderApi(this.activity.kePrefix, this.activity.lecture.getId(), 0, 1, this.activity.addressId, this.activity.userInfoId).syncCall(this.activity.getActivity());
                this.activity.clientHandler.sendEmptyMessage(10);
                return null;
            } catch (ApiException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (RequestAbortedException e2) {
                ThrowableExtension.printStackTrace(e2);
            }
            this.activity.clientHandler.sendEmptyMessage(11);
            return null;
        }
    }

    /**
     * Runs in two stages on its own thread: it first fetches the signed Alipay parameters for
     * payOrder, then builds the order string and pays. A failure in the first stage posts 3 and
     * keeps the page open; a failure in the second stage posts 11 and finishes it.
     */
    final class AlipayThread extends Thread {
        private PayActivity activity = PayActivity.this;

        AlipayThread() {
        }

        @Override
        public final void run() {
            super.run();
            PayAlipayInfo payAlipayInfo = null;
            try {
                payAlipayInfo = (PayAlipayInfo) new AlipayInfoApi(this.activity.kePrefix, String.valueOf(this.activity.payOrder.getId()), "").syncCall(this.activity.getActivity());
                String tag = PayActivity.TAG;
                // Code 2 closes the order dialog once the parameters have arrived, before the
                // Alipay UI appears.
                this.activity.clientHandler.sendEmptyMessage(2);
            } catch (ApiErrorException e) {
                Message.obtain(this.activity.clientHandler, 3, e.errorMessage).sendToTarget();
                return;
            } catch (Exception e1) {
                this.activity.clientHandler.sendEmptyMessage(3);
                return;
            }
            try {
                String orderInfo = buildOrderInfo(payAlipayInfo);
                String orderTag = PayActivity.TAG;
                String orderMessage = "orderInfo: " + orderInfo;
                // pay returns the raw result string synchronously, so this worker thread waits for
                // the user to finish in Alipay.
                String result = new AlipayTask(this.activity.getActivity()).pay(orderInfo);
                String resultTag = PayActivity.TAG;
                String resultMessage = "alipay result: " + result;
                AlipayResult alipayResult = new AlipayResult(result);
                // "9000" is handled as success and posts 17 for a server check. "6001" is handled
                // as a cancel: it only logs, and the page stays open. Any other status logs a
                // failure and posts 11.
                if ("9000".equals(alipayResult.resultStatus)) {
                    this.activity.clientHandler.sendEmptyMessage(17);
                    if (this.activity.isFromBanner()) {
                        EventLogger.getInstance().logEvent(this.activity.getActivity(), "fb_banner_alipay_success");
                    } else {
                        EventLogger.getInstance().logEvent(this.activity.getActivity(), "fb_pay_alipay_success");
                    }
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("课程名称", this.activity.lecture.getTitle());
                    hashMap.put("课程价格", String.valueOf(this.activity.lecture.getPayPrice()));
                    hashMap.put("支付渠道", "支付宝");
                    hashMap.put("点击来源", this.activity.from);
                    EventLogger.getInstance().trackEvent("支付成功", hashMap);
                } else if ("6001".equals(alipayResult.resultStatus)) {
                    if (this.activity.isFromBanner()) {
                        EventLogger.getInstance().logEvent(this.activity.getActivity(), "fb_banner_alipay_cancel");
                    } else {
                        EventLogger.getInstance().logEvent(this.activity.getActivity(), "fb_pay_alipay_cancel");
                    }
                } else {
                    if (this.activity.isFromBanner()) {
                        EventLogger.getInstance().logEvent(this.activity.getActivity(), "fb_banner_alipay_fail");
                    } else {
                        HashMap<String, String> hashMap2 = new HashMap<>();
                        hashMap2.put("orderId", String.valueOf(this.activity.orderId));
                        hashMap2.put("errorCode", alipayResult.resultStatus);
                        EventLogger.getInstance().logEventWithParams(this.activity.getActivity(), "fb_pay_alipay_fail", hashMap2);
                    }
                    this.activity.clientHandler.sendEmptyMessage(11);
                }
            } catch (Exception e2) {
                // Any exception while building or paying logs error code -10000 and finishes
                // through 11.
                ThrowableExtension.printStackTrace(e2);
                if (this.activity.isFromBanner()) {
                    EventLogger.getInstance().logEvent(this.activity.getActivity(), "fb_banner_alipay_fail");
                } else {
                    HashMap<String, String> hashMap3 = new HashMap<>();
                    hashMap3.put("orderId", String.valueOf(this.activity.orderId));
                    hashMap3.put("errorCode", "-10000");
                    EventLogger.getInstance().logEventWithParams(this.activity.getActivity(), "fb_pay_alipay_fail", hashMap3);
                }
                this.activity.clientHandler.sendEmptyMessage(11);
            }
        }

        /**
         * Joins key="value" pairs with & in a fixed order and skips null fields. Only the sign is
         * URL-encoded as UTF-8, and sign_type comes last. Example: charset "utf-8" and body "X"
         * with everything else null give _input_charset="utf-8"&body="X".
         */
        private String buildOrderInfo(PayAlipayInfo payAlipayInfo) {
            String str = "";
            if (payAlipayInfo.get_input_charset() != null) {
                str = "_input_charset=\"" + payAlipayInfo.get_input_charset() + "\"";
            }
            if (payAlipayInfo.getBody() != null) {
                str = str + "&body=\"" + payAlipayInfo.getBody() + "\"";
            }
            if (payAlipayInfo.getIt_b_pay() != null) {
                str = str + "&it_b_pay=\"" + payAlipayInfo.getIt_b_pay() + "\"";
            }
            if (payAlipayInfo.getNotify_url() != null) {
                str = str + "&notify_url=\"" + payAlipayInfo.getNotify_url() + "\"";
            }
            if (payAlipayInfo.getOut_trade_no() != null) {
                str = str + "&out_trade_no=\"" + payAlipayInfo.getOut_trade_no() + "\"";
            }
            if (payAlipayInfo.getPartner() != null) {
                str = str + "&partner=\"" + payAlipayInfo.getPartner() + "\"";
            }
            if (payAlipayInfo.getPayment_type() != null) {
                str = str + "&payment_type=\"" + payAlipayInfo.getPayment_type() + "\"";
            }
            if (payAlipayInfo.getSeller_id() != null) {
                str = str + "&seller_id=\"" + payAlipayInfo.getSeller_id() + "\"";
            }
            if (payAlipayInfo.getService() != null) {
                str = str + "&service=\"" + payAlipayInfo.getService() + "\"";
            }
            if (payAlipayInfo.getSubject() != null) {
                str = str + "&subject=\"" + payAlipayInfo.getSubject() + "\"";
            }
            if (payAlipayInfo.getTotal_fee() != null) {
                str = str + "&total_fee=\"" + payAlipayInfo.getTotal_fee() + "\"";
            }
            if (payAlipayInfo.getSign() != null) {
                try {
                    // If encoding throws, the sign pair is left out and the rest of the string is
                    // still returned.
                    str = str + "&sign=\"" + URLEncoder.encode(payAlipayInfo.getSign(), "UTF-8") + "\"";
                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            return payAlipayInfo.getSign_type() != null ? str + "&sign_type=\"" + payAlipayInfo.getSign_type() + "\"" : str;
        }
    }

    /**
     * Fetches the WeChat prepay parameters for the order and sends a PayReq through the WeChat
     * SDK. The result comes back later as a "pay.weixin" broadcast to the receiver, not to this
     * thread.
     */
    final class WeixinPayThread extends Thread {
        private PayActivity activity = PayActivity.this;

        WeixinPayThread() {
        }

        @Override
        public final void run() {
            super.run();
            PayWeixinInfo payWeixinInfo = null;
            try {
                // Taken from payOrder again so that failure events here carry the order id.
                this.activity.orderId = this.activity.payOrder.getId();
                PayWeixinInfo loadedInfo = (PayWeixinInfo) new WeixinPayInfoApi(this.activity.kePrefix, String.valueOf(this.activity.orderId)).syncCall(this.activity.getActivity());
                String tag = PayActivity.TAG;
                String orderMessage = "Pay weixin order:" + loadedInfo.toString();
                this.activity.clientHandler.sendEmptyMessage(2);
                payWeixinInfo = loadedInfo;
            } catch (ApiErrorException e) {
                ThrowableExtension.printStackTrace(e);
                // Server errors post 3 with their message, and other exceptions post 3 without
                // one; either way the page stays open for a retry.
                Message.obtain(this.activity.clientHandler, 3, e.errorMessage).sendToTarget();
                return;
            } catch (Exception e2) {
                ThrowableExtension.printStackTrace(e2);
                this.activity.clientHandler.sendEmptyMessage(3);
                return;
            }
            try {
                PayReq payReq = new PayReq();
                payReq.appId = payWeixinInfo.getAppid();
                payReq.partnerId = payWeixinInfo.getPartnerid();
                payReq.prepayId = payWeixinInfo.getPrepayid();
                // Stored before sendReq so that the broadcast for this request matches it in the
                // receiver.
                this.activity.weixinPrepayId = payReq.prepayId;
                payReq.packageValue = payWeixinInfo.getPackage();
                payReq.nonceStr = payWeixinInfo.getNoncestr();
                payReq.timeStamp = payWeixinInfo.getTimestamp();
                payReq.sign = payWeixinInfo.getSign();
                IWXAPI wxApi = WXAPIFactory.createWXAPI(this.activity.getActivity(), null);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                wxApi.sendReq(payReq);
            } catch (Exception e3) {
                // An exception while building or sending the request logs error code -999999 and
                // finishes through 11.
                ThrowableExtension.printStackTrace(e3);
                if (this.activity.isFromBanner()) {
                    EventLogger.getInstance().logEvent(this.activity.getActivity(), "fb_banner_wechat_fail");
                } else {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("orderId", String.valueOf(this.activity.orderId));
                    hashMap.put("errorCode", "-999999");
                    EventLogger.getInstance().logEventWithParams(this.activity.getActivity(), "fb_pay_wechat_fail", hashMap);
                }
                this.activity.clientHandler.sendEmptyMessage(11);
            }
        }
    }

    /**
     * Shown when pay is tapped while the lecture needs an address and none is set. The message and
     * confirm text come from resources, and the cancel text is null.
     */
    public static class DismissAddressDialog extends DefaultAlertDialogFragment {
        @Override
        protected final String getMessage() {
            return getString(R.string.pay_no_address_alert);
        }

        @Override
        protected final String getConfirmText() {
            return getString(R.string.btn_know);
        }

        @Override
        protected final String getCancelText() {
            return null;
        }
    }

    /**
     * Progress dialog covering order creation and the hot-sale wait. Cancelling it finishes the
     * whole page.
     */
    public static class GenOrderDialog extends FbProgressDialogFragment {
        @Override
        protected final String getMessage() {
            return getString(R.string.pay_gen_order);
        }

        @Override
        protected void onCancel() {
            super.onCancel();
            getActivity().finish();
        }
    }

    /**
     * Progress dialog for the address load and the pay-status check. Codes 10 and 11 and the
     * address callback dismiss it.
     */
    public static class RefreshDataDialog extends FbProgressDialogFragment {
        @Override
        protected final String getMessage() {
            return getString(R.string.reload_data);
        }
    }
}

/*
 * Drives the trial-to-purchase flow of a training camp. It decides when the join, congratulation,
 * buy, finish-reminder and abort-pay dialogs appear, keeps per-user, per-product "already shown"
 * flags in one preference file, and logs tracking events around each dialog. Most entry points
 * take a CampHomeStatus and return the opened Dialog, or null when a guard fails. The
 * congratulation and finish-reminder paths end in showTrialBuyDialog, whose confirm callback can
 * claim the activity coupon, fetch the product and route to the pay page.
 */
package com.vallenix.android.training_camp.home.trial;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.business.salecenter.data.Product;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.training_camp.home.CampHomeStatus;
import com.vallenix.android.training_camp.home.TrainingCampHomeViewModel;

import java.util.Collection;
import java.util.Locale;

import unnamed.AbortPayDialog;
import unnamed.BaseDialog;
import unnamed.CampApi;
import java.util.function.Consumer;
import unnamed.CouponFormatter;
import unnamed.CouponUtils;
import unnamed.DataResource;
import io.reactivex.disposables.Disposable;
import unnamed.EventTracker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import unnamed.PrefStore;
import unnamed.PurchaseChecker;
import unnamed.RouteRequest;
import unnamed.Router;
import io.reactivex.schedulers.Schedulers;
import unnamed.TrialBuyDialog;
import unnamed.TrialJoinDialog;
import unnamed.UserSession;
import androidx.lifecycle.ViewModelProvider;

public class TrialLogic {

    // Preference keys are scoped to the current user and product.
    public static String prefKey(String key, long productId) {
        // E.g. key "trial_join_showed", user id 1001 and product 42 give
        // "trial_join_showed_1001_42".
        return key + "_" + UserSession.getInstance().getUserId() + "_" + productId;
    }

    /**
     * Carries the product id, trial join time and timing label to the pay page as the
     * "payStatistics" route parameter; trackPayEvent reads the same fields.
     */
    public static class TrialPayStatistics extends BaseData {
        public long productId;
        public long trialJoinTime;
        public String timing;

        public TrialPayStatistics(long productId, long trialJoinTime, String timing) {
            this.productId = productId;
            this.trialJoinTime = trialJoinTime;
            this.timing = timing;
        }
    }

    /**
     * Fills the shared tracker instance after init(), so callers add their extra fields and log
     * before building another event. A null status adds only the timing, and a null timing adds no
     * timing_type.
     */
    public static EventTracker createTrialStatistics(String timing, CampHomeStatus status) {
        EventTracker statistics = EventTracker.getInstance();
        statistics.init();
        if (status != null) {
            TrialCoupon coupon = status.getTrialCoupon();
            statistics.putNumber("product_id", status.getProductId());
            statistics.putLong("try_start_time", status.getTrialJoinTime());
            // The first flag needs a user coupon still before its end time. The second only checks
            // the activity deadline, whether or not a user coupon exists.
            statistics.putNumber("try_coupon_effective", coupon != null && coupon.isUserCouponAvailable() ? 1 : 0);
            statistics.putNumber("try_coupon_available", coupon != null && coupon.isInActivityTime() ? 1 : 0);
        }
        if (timing != null) {
            statistics.putString("timing_type", timing);
        }
        return statistics;
    }

    /**
     * status must not be null; its timing is put even when null.
     */
    public static void trackPayEvent(String event, TrialPayStatistics status) {
        EventTracker statistics = EventTracker.getInstance();
        statistics.init();
        statistics.putNumber("product_id", status.productId);
        statistics.putLong("try_start_time", status.trialJoinTime);
        statistics.putString("timing_type", status.timing);

        statistics.logEvent(event);
    }

    public static boolean isQuestionNotShown(long productId) {
        // Each flag reads false until its setter has run once for this user and product.
        return PrefStore.get("com.vallenix.android.training_camp.pref", prefKey("question_do_not_showed", productId), false);
    }

    public static void setQuestionNotShown(long productId) {
        PrefStore.put("com.vallenix.android.training_camp.pref", prefKey("question_do_not_showed", productId), true);
    }

    public static boolean isFinishTrialRemindShown(long productId) {
        return PrefStore.get("com.vallenix.android.training_camp.pref", prefKey("finish_trial_remind_showed", productId), false);
    }

    public static void setFinishTrialRemindShown(long productId) {
        PrefStore.put("com.vallenix.android.training_camp.pref", prefKey("finish_trial_remind_showed", productId), true);
    }

    public static boolean isTrialJoinShown(long productId) {
        return PrefStore.get("com.vallenix.android.training_camp.pref", prefKey("trial_join_showed", productId), false);
    }

    public static void setTrialJoinShown(long productId) {
        PrefStore.put("com.vallenix.android.training_camp.pref", prefKey("trial_join_showed", productId), true);
    }

    public static float getTaskPendingMoney(long productId) {
        // Defaults to 0, which leaves the reward part out of the congratulation text.
        return PrefStore.get("com.vallenix.android.training_camp.pref", prefKey("task_pending_money", productId), 0.0F);
    }

    public static void setTaskPendingMoney(long productId, float money) {
        PrefStore.put("com.vallenix.android.training_camp.pref", prefKey("task_pending_money", productId), money);
    }

    /**
     * The request is asynchronous, and the coupon is stored on status only on success. A dialog
     * opened before it returns reads whatever coupon status held at that moment, possibly null.
     */
    public static void loadTrialCoupon(FbActivity activity, CampHomeStatus status) {
        CampApi.getInstance().getTrialCoupon(status.getCoursePrefix(), status.getProductId())
                .subscribe(new BaseRspObserver<TrialCoupon>(activity) {

                    @Override
                    public void onSuccess(@NonNull TrialCoupon trialCoupon) {
                        status.setTrialCoupon(trialCoupon);
                    }
                });
    }

    public static Dialog showTrialJoinDialog(Context context, DialogManager dialogManager, CampHomeStatus status) {
        if (isTrialJoinShown(status.getProductId())) {
            return null;
        }
        // The shown flag is written in the dialog's callback, not when the dialog opens.
        BaseDialog dialog = new TrialJoinDialog(context, dialogManager, status.getTrialExerciseCount(), aVoid -> setTrialJoinShown(status.getProductId()));
        dialog.show();
        return dialog;
    }

    /**
     * Builds the message from three optional parts: at least 5 finished questions, a score ratio
     * of at least 0.65 (printed with two decimals, so 0.7 shows as 0.70), and pending reward money
     * above 0. E.g. 3 questions, ratio 0.5 and no money add nothing, so the fallback sentence is
     * used. The fixed renewal sentence is always appended.
     */
    public static Dialog showTrialCongratsDialog(FbActivity activity, CampHomeStatus status) {
        if (status == null || !status.isTrial()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int finishQuestionCount = status.getFinishQuestionCount();
        if (finishQuestionCount >= 5) {
            sb.append("完成<").append(finishQuestionCount).append("题>，");
        }
        float scoreRatio = status.scoreRatio;
        if (scoreRatio >= 0.65f) {
            sb.append("<正确率").append(String.format(Locale.getDefault(), "%.2f", scoreRatio)).append(">，");
        }
        float pendingMoney = getTaskPendingMoney(status.getProductId());
        if (pendingMoney > 0) {
            sb.append("获得<").append(CouponUtils.formatAmount(pendingMoney)).append("元奖励>，");
        }
        // The greeting prefix is added only when at least one part was appended.
        if (sb.length() > 0) {
            sb.insert(0, "恭喜你");
        } else {
            sb.append("特训营带你快速掌握重要考点，打破上分瓶颈。");
        }
        sb.append("续费全部关卡，满70分得最高299元奖励！");
        // No callback is passed; the buy dialog's own handling still claims, pays and logs.
        return showTrialBuyDialog(activity, status, sb.toString(), null);
    }

    public static Dialog showTrialDialogFromHome(FbActivity activity) {
        // Reads the status held by the home view model in this activity's store and returns null
        // when there is no value or the data is not a CampHomeStatus.
        LiveData<? extends DataResource> liveData = new ViewModelProvider(activity).get(TrainingCampHomeViewModel.class).getStatusLiveData();
        if (liveData.getValue() == null || !(liveData.getValue().getData() instanceof CampHomeStatus)) {
            return null;
        }
        ((CampHomeStatus) liveData.getValue().getData()).setLastTrialRenewRemindTiming("返回首页");
        return showTrialCongratsDialog(activity, (CampHomeStatus) liveData.getValue().getData());
    }

    public static Dialog showAbortPayDialog(FbActivity activity, CampHomeStatus status) {
        // Suppressed for good once the question flag is set, either by onAbortPay or by a
        // successful reason submission.
        if (isQuestionNotShown(status.getProductId())) {
            return null;
        }
        if (status.getTrialAbortPayReasons() == null) {
            return null;
        }
        BaseDialog abortPayDialog = new AbortPayDialog(activity, status.getTrialAbortPayReasons(), new AbortPayDialog.AbortPayListener() {
            @Override
            public void onSubmit(Collection<TrialAbortPayReasons.AbortPayReason> reasons, String other) {
                // Chosen ids are joined with commas, e.g. 4 and 9 give "4,9"; no selection gives
                // "".
                StringBuilder sb = new StringBuilder();
                for (TrialAbortPayReasons.AbortPayReason r : reasons) {
                    sb.append(r.getReasonId()).append(",");
                }
                if (sb.length() > 0) {
                    sb.delete(sb.length() - 1, sb.length());
                }
                submitAbortReasons(activity, status.getCoursePrefix(), status.getProductId(), sb.toString(), other);
                // The click event is logged right after the request starts, without waiting for
                // its response.
                EventTracker evt = createTrialStatistics(status.getLastTrialRenewRemindTiming(), status);
                evt.putString("try_answer_id", sb.toString());
                evt.logEvent("try_question_window_click");
            }

            @Override
            public void onAbortPay() {
                skipQuestionReminder(status.getProductId());
            }
        });
        abortPayDialog.show();
        // The impression event is logged only after the dialog is shown.
        createTrialStatistics(status.getLastTrialRenewRemindTiming(), status).logEvent("try_question_window");
        return abortPayDialog;
    }

    public static Dialog showFinishTrialRemindDialog(FbActivity activity, CampHomeStatus status) {
        // Status code 8 is required together with a trial status, and the remind appears once per
        // user and product.
        if (status == null || !status.isTrial() || status.getStatus() != 8 ||
                TrialLogic.isFinishTrialRemindShown(status.getProductId())) {
            return null;
        }
        // The flag is written before the dialog opens, so dismissing it does not bring it back.
        TrialLogic.setFinishTrialRemindShown(status.getProductId());
        status.setLastTrialRenewRemindTiming("试用完瞬间");
        return TrialLogic.showTrialCongratsDialog(activity, status);
    }

    public static Dialog showTrialBuyDialog(FbActivity activity, CampHomeStatus status, String content, Consumer<Boolean> callback) {
        if (status == null || !status.isTrial()) {
            return null;
        }
        // The coupon is captured when the dialog opens. The click handler uses that same object
        // both for the label and for deciding whether to claim.
        TrialCoupon coupon = status.getTrialCoupon();
        BaseDialog trialBuyDialog = new TrialBuyDialog(activity, content, coupon, result -> {
            if (callback != null) {
                callback.accept(result);
            }
            if (result) {
                // Claiming happens only for an available activity coupon; a held user coupon goes
                // straight to loading the product.
                claimCouponAndPay(activity, status, status.getLastTrialRenewRemindTiming(), coupon != null && coupon.isActivityAvailable());
            }
            EventTracker evt = createTrialStatistics(status.getLastTrialRenewRemindTiming(), status);
            // Logs the formatted coupon on confirm, or the decline text otherwise.
            evt.putString("try_buy_click_content", result ? CouponFormatter.format(coupon) : "暂不需要");
            evt.logEvent("try_buy_window_click");
        });
        trialBuyDialog.show();
        createTrialStatistics(status.getLastTrialRenewRemindTiming(), status).logEvent("try_buy_window");
        return trialBuyDialog;
    }

    public static void skipQuestionReminder(long productId) {
        setQuestionNotShown(productId);
    }

    public static void submitAbortReasons(FbActivity activity, String coursePrefix, long productId, String reasonIds, String reason) {
        postAbortReasons(activity, coursePrefix, productId, reasonIds, reason);
    }

    public static void postAbortReasons(FbActivity activity, String coursePrefix, long productId, String reasonIds, String reason) {
        // The progress dialog opens on subscribe and closes in onFinish. Success sets the question
        // flag, so the abort-pay dialog does not appear again for this product.
        CampApi.getInstance().submitAbortReasons(coursePrefix, productId, reasonIds, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRspObserver<Boolean>(activity) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        activity.getDialogManager().showProgress(activity, "");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.getDialogManager().dismissProgress();
                    }

                    @Override
                    public void onSuccess(@NonNull Boolean aBoolean) {
                        TrialLogic.skipQuestionReminder(productId);
                        ToastUtils.showShort("提交成功");
                    }
                });
    }

    // Optionally claims the activity coupon first, then loads the product and opens the pay page.
    public static void claimCouponAndPay(FbActivity activity, CampHomeStatus status, String timing, boolean claim) {
        // When claim is false the chain starts with TRUE and goes straight to the product request.
        // Otherwise the claim response first triggers a coupon reload and is then mapped to its
        // Boolean data.
        Observable.just(claim)
                .flatMap(c -> {
                    if (c) {
                        return CampApi.getInstance().claimCoupon(status.getCoursePrefix(), status.getProductId())
                                .doOnNext(t -> TrialLogic.loadTrialCoupon(activity, status))
                                .map(BaseRsp::getData);
                    } else {
                        return Observable.just(Boolean.TRUE);
                    }
                })
                .flatMap(ok -> {
                    // A failed claim only shows a toast; the product is still loaded and the pay
                    // page can still open.
                    if (!ok) {
                        ToastUtils.showShort("领取优惠券失败");
                    }
                    return CampApi.getInstance().getCampProduct(status.getCoursePrefix(), status.getProductId());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRspObserver<Product>(activity) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        activity.getDialogManager().showProgress(activity, "");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.getDialogManager().dismissProgress();
                    }

                    @Override
                    public void onSuccess(@NonNull Product product) {
                        // Routes to the pay page only when the check's first value is true;
                        // otherwise a toast is shown and nothing opens.
                        if (PurchaseChecker.check(product).first) {
                            // The timing passed in, not the status's current label, is what
                            // reaches the pay statistics.
                            TrialPayStatistics statistics = new TrialPayStatistics(status.getProductId(),
                                    status.getTrialJoinTime(), timing);
                            RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
                            builder.path("/trainingCamp/pay");
                            builder.param("tiCourse", status.getCoursePrefix());
                            builder.param("product", product);
                            builder.param("payStatistics", statistics);
                            builder.requestCode(2022);
                            Router.getInstance().open(activity, builder.build());
                        } else {
                            ToastUtils.showShort("该特训营已过续费期，请购买最新一期");
                        }
                    }
                });
    }
}

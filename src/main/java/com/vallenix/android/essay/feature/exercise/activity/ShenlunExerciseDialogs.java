/*
 * Static helpers that show alert dialogs for the essay exercise screens through the activity's
 * dialog manager. showConcurrentDeviceDialog does network work itself. Continuing uploads the
 * current answers to take the exercise lock and then reloads the exercise into the shared
 * ExerciseState; giving up finishes the activity. The other dialogs override only onPositiveClick,
 * so the caller's Runnable runs only from the positive button. showBuyMemberDialog opens the
 * member payment route, tagged with a source string built from the sheet type, before it runs its
 * own callback.
 */
package com.vallenix.android.essay.feature.exercise.activity;

import androidx.annotation.NonNull;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.vip.data.UniUser;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.HttpException;

import unnamed.ExerciseApi;
import unnamed.ExerciseApiFactory;
import unnamed.ExerciseTypes;
import unnamed.JsonUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.RouteRequest;
import unnamed.Router;
import io.reactivex.schedulers.Schedulers;
import androidx.core.util.Consumer;

public class ShenlunExerciseDialogs {
    /**
     * onFail receives the HTTP status code when the lock request or the reload fails with an
     * HttpException.
     */
    public static void showConcurrentDeviceDialog(BaseActivity activity, ShenlunExerciseViewModel.ExerciseState exerciseState, final String tiCourse,
                                                  Consumer<Integer> onFail) {
        AlertDialog.Helper.show(activity, activity.getDialogManager(),
                "当前有另外一台设备正在答题，如果选择继续答题，则保存当前作答和另一设备的其它作答内容；如果选择放弃作答，则退出当前答题，仅保存另一设备的作答进度",
                "", "继续作答", "放弃作答", false, new AlertDialog.Callback() {
                    @Override
                    public void onNegativeClick() { // 放弃作答
                        activity.finish();
                    }

                    @Override
                    public void onPositiveClick() { // 继续作答
                        // Reads the exercise held in the state when the button is pressed, not
                        // when the dialog was opened.
                        final Exercise exercise = exerciseState.getExercise();

                        // The body is the JSON of every current user answer, taken from the map's
                        // values.
                        RequestBody body = RequestBody.create(
                                MediaType.parse("application/json; charset=UTF-8"),
                                JsonUtils.toJson(exercise.getUserAnswers().values())
                        );

                        ExerciseApi api = ExerciseApiFactory.create(tiCourse);

                        // The lock counts only with HTTP 200 and a body equal to Boolean.TRUE. Any
                        // other status becomes an HttpException, and any other body, null
                        // included, becomes an ApiRspContentException. Only after a lock is the
                        // exercise fetched again from the server.
                        api.lock(exercise.getId(), body).flatMap(rsp -> {
                            if (rsp.code() != 200) {
                                throw new HttpException(rsp);
                            }

                            if (!Boolean.TRUE.equals(rsp.body())) {
                                throw new ApiRspContentException(
                                        0,
                                        "require exercise lock fail"
                                );
                            }

                            return api.getExercise(exercise.getId());

                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiObserverNew<Exercise>() {

                                    @Override
                                    public void onFailed(Throwable e) {
                                        // Only HTTP failures reach onFail. Everything else,
                                        // including the lock-content exception, goes to the
                                        // observer's default handling.
                                        if (e instanceof HttpException) {
                                            onFail.accept(((HttpException) e).code());
                                            return;
                                        }

                                        super.onFailed(e);
                                    }

                                    @Override
                                    public void onSuccess(Exercise exercise) {
                                        // Swaps the exercise inside the existing ExerciseState
                                        // object; this path posts no new LiveData value.
                                        exerciseState.setExercise(exercise);
                                    }
                                });
                    }
                }
        );
    }

    /**
     * onConfirm runs only when the positive button is pressed.
     */
    public static void showQuitConfirmDialog(BaseActivity activity, Runnable onConfirm) {
        new AlertDialog.Builder(activity).setContextView(activity.getDialogManager())
                .setTitle("退出后答案将会保存，确定退出？")
                .setNotText("取消")
                .setOkText("确定")
                .setAlertDialogCallback(new AlertDialog.Callback() {
                    @Override
                    public void onPositiveClick() {
                        onConfirm.run();
                    }
                })
                .build().show();
    }

    /**
     * onSuccess runs right after the payment route is opened, not after any purchase finishes. The
     * source tag depends on the sheet type; for questionId 15 on a sheet that is neither Tjpg nor
     * Pdpg it is "dtpg_jiaojuan_shenlun_15".
     */
    public static void showBuyMemberDialog(BaseActivity activity, int sheetType, long questionId, Runnable onSuccess) {
        new AlertDialog.Builder(activity).setContextView(activity.getDialogManager())
                .setTitle("当前账号仅可以练习，购买会员后可提交答案并批改")
                .setNotText("先保存")
                .setOkText("去购买")
                .setAlertDialogCallback(new AlertDialog.Callback() {
                    @Override
                    public void onPositiveClick() {
                        String fbSource;
                        // Tjpg is tested before Pdpg. A Pdpg tag carries no question id.
                        if (ExerciseTypes.isTjpg(sheetType)) {
                            fbSource = String.format("tjpg_jiaojuan_%s_%s", "shenlun", questionId);
                        } else if (ExerciseTypes.isPdpg(sheetType)) {
                            fbSource = String.format("pdpg_jiaojuan_%s", "shenlun");
                        } else {
                            fbSource = String.format("dtpg_jiaojuan_%s_%s", "shenlun", questionId);
                        }

                        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                                .path("/member/pay")
                                .param("tiCourse", "shenlun")
                                .param("fb_source", fbSource)
                                .build();

                        Router.getInstance().open(activity, request);
                        onSuccess.run();
                    }
                })
                .build().show();
    }

    public static void showSubmitConfirmDialog(BaseActivity activity, @NonNull Runnable onConfirm) {
        new AlertDialog.Builder(activity).setContextView(activity.getDialogManager())
                .setTitle("确定提交答案？交卷后将无法修改")
                .setNotText("取消")
                .setOkText("确定")
                .setAlertDialogCallback(new AlertDialog.Callback() {
                    @Override
                    public void onPositiveClick() {
                        onConfirm.run();
                    }
                })
                .build().show();
    }

    public static void showPdpgCorrectCountDialog(BaseActivity activity, UniUser user, @NonNull Runnable onConfirm) {
        // Shows the user's current count; this dialog only confirms and does not consume the count
        // itself.
        String message = "你的免费片段批改次数为" + user.getPdpgCorrectCount() + "，提交将消耗1次次数";
        new AlertDialog.Builder(activity)
                .setTitle(message)
                .setNotText("取消")
                .setOkText("确认提交")
                .setContextView(activity.getDialogManager())
                .setAlertDialogCallback(new AlertDialog.Callback() {
                    @Override
                    public void onPositiveClick() {
                        onConfirm.run();
                    }
                })
                .build().show();
    }

    public static void showAlreadySubmittedDialog(BaseActivity activity, Runnable onConfirm) {
        // Not cancelable and given no negative text, so its one handled action is the positive
        // button.
        new AlertDialog.Builder(activity)
                .setContextView(activity.getDialogManager())
                .setTitle("练习已经交卷")
                .setNotText(null)
                .setIsCancelable(false)
                .setOkText("确定")
                .setAlertDialogCallback(new AlertDialog.Callback() {
                    @Override
                    public void onPositiveClick() {
                        onConfirm.run();
                    }
                })
                .build().show();
    }


    public static void showSubmittedOnOtherDeviceDialog(BaseActivity activity, Runnable onConfirm) {
        // Unlike the already-submitted dialog, this one leaves cancelability at the builder's
        // setting.
        new AlertDialog.Builder(activity)
                .setContextView(activity.getDialogManager())
                .setTitle("该套试卷已在其它设备上完成批改，请在批改历史中查看报告")
                .setNotText(null)
                .setOkText("确定")
                .setAlertDialogCallback(new AlertDialog.Callback() {
                    @Override
                    public void onPositiveClick() {
                        onConfirm.run();
                    }
                })
                .build().show();
    }

    public static void showAutoSubmitTipDialog(BaseActivity activity, @NonNull Runnable onConfirm) {
        // The title comes from a string resource, and the dialog is not cancelable.
        new AlertDialog.Builder(activity)
                .setOkText("确定")
                .setIsCancelable(false)
                .setNotText(null)
                .setContextView(activity.getDialogManager())
                .setTitle(activity.getString(R.string.mini_jam_auto_submit_tip))
                .setAlertDialogCallback(new AlertDialog.Callback() {
                    @Override
                    public void onPositiveClick() {
                        onConfirm.run();
                    }
                })
                .build().show();
    }

    public static void showUnfinishedSubmitDialog(BaseActivity activity, @NonNull Runnable onConfirm) {
        // onConfirm runs only on the positive button; cancelling leaves the exercise untouched.
        new AlertDialog.Builder(activity)
                .setContextView(activity.getDialogManager())
                .setTitle("你还有题目未做完，确定交卷吗？")
                .setNotText("取消")
                .setOkText("确定")
                .setAlertDialogCallback(new AlertDialog.Callback() {
                    @Override
                    public void onPositiveClick() {
                        onConfirm.run();
                    }
                })
                .build().show();
    }
}

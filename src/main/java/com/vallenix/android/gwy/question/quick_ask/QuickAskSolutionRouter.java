/*
 * A route handler that decides which quick-ask solution screen to open for askId. It first
 * resolves the context to an FbActivity and declines the route if there is none. It then fetches
 * the question while showing a progress dialog, and routes on to either the shenlun analysis page
 * or the normal solution page. The chatIdentify parameter is forwarded to whichever page is
 * chosen.
 */
package com.vallenix.android.gwy.question.quick_ask;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.question.common.extra_service.quick_ask.QuickAskQuestion;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import unnamed.ActivityUtils;
import unnamed.AnswerTypes;
import unnamed.QuickAskApis;
import unnamed.RouteCallback;
import unnamed.RouteHandler;
import unnamed.Router;
import unnamed.RouteRequest;
import io.reactivex.disposables.Disposable;

@Route(value = "/quickAsk/solution/{askId}", priority = 1)
public class QuickAskSolutionRouter implements RouteHandler {

    @PathVariable
    public long askId;
    @RequestParam
    public String chatIdentify;

    @Override
    public boolean handle(Context context, RouteRequest request, RouteCallback callback) {
        Activity activity = ActivityUtils.findActivity(context);
        // Returning false reports that this handler did not take the request; it is needed because
        // the progress dialog and the observer both need an FbActivity.
        if (!(activity instanceof FbActivity)) {
            return false;
        }
        final FbActivity fbActivity = (FbActivity) activity;

        // The request runs asynchronously: handle returns true before the question arrives, and
        // the onward route happens later in onSuccess.
        QuickAskApis.api().getQuestion(askId).subscribe(new BaseRspObserver<QuickAskQuestion>(fbActivity) {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The progress dialog is shown as soon as the subscription starts.
                fbActivity.getDialogManager().showProgress(fbActivity, "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish dismisses the dialog, so the progress indicator is cleared when the
                // request finishes.
                fbActivity.getDialogManager().dismissProgress();
            }

            @Override
            public void onSuccess(@NonNull QuickAskQuestion data) {
                String url;
                UserAnswer userAnswer = data.getUserAnswer();
                // All three must hold to pick the analysis page: a user answer exists, its type is
                // a writing answer, and the course prefix is exactly "shenlun". Any other case
                // goes to the normal solution page.
                if (userAnswer != null
                        && AnswerTypes.isWritingAnswer(userAnswer.getAnswer().getType())
                        && data.getTikuPrefix().equals("shenlun")) {
                    url = String.format("/quickAsk/shenlunAnalysis/%s", askId);
                } else {
                    // This URL matches QuickAskSolutionActivity's route, so that activity opens
                    // with the same askId.
                    url = String.format("/quickAsk/normalSolution/%s", askId);
                }
                Router routeManager = Router.getInstance();
                RouteRequest.Builder builder = new RouteRequest.Builder();
                builder.url(url);
                // chatIdentify is passed through unchanged as a request parameter.
                builder.addParam("chatIdentify", chatIdentify);
                routeManager.route(activity, builder.build());
            }
        });

        return true;
    }

}

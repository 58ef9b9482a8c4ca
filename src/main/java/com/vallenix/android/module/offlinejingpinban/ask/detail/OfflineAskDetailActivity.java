/*
 * Shows one ask thread. It fetches the ask by the id taken from the route path, keeps the raw
 * detail in a field, maps it to display data, and binds the buttons and the chat list. The
 * follow-up and rating buttons open dialogs whose callbacks send requests to the ask API. The
 * observers of those requests call back into this activity to dismiss the shared progress
 * indicator and to reload the detail. loadDetail runs from onCreate and again after each
 * successful follow-up or rating.
 */
package com.vallenix.android.module.offlinejingpinban.ask.detail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineAskDetailActivityBinding;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskAddItemModel;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskCommentModel;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskDetail;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Collections;

import unnamed.AppendAskDialog;
import unnamed.CommentAskDialog;
import unnamed.OfflineAskApi;
import unnamed.RouteRequest;
import unnamed.Router;

/**
 * 问题详情页
 */

@Route("/offline/jingpinban/askDetail/{askId}")
public class OfflineAskDetailActivity extends BaseActivity {
    @PathVariable
    public long askId;

    @ViewBinding
    public JpbOfflineAskDetailActivityBinding binding;

    /**
     * Shared by both dialogs and both observers. A progress indicator is shown before each request
     * and dismissed by the observer that handles that request.
     */
    public final DialogManager dialogManager = new DialogManager(getLifecycle(), true);
    /**
     * Null until the first fetch maps a response. The dialog and related-question actions return
     * early while it is null.
     */
    public OfflineAskDetail detail;

    public final void showAppendDialog() {
        // The follow-up request needs the subject id, so the dialog is not shown when there is no
        // subject.
        if (detail == null || detail.getSubject() == null) {
            return;
        }

        AppendAskDialog dialog = new AppendAskDialog(this, dialogManager, (d, content) -> {
            // 追问提问，回调
            dialogManager.showProgress(this, "");
            // The third argument is an empty list. The ask id comes from the fetched detail, not
            // from the askId route field.
            OfflineAskAddItemModel addItemModel = new OfflineAskAddItemModel(detail.getSubject().getId(), content, Collections.emptyList(), detail.getAskId());
            OfflineAskApi.getInstance().addAskItem(addItemModel).subscribe(new AppendAskObserver(this, this, d));
        });
        dialog.show();
    }

    public final void showCommentDialog() {
        if (detail == null) {
            return;
        }
        CommentAskDialog commentAskDialog = new CommentAskDialog(this, dialogManager, (d, score) -> {
            // 评价答疑服务回调
            dialogManager.showProgress(this, "");
            OfflineAskCommentModel model = new OfflineAskCommentModel(detail.getAskId(), score);
            OfflineAskApi.getInstance().commentAsk(model).subscribe(new CommentObserver(this, this, d));
        });
        commentAskDialog.show();
    }

    public final void loadDetail() {
        dialogManager.showProgress(this, "");
        OfflineAskApi.getInstance().getAskDetail(askId)
                .map(rsp -> {
                    // The raw detail is stored inside map, before conversion, so later button
                    // clicks read the same response the views were bound from.
                    detail = rsp.getDataWhenSuccess();
                    return AskDetailUiData.mapFrom(detail);
                })
                .subscribe(new BaseObserver<AskDetailUiData>(this) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialogManager.dismissProgress();
                    }

                    @Override
                    public void onSuccess(@NonNull AskDetailUiData askDetailUiData) {
                        bindDetail(askDetailUiData);
                    }
                });
    }

    public final void bindDetail(AskDetailUiData data) {
        // Each bind resets visibility from the flags and reassigns the listeners, so rebinding
        // after a reload replaces the old handlers instead of adding more.
        binding.relatedQuestion.setVisibility(data.isHasQuestion() ? View.VISIBLE : View.GONE);
        binding.relatedQuestion.setOnClickListener(v -> {
            openRelatedQuestion();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.appendAsk.setVisibility(data.isCanAppend() ? View.VISIBLE : View.GONE);
        binding.appendAsk.setOnClickListener(v -> {
            showAppendDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.actionBtnContainer.setVisibility(data.isCanComment() ? View.VISIBLE : View.GONE);
        // A finished ask offers only rating the service. An open ask offers rating together with
        // ending the question.
        binding.actionBtn.setText(data.isFinished() ? "评价答疑服务" : "评价并结束提问");
        binding.actionBtn.setOnClickListener(v -> {
            showCommentDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        AskDetailAdapter.setupRecyclerView(binding.chatContent, data.isHasQuestion());
        // A new adapter is built on every load. The list then scrolls to the last item so the
        // newest message is visible.
        AskDetailAdapter askDetailAdapter = new AskDetailAdapter(data.getContentList());
        binding.chatContent.setAdapter(askDetailAdapter);
        binding.chatContent.scrollToPosition(askDetailAdapter.getItemCount() - 1);
    }

    public final void openRelatedQuestion() {
        // Returns silently when there is no related question to pass to the solution page.
        if (detail == null || detail.getRelatedQuestion() == null) { return; }
        Router router = Router.getInstance();
        RouteRequest.Builder builder = new RouteRequest.Builder();
        builder.path("/quickAsk/solution/0");
        builder.addParam("quickAskQuestion", detail.getRelatedQuestion());
        router.open(this, builder.build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.back.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The binding is used right after super.onCreate, so it must already be set by then. The
        // first fetch starts here.
        loadDetail();
    }
}

/*
 * Shows a recommended-assistant screen inside the login flow. On create it fetches AssistantInfo
 * for the channel, poserId and screen size, then fills the background and tip and stores wechatId.
 * After that it reveals an animated button. Tapping the button copies the id, reports the action
 * and opens InstructorDialog. Opening the app from that dialog sets wechatOpened through the
 * listener, and onResume then hands control to LoginNavigator. A failed fetch is treated as a tap
 * on skip.
 */
package com.vallenix.android.module.account.login.instructor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.account.MarketApi;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;
import com.opensource.svgaplayer.SVGAImageView;

import unnamed.ActivityUtils;
import unnamed.BaseDialog;
import unnamed.Logger;
import unnamed.ImageLoader;
import unnamed.LoginNavigator;
import unnamed.R;
import unnamed.StringUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import unnamed.ToastUtils;
import unnamed.WindowUtils;
import unnamed.ThirdPartySdks;

public class RecommendInstructorActivity extends BaseActivity {

    @BindView
    ImageView background;

    @BindView
    View skip;

    @BindView
    TextView wechatIdText;

    @BindView
    SVGAImageView actionView;

    /**
     * The router fills these from request parameters, and both are passed unchanged to
     * getAssistantInfo.
     */
    @RequestParam
    String channel;

    @RequestParam
    int poserId;

    private InstructorDialog instructorDialog;

    /**
     * Null until the fetch succeeds; while it is empty, onActionViewClicked does nothing.
     */
    private String wechatId;

    /**
     * Only the dialog's listener sets this. onResume reads it to continue the flow after the user
     * returns from the other app.
     */
    private boolean wechatOpened = false;

    @Override
    public int getLayoutId() {
        return R.layout.account_instructor_activity;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lambda is cast to OpenWechatListener because onOpenWechatClicked casts its listener
        // to that type; a plain BaseDialog.Listener would throw ClassCastException there.
        instructorDialog = new InstructorDialog(this, dialogManager, (OpenWechatListener) () -> RecommendInstructorActivity.this.markWechatOpened());
        skip.setOnClickListener(v -> RecommendInstructorActivity.this.onSkipClicked(v));
        actionView.setOnClickListener(v -> RecommendInstructorActivity.this.onActionViewClicked(v));
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The screen size in pixels is sent as the width and height query values, for example 1080
        // and 2340 on a display of that size.
        MarketApi.create().getAssistantInfo(channel, poserId, displayMetrics.widthPixels, displayMetrics.heightPixels).subscribe(new ApiObserverNew<BaseRsp<AssistantInfo>>(this) {
            @Override
            public void onSuccess(BaseRsp<AssistantInfo> rsp) {
                // The background image and the tip text come from the contentV1 block, while the
                // id comes from the top level of the response.
                ImageLoader.with(RecommendInstructorActivity.this.getActivity()).load(rsp.getData().getInstructorContent().getPicUrl()).into(background);
                wechatIdText.setText(rsp.getData().getInstructorContent().getAssistantTip());
                wechatId = rsp.getData().getWechatId();
                // The button is made visible only after the bundled SVGA asset parses. If parsing
                // fails, only a log line is written, and skip stays the way forward.
                new SVGAParser(RecommendInstructorActivity.this.getActivity()).parse("account_instructor_btn.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        actionView.setVisibility(View.VISIBLE);
                        actionView.setImageDrawable(drawable);
                        actionView.startAnimation();

                    }

                    @Override
                    public void onError() {
                        Logger.log("recommend_instructor","pause assets error");
                    }

                });
            }
            @Override
            public void onError(Throwable e) {
                // A failed fetch triggers skip's click listener, so the flow moves to the next
                // login step without showing this screen's content.
                skip.performClick();
            }
        });
    }

    private void markWechatOpened(){
        wechatOpened = true;
    }

    private void onSkipClicked(View view) {
        LoginNavigator.getInstance().navigateNext(this);
    }

    /**
     * Copies the id to the clipboard under the label "Label", reports action code 0 and shows the
     * dialog. Taps before the fetch succeeds are ignored.
     */
    private void onActionViewClicked(View view){
        if(!StringUtils.isEmpty(wechatId)){
            MarketApi.create().reportUserAction(AssistantInfo.USER_ACTION_COPY_WECHAT_ID).subscribe();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", wechatId);
            clipboard.setPrimaryClip(clip);
            instructorDialog.show();
        }
    }

    /**
     * Left empty so the back key cannot leave this screen; only skip or the dialog flow move on.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every resume, including the first. wechatOpened stays false until the
        // app has been launched from the dialog, and the dialog is dismissed before then. So this
        // fires only after the user comes back from the other app, and it shows progress while the
        // next step loads.
        if(!instructorDialog.isShowing() && wechatOpened){
            dialogManager.showProgress(this,"");
            LoginNavigator.getInstance().navigateNext(getActivity());
        }
    }

    @Override
    public void setupWindow() {
        WindowUtils.makeTranslucent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);
        WindowUtils.applyLightStatusBar(getWindow());
    }

    /**
     * Extending BaseDialog.Listener lets this be passed as the dialog's callback and cast back in
     * onOpenWechatClicked.
     */
    public interface OpenWechatListener extends BaseDialog.Listener {
        void openWechatClicked();
    }

    public static class InstructorDialog extends BaseDialog {

        public InstructorDialog(Context context, DialogManager dialogManager, BaseDialog.Listener callbackAction) {
            super(context, dialogManager, callbackAction);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            View content = LayoutInflater.from(getContext()).inflate(R.layout.account_instructor_dialog, null);

            content.findViewById(R.id.open_wechat_btn).setOnClickListener(v -> InstructorDialog.this.onOpenWechatClicked(v));
            content.findViewById(R.id.skip).setOnClickListener(v -> InstructorDialog.this.onSkipClicked(v));
            Group blankGroup = (Group)content.findViewById(R.id.blank);
            // Each view referenced by the blank Group gets the same dismiss handler.
            for (int id : blankGroup.getReferencedIds()) {
                content.findViewById(id).setOnClickListener(v -> InstructorDialog.this.onBlankClicked(v));
            }
            setContentView(content);
        }

        private void onOpenWechatClicked(View view){
            // The report is sent before any check, so it goes out even when the app cannot be
            // opened.
            MarketApi.create().reportUserAction(AssistantInfo.USER_ACTION_OPEN_WECHAT).subscribe();
            // The launcher activity of the named package is started in a new task only when the
            // API object exists and reports the app as installed. Otherwise a toast appears and
            // the dialog stays open.
            if(ThirdPartySdks.getWxApi() != null && ThirdPartySdks.getWxApi().isWXAppInstalled()){
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");

                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                ActivityUtils.getActivity(view).startActivity(intent);
                // Dismissing before calling the listener means the dialog is already closed when
                // onResume runs on the user's return.
                dismiss();
                if(listener != null){
                    ((OpenWechatListener)listener).openWechatClicked();
                }
            } else {
                ToastUtils.show("无法跳转到微信");
            }

        }

        private void onSkipClicked(View view){
            dismiss();
        }

        private void onBlankClicked(View view){
            dismiss();
        }
    }

}

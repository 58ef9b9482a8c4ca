/*
 * Shows one secret paper: its title, description image, buyer and answer counts, a buy button, an
 * answer-or-report button and a share action. Each onResume calls loadData, which cancels any
 * running AsyncTask and shows a loading dialog. In the background it fetches the paper info, the
 * pay info for status 1 and the image. onPostExecute then refreshes the views from the shared
 * mijuanInfo and payInfo fields. Until a load succeeds, the answer button is disabled and the buy
 * button and share action are hidden, so their click handlers run only with mijuanInfo set.
 */
package com.vallenix.android.uni.feature.mijuan;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.helpdeskdemo.R;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.ke.activity.LoadingDataDialog;
import com.vallenix.android.module.share.ShareFragment;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.uni.logic.CourseSetManager;

import unnamed.CourseManager;
import unnamed.EventLogger;
import unnamed.ImageLoader;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlConfig;

public class MijuanDetailActivity extends BaseActivity {
    @ViewId(R.id.title_bar)
    TitleBar titleBar;
    @ViewId(R.id.title)
    TextView titleView;
    @ViewId(R.id.student_count)
    TextView buyNumView;
    @ViewId(R.id.desc)
    ImageView descImageView;
    @ViewId(R.id.buy_btn)
    View buyBtn;
    @ViewId(R.id.answer_num)
    TextView answerNumView;
    @ViewId(R.id.answer_btn)
    TextView answerBtn;
    /**
     * Assigned by the background task and read on the main thread by the click handlers and view
     * updaters; null until the first fetch returns.
     */
    private MijuanInfo mijuanInfo;
    /**
     * Fetched only when the paper status is 1, so it stays null for other statuses unless an
     * earlier load set it.
     */
    private MijuanPayInfoApi.MijuanPayInfo payInfo;
    /**
     * The running load, kept so that a new load or onDestroy can cancel it.
     */
    private AsyncTask loadTask;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mijuan_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the data is fetched
        // again each time the screen comes back to the front.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so the
        // destroyed views are not updated and the loading dialog is still dismissed.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    private void initViews() {
        // 8 is View.GONE and 0 is View.VISIBLE; every data-driven view starts hidden or disabled
        // until onPostExecute fills it in.
        this.buyNumView.setVisibility(8);
        this.descImageView.setVisibility(8);
        this.buyBtn.setVisibility(8);
        setAnswerButtonState(false);
        this.answerNumView.setVisibility(8);
        this.titleBar.setRightVisible(false);
        this.buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only after updateBuyViews showed the button, which needs a loaded
                // payInfo, so mijuanInfo is set here.
                ActivityUtils.toPay(MijuanDetailActivity.this.getActivity(), (long) MijuanDetailActivity.this.mijuanInfo.getClassId(), "secretPaper");
                EventLogger.getInstance().logEvent(MijuanDetailActivity.this.getActivity(), "fb_mijuan_pay");
            }
        });
        this.answerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int paperId;
                // A positive exerciseStatus opens the report for the stored exercise id, which
                // matches the report label chosen in getAnswerButtonTextRes.
                if (MijuanDetailActivity.this.mijuanInfo.getExerciseStatus() > 0) {
                    int courseId = CourseManager.getInstance().getCurrentCourseId();
                    ActivityUtils.toReport(MijuanDetailActivity.this.getActivity(), courseId, MijuanDetailActivity.this.mijuanInfo.getExerciseId());
                    EventLogger.getInstance().logEvent(MijuanDetailActivity.this.getActivity(), "fb_mijuan_enter_report");
                    return;
                }
                // canAnswer keeps the button disabled when the paper meta is null, so an enabled
                // button normally passes a real paper id.
                if (MijuanDetailActivity.this.mijuanInfo.getPaperMeta() == null) {
                    paperId = 0;
                } else {
                    paperId = MijuanDetailActivity.this.mijuanInfo.getPaperMeta().getId();
                }
                ActivityUtils.toAnswer(MijuanDetailActivity.this.getActivity(), MijuanDetailActivity.this.mijuanInfo.getExerciseId(), paperId);
                EventLogger.getInstance().logEvent(MijuanDetailActivity.this.getActivity(), "fb_mijuan_answer");
            }
        });
        this.titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onRightClick() {
                ShareInfo info = new ShareInfo();
                // Falls back to the generic secret-paper string when the title is empty; the share
                // text is the share description with the share URL appended.
                info.setTitle(StringUtils.isEmpty(MijuanDetailActivity.this.mijuanInfo.getTitle()) ? MijuanDetailActivity.this.getString(R.string.exercise_secret_paper) : MijuanDetailActivity.this.mijuanInfo.getTitle());
                info.setDescription(MijuanDetailActivity.this.mijuanInfo.getShareText());
                info.setJumpUrl(UrlConfig.getMijuanShareUrl());
                info.setText(MijuanDetailActivity.this.mijuanInfo.getShareText() + UrlConfig.getMijuanShareUrl());
                Bundle args = new Bundle();
                args.putSerializable(ShareInfo.class.getName(), info);
                MijuanDetailActivity.this.mContextDelegate.showDialog(ShareFragment.class, args);
                EventLogger.getInstance().logEvent(MijuanDetailActivity.this.getActivity(), "fb_mijuan_share");
            }
        });
    }

    private void updateAnswerButton() {
        setAnswerButtonState(canAnswer());
    }

    /**
     * The label comes from getAnswerButtonTextRes independently of canAnswer. For example, an
     * unpaid status-1 paper shows the continue-task label on a disabled gray button.
     */
    private void setAnswerButtonState(boolean canAnswer) {
        this.answerBtn.setText(getAnswerButtonTextRes());
        if (canAnswer) {
            this.answerBtn.setEnabled(true);
            this.answerBtn.setBackgroundResource(R.drawable.bg_important_button);
            this.answerBtn.setTextColor(getResources().getColor(R.color.text_white));
            return;
        }
        this.answerBtn.setEnabled(false);
        this.answerBtn.setBackgroundResource(R.drawable.bg_disable_button);
        this.answerBtn.setTextColor(getResources().getColor(R.color.text_gray));
    }

    private void updateAnswerNum() {
        // Hidden when there is no paper meta; otherwise shows the meta's exercise count with the
        // number highlighted by setCountText.
        if (this.mijuanInfo == null || this.mijuanInfo.getPaperMeta() == null) {
            this.answerNumView.setVisibility(8);
            return;
        }
        this.answerNumView.setVisibility(0);
        setCountText(this.answerNumView, this.mijuanInfo.getPaperMeta().getExerciseCount(), R.string.given_answer_count);
    }

    /**
     * The checks run in order: no info, no paper meta or an id of 0 or less, and status 3 each
     * give the not-available label. After that, a positive exerciseStatus picks the report label
     * over the task label.
     */
    private int getAnswerButtonTextRes() {
        if (this.mijuanInfo == null) {
            return R.string.exercise_secret_paper_not_available;
        }
        if (this.mijuanInfo.getPaperMeta() == null || this.mijuanInfo.getPaperMeta().getId() <= 0) {
            return R.string.exercise_secret_paper_not_available;
        }
        if (this.mijuanInfo.getStatus() == 3) {
            return R.string.exercise_secret_paper_not_available;
        }
        if (this.mijuanInfo.getExerciseStatus() > 0) {
            return R.string.todo_class_status_continue_report;
        }
        return R.string.todo_class_status_continue_task;
    }

    private boolean canAnswer() {
        if (this.mijuanInfo == null) {
            return false;
        }
        if (this.mijuanInfo.getPaperMeta() == null || this.mijuanInfo.getPaperMeta().getId() <= 0) {
            return false;
        }
        // Status 1 needs a loaded payInfo marked paid, status 2 is answerable without pay info,
        // and any other status, including 3, leaves the button disabled.
        switch (this.mijuanInfo.getStatus()) {
            case 1:
                if (this.payInfo == null || !this.payInfo.getIsPaid()) {
                    return false;
                }
                return true;
            case 2:
                return true;
            default:
                return false;
        }
    }

    private void updateBuyViews() {
        if (this.payInfo == null) {
            this.buyNumView.setVisibility(8);
            this.buyBtn.setVisibility(8);
            return;
        }
        this.buyNumView.setVisibility(0);
        setCountText(this.buyNumView, this.payInfo.getStudentCount(), R.string.user_buy_number);
        boolean showBuyBtn;
        // The buy button shows only for an unpaid paper whose saleStatus is neither -1 nor 1; for
        // example, isPaid false with saleStatus 0 shows it.
        if (this.payInfo.getIsPaid() || this.payInfo.getSaleStatus() == -1 || this.payInfo.getSaleStatus() == 1) {
            showBuyBtn = false;
        } else {
            showBuyBtn = true;
        }
        if (showBuyBtn) {
            this.buyBtn.setVisibility(0);
        } else {
            this.buyBtn.setVisibility(8);
        }
    }

    /**
     * Formats resId with count and colors the range from index 2 up to index digits + 3,
     * exclusive. For count 15 the end is 2 + 2 + 1 = 5, so characters 2 to 4 turn yellow; 34 is
     * Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
     */
    private void setCountText(TextView view, int count, int resId) {
        SpannableStringBuilder str = new SpannableStringBuilder(getString(resId, Integer.valueOf(count)));
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_yellow)), 2, (String.valueOf(count).length() + 2) + 1, 34);
        view.setText(str);
    }

    private void loadDescImage() {
        if (this.mijuanInfo == null) {
            this.descImageView.setVisibility(8);
            return;
        }
        // When the URL was non-empty, the background task already called loadImage for it before
        // this main-thread read.
        Bitmap bitmap = ImageLoader.getInstance().getBitmap(this.mijuanInfo.getImage());
        this.descImageView.setImageBitmap(bitmap);
        this.descImageView.setVisibility(0);
    }

    private void showLoadFailed() {
        ToastUtils.show(R.string.failed_to_load_data);
    }

    private void loadData() {
        // Only one load is tracked at a time; a previous task is cancelled before the new one
        // starts.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
        mContextDelegate.showDialog(LoadingDataDialog.class);
        this.loadTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                boolean success = false;
                try {
                    // A fetch that throws leaves the earlier mijuanInfo and payInfo values in
                    // place.
                    MijuanDetailActivity.this.mijuanInfo = MijuanDetailActivity.this.fetchMijuanInfo();
                    // Pay info is fetched only for status 1, the one status whose answerability in
                    // canAnswer depends on payment.
                    if (MijuanDetailActivity.this.mijuanInfo.getStatus() == 1) {
                        MijuanDetailActivity.this.payInfo = MijuanDetailActivity.this.fetchPayInfo((long) MijuanDetailActivity.this.mijuanInfo.getClassId()).getData();
                    }
                    String imageUrl = MijuanDetailActivity.this.mijuanInfo.getImage();
                    if (!StringUtils.isEmpty(imageUrl)) {
                        MijuanDetailActivity.this.preloadImage(imageUrl);
                    }
                    success = true;
                } catch (Exception e) {
                }
                // Any exception from the fetches is swallowed and reported as false, which
                // onPostExecute turns into a failure toast.
                return Boolean.valueOf(success);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (aBoolean.booleanValue()) {
                    MijuanDetailActivity.this.updateAnswerButton();
                    MijuanDetailActivity.this.updateAnswerNum();
                    MijuanDetailActivity.this.updateBuyViews();
                    MijuanDetailActivity.this.loadDescImage();
                    MijuanDetailActivity.this.titleBar.setRightVisible(true);
                    MijuanDetailActivity.this.titleView.setText(MijuanDetailActivity.this.mijuanInfo.getTitle());
                } else {
                    MijuanDetailActivity.this.showLoadFailed();
                }
                // The loading dialog is dismissed on both success and failure; onCancelled covers
                // the cancelled case.
                MijuanDetailActivity.this.mContextDelegate.dismissDialog(LoadingDataDialog.class);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                MijuanDetailActivity.this.mContextDelegate.dismissDialog(LoadingDataDialog.class);
            }
        };
        this.loadTask.execute(new Void[0]);
    }

    private MijuanInfo fetchMijuanInfo() throws RequestAbortedException, ApiException {
        // Called only from doInBackground, as is fetchPayInfo, so these requests never run on the
        // main thread here.
        return (MijuanInfo) new MijuanCurrInfoApi().syncCall(getActivity());
    }

    private MijuanPayInfoApi.ApiResult fetchPayInfo(long classId) throws RequestAbortedException, ApiException {
        // The request URL is built from the current course set prefix and the paper's class id;
        // the result is cast to the ApiResult that MijuanPayInfoApi.decodeResponse returns.
        return (MijuanPayInfoApi.ApiResult) new MijuanPayInfoApi(CourseSetManager.getInstance().getCurrCourseSetPrefix(), classId).syncCall(getActivity());
    }

    private void preloadImage(String url) throws RequestAbortedException, ApiException {
        ImageLoader.getInstance().loadImage(url);
    }
}

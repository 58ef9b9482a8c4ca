/*
 * Shows one answered interview question from the student's side. On top of what the base
 * correction fragment renders, it adds a status bar for teacher assignment and a panel for
 * spending or buying remark credits. newInstance packs the exercise and question index into
 * arguments, and onCreate unpacks them into fields that later callbacks read. The socket listener,
 * the remark request and the member-state broadcast each update shared state (qaTeacher, exercise
 * status, member counts) and then redraw through updateExerciseStatus, renderTeacher or
 * refreshRemarkState.
 */
package com.vallenix.android.module.interview_qa.student.correction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.business.mnms.student.Api;
import com.vallenix.android.business.vip.data.UserMemberState;
import com.vallenix.android.module.interview_qa.base.InterviewQACorrectionBaseFragment;
import com.vallenix.android.module.interview_qa.data.ExerciseDetail;
import com.vallenix.android.module.interview_qa.data.InterviewQAUserQuestion;
import com.vallenix.android.module.interview_qa.data.SocketExercise;
import com.vallenix.android.module.interview_qa.student.InterviewQAStudentApis;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

import unnamed.SocketEventHub;
import unnamed.SocketManager;
import unnamed.StatsManager;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.EventLogger;

import unnamed.R;
import unnamed.UploadTask;
import unnamed.VideoUploadManager;
import unnamed.MemberManager;
import unnamed.RouteRequest;
import unnamed.RetrofitFactory;
import unnamed.Router;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.RxSchedulers;
import unnamed.FileUtils;
import unnamed.CollectionUtils;
import unnamed.ToastUtils;
import unnamed.DisplayUtils;

/**
 * exerciseId and userQuestion, used throughout, are inherited fields filled in onCreate; the view
 * fields here are assigned by the generated binding class.
 */
public class InterviewQAStudentCorrectionFragment extends InterviewQACorrectionBaseFragment {
    @BindView(R.id.exercise_status_bar)
    ViewGroup exerciseStatusBar;
    @BindView(R.id.exercise_status_icon)
    SVGAImageView exerciseStatusIcon;
    @BindView(R.id.exercise_status_text)
    TextView exerciseStatusText;
    @BindView(R.id.remark_action_btn)
    TextView remarkActionBtn;
    @BindView(R.id.remark_count)
    TextView remarkCountView;
    /**
     * Copied from the exercise in onCreate; when true, the member panel with the apply or buy
     * button replaces the teacher and empty-correction containers.
     */
    private boolean canApplyRemark;
    private String courseSetPrefix;
    private ExerciseDetail exerciseDetail;
    private Teacher qaTeacher;
    /**
     * Stays -1 when no exercise argument is present; only the value 2 makes the remaining-count
     * line visible.
     */
    private int bizType = -1;
    /**
     * Kept so the same instance can be unregistered on re-creation and in onDestroy.
     */
    private SocketEventHub.Listener socketListener;

    /**
     * questionIndex must be a valid index into the exercise's question list, or the get call
     * throws before the fragment is built. Of the arguments stored, onCreate here reads back only
     * the course-set prefix, the exercise and the position.
     */
    public static InterviewQAStudentCorrectionFragment newInstance(String keyPrefix, String courseSetPrefix,
                                                             ExerciseDetail exerciseDetail, int questionIndex) {
        InterviewQAStudentCorrectionFragment fragment = new InterviewQAStudentCorrectionFragment();

        Bundle args = new Bundle();
        args.putString("key.ke.prefix", keyPrefix);
        args.putString("key.courseSet.prefix", courseSetPrefix);
        args.putLong("key.exercise.id", exerciseDetail.getExerciseId());
        args.putParcelable("key.question.correction", exerciseDetail.getUserInterviewQuestions().get(questionIndex));
        args.putParcelable("exercise", exerciseDetail);
        args.putInt("position", questionIndex);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            courseSetPrefix = getArguments().getString("key.courseSet.prefix");
            exerciseDetail = getArguments().getParcelable("exercise");
            int questionIndex = getArguments().getInt("position");
            if(exerciseDetail != null) {
                exerciseId = exerciseDetail.getExerciseId();
                userQuestion = exerciseDetail.getUserInterviewQuestions().get(questionIndex);
                bizType = exerciseDetail.getBizType();
                canApplyRemark = exerciseDetail.isCanApplyRemark();
                qaTeacher = exerciseDetail.getQATeacher();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated can run again for the same fragment, so any earlier listener is
        // unregistered before the new one is added, keeping one registration per fragment.
        if(socketListener != null) {
            SocketManager.getInstance().removeListener(socketListener);
        }
        socketListener = new SocketEventHub.Listener() {
            @Override
            public void onMessage(String type, Object data) {
                // Only EXERCISE messages for this exercise are handled, and only the first teacher
                // is taken: once qaTeacher is set, later messages are ignored.
                if("EXERCISE".equals(type)) {
                    SocketExercise socketExercise = (SocketExercise) data;
                    if(socketExercise.exerciseId == exerciseId) {
                        if(qaTeacher == null) {
                            qaTeacher = socketExercise.teacher;
                            // Posting through the view moves the redraw onto the UI thread's queue
                            // instead of running it inside the socket callback.
                            exerciseStatusBar.post(() -> onTeacherAssigned());
                        }
                    }
                }
            }

            // Draws the teacher, then plays the one-shot match animation, which refreshes the
            // status bar a second later.
            private void onTeacherAssigned() {
                renderTeacher(qaTeacher);
                showMatchedStatus();
            }
        };
        SocketManager.getInstance().addListener(socketListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(socketListener != null) {
            SocketManager.getInstance().removeListener(socketListener);
        }
    }

    @Override
    public void onDataReady() {
        super.onDataReady();
        // qaTeacher may still be null here; the socket listener renders it later, once a teacher
        // is assigned.
        renderTeacher(qaTeacher);
        refreshRemarkState();
        saveCorrectionContainer.setVisibility(View.GONE);
        // 查看点评推荐页面留给状态栏的空间
        scrollView.setPadding(0, DisplayUtils.dp2px(15), 0, 0);
        updateExerciseStatus();
    }

    /**
     * The text changes at once, but the icon changes only after the asset parses; it plays one
     * loop, and after 1000 ms updateExerciseStatus replaces both text and icon with the
     * state-based ones.
     */
    private void showMatchedStatus() {
        exerciseStatusText.setText("匹配成功！");
        SVGAParser parser = new SVGAParser(getContext());
        parser.parse("exercise_status_teacher_assinged.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                exerciseStatusIcon.setImageDrawable(drawable);
                exerciseStatusIcon.setLoops(1);
                exerciseStatusIcon.startAnimation();
                exerciseStatusIcon.postDelayed(() -> refreshStatus(), 1000);
            }

            @Override
            public void onError() {
            }

            private void refreshStatus() {
                updateExerciseStatus();
            }
        });
    }

    /**
     * Picks one of three states, tested in this order. First, a known teacher with status not 4
     * and no teacher correction yet gives the teacher's name and a looping animation. Otherwise
     * status 7 gives the searching text, and anything else hides the bar. Because the teacher case
     * is tested first, status 7 with a teacher already known shows the teacher text.
     */
    protected void updateExerciseStatus() {
        final SVGAParser parser = new SVGAParser(getContext());
        if( exerciseDetail.getStatus() != 4
                && userQuestion.getTeacherQuestionCorrection() == null
                && qaTeacher != null) {
            exerciseStatusBar.setVisibility(View.VISIBLE);
            exerciseStatusText.setText(String.format("已分配%s老师为你点评", qaTeacher.getName()));
            parser.parse("exercise_status_correcting.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    exerciseStatusIcon.setImageDrawable(drawable);
                    // 0 loops keeps the animation repeating, unlike the single loop of the match
                    // animation.
                    exerciseStatusIcon.setLoops(0);
                    exerciseStatusIcon.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } else if(exerciseDetail.getStatus() == 7) {
            exerciseStatusBar.setVisibility(View.VISIBLE);
            exerciseStatusText.setText("正在为您匹配点评老师中…");
            parser.parse("exercise_status_search_teacher.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    exerciseStatusIcon.setImageDrawable(drawable);
                    exerciseStatusIcon.setLoops(0);
                    exerciseStatusIcon.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } else {
            exerciseStatusBar.setVisibility(View.GONE);
        }


        // The swipe listener is installed only for statuses 7 and 3; for other statuses this
        // method sets none.
        if (exerciseDetail.getStatus() == 7
                || exerciseDetail.getStatus() == 3) {
            // 上下滑动时显示或隐藏状态栏
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                private final int slop = DisplayUtils.dp2px(20);
                private int downX;
                private int downY;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = (int) motionEvent.getX();
                            downY = (int) motionEvent.getY();
                            break;
                        // A gesture counts only when it is mostly vertical and longer than slop,
                        // which is 20dp in pixels. Example with a slop of 40px: down at (100,100)
                        // and up at (110,160) gives dx 10 and dy 60, so the bar is shown; up at
                        // (110,40) gives dy -60 and hides it.
                        case MotionEvent.ACTION_UP:
                            int dx = (int) (motionEvent.getX() - downX);
                            int dy = (int) (motionEvent.getY() - downY);
                            if (Math.abs(dy) > Math.abs(dx) && Math.abs(dy) > slop) {
                                if (dy > 0) {
                                    showStatusBar();
                                } else {
                                    hideStatusBar();
                                }
                            }
                            break;
                        default:
                    }
                    // Returning false leaves the event unconsumed, so the scroll view still
                    // scrolls.
                    return false;
                }
            });
        }
    }

    /**
     * Slides the bar from one bar height below into place, making it VISIBLE when the animation
     * starts; a bar that is already VISIBLE is left alone.
     */
    private void showStatusBar() {
        if(exerciseStatusBar.getVisibility() == View.VISIBLE) {
            return;
        }
        Animator anim = ObjectAnimator.ofFloat(exerciseStatusBar, "translationY",
                exerciseStatusBar.getHeight(), 0)
                .setDuration(500);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                exerciseStatusBar.setVisibility(View.VISIBLE);
            }
        });
        anim.start();
    }

    /**
     * Marks the bar INVISIBLE rather than GONE, so it keeps its layout space and showStatusBar can
     * tell that it is hidden.
     */
    private void hideStatusBar() {
        Animator anim = ObjectAnimator.ofFloat(exerciseStatusBar, "translationY",
                0, exerciseStatusBar.getHeight())
                .setDuration(500);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                exerciseStatusBar.setVisibility(View.INVISIBLE);
            }
        });
        anim.start();
    }

    @Override
    public String getAnswerFilePath(long exerciseId, InterviewQAUserQuestion exerciseQuestion) {
        String answerLocalPath = null;
        boolean hasUploaded = exerciseQuestion.getUserQuestionAnswer() != null
                && exerciseQuestion.getUserQuestionAnswer().getAnswerMedia() != null
                && !TextUtils.isEmpty(exerciseQuestion.getUserQuestionAnswer().getAnswerMedia().getUrl());
        if (hasUploaded) {
            answerLocalPath = exerciseQuestion.getUserQuestionAnswer().getAnswerMedia().getUrl();
        }
        List<UploadTask> uploadBeans = VideoUploadManager.getInstance().getRecords(exerciseId);
        if(CollectionUtils.isEmpty(uploadBeans)) {
            return answerLocalPath;
        }
        UploadTask uploadBean = null;
        for(UploadTask bean : uploadBeans) {
            if(bean.questionId == exerciseQuestion.getQuestionId()) {
                uploadBean = bean;
                break;
            }
        }
        // 如果已经刷新出url，则删除本地文件
        if(uploadBean != null && CollectionUtils.isNotEmpty(answerLocalPath)) {
            FileUtils.delete(uploadBean.filePath);
        }
        // 如果已经刷新出url则用url，否则使用本地文件
        if(CollectionUtils.isNotEmpty(answerLocalPath)) {
            return answerLocalPath;
        }
        return uploadBean != null && new java.io.File(uploadBean.filePath).exists()
                ? uploadBean.filePath : null;
    }

    /**
     * Missing member state counts as 0 credits. The click listener captures this count, so it is
     * rebound each time this runs, including on member-state broadcasts.
     */
    private void refreshRemarkState() {
        UserMemberState memberState = MemberManager.getInstance().getMemberState(courseSetPrefix);
        int remarkCount = memberState == null ? 0 : memberState.getInterviewRemarkCount();
        if (bizType == 2) {
            remarkCountView.setVisibility(View.VISIBLE);
            showRemarkCount(remarkCount);
        }else{
            remarkCountView.setVisibility(View.GONE);
        }
        if(canApplyRemark) {
            teacherContainer.setVisibility(View.GONE);
            emptyCorrectionContainer.setVisibility(View.GONE);
            memberCorrectionContainer.setVisibility(View.VISIBLE);
            // A count of 0 or less switches the button to buying, and each branch logs its own
            // event.
            remarkActionBtn.setText(remarkCount > 0 ? "申请点评" : "购买点评次数");
            remarkActionBtn.setOnClickListener((v) -> onRemarkClick(remarkCount, v));
            if (remarkCount <= 0) {
                EventLogger.log(10050019L, new Object[0]);
            } else {
                EventLogger.log(10050021L, new Object[0]);
            }
        } else {
            memberCorrectionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * With credits, it requests a remark; otherwise it opens the purchase page through the browser
     * route without a title bar.
     */
    private void onRemarkClick(int remarkCount, View view) {
        if(remarkCount > 0) {
            applyForRemark();
            EventLogger.log(10050022L, new Object[0]);
        } else {
            Router.getInstance().route(getActivity(), new RouteRequest.Builder().uri("/browser")
                    .addParam("hasTitleBar", false)
                    .addParam("isFloatBar", true)
                    .addParam("isLightMode", true)
                    .addParam("url", Api.getRemarkPurchaseUrl())
                    .build());
            EventLogger.log(10050020L, new Object[0]);
        }
    }

    private void showRemarkCount(int remarkCount) {
        // The span starts at 7, the length of the prefix before the placeholder, so only the
        // number is coloured. With a count of 3, the text has length 8 and the span covers index 7
        // to 8.
        SpannableString spannableString = new SpannableString(String.format("剩余点评次数：%s", remarkCount));
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fb_blue)),
                7, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        remarkCountView.setText(spannableString);
    }

    /**
     * The loading dialog shown here is dismissed in onFinish; the request runs on the io scheduler
     * and the reply is handled on the main thread.
     */
    private void applyForRemark() {
        dialogManager.show(BaseActivity.LoadingDataDialog.class);
        RetrofitFactory.getInstance().create(InterviewQAStudentApis.getRootUrl(), InterviewQAStudentApis.class)
                .applyRemark(exerciseId)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseRsp<Boolean>>() {
                    @Override
                    public void onSuccess(BaseRsp<Boolean> rsp) {
                        // A code other than 1 means the request was rejected: the server's message
                        // is shown and nothing else changes.
                        if(rsp.getCode() != 1) {
                            ToastUtils.show(rsp.getMsg());
                            return;
                        }

                        if(rsp.getData()) {
                            ToastUtils.show("申请点评成功");
                            // Starts the credit refresh, sets the local status to 7 without
                            // reloading the exercise, and redraws the bar into the searching or
                            // teacher state.
                            onRemarkApplied();
                            exerciseDetail.setStatus(7);
                            updateExerciseStatus();
                        } else {
                            ToastUtils.show("申请点评失败");
                        }
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        super.onFailed(e);
                        ToastUtils.show("申请点评失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
                    }
                });
    }

    /**
     * Shows a second loading dialog that stays until the member refresh returns; the callback hops
     * to the UI thread, where refreshRemarkUi dismisses it.
     */
    private void onRemarkApplied() {
        StatsManager.getInstance().post("mnms.exercise.count.decrease");
        dialogManager.show(BaseActivity.LoadingDataDialog.class);
        MemberManager.getInstance()
                .refresh((success) -> {
                    getFbActivity().runOnUiThread(() -> refreshRemarkUi());
                    return true;
                });
    }

    /**
     * Redraws only the count text and the teacher; the button text and click listener stay as
     * refreshRemarkState last set them.
     */
    private void refreshRemarkUi() {
        dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
        UserMemberState memberState = MemberManager.getInstance().getMemberState(courseSetPrefix);
        int remarkCount = memberState == null ? 0 : memberState.getInterviewRemarkCount();
        showRemarkCount(remarkCount);
        renderTeacher(qaTeacher);
    }

    @Override
    public BroadcastConfig getBroadcastFilter() {
        // Adds the member-state action so that onBroadcast receives it along with the base class's
        // actions.
        return super.getBroadcastFilter()
                .add("broadcast.member.state.change", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        if("broadcast.member.state.change".equals(intent.getAction())) {
            refreshRemarkState();
        }
    }
}

/*
 * Shows a lecture's progress as a vertical timeline in an overlay that animates in over a
 * transparent window. onCreate fetches the progress for lectureId on an IO thread and hands the
 * result to showProgress on the main thread. buildItems flattens the result into typed rows:
 * evaluation, then each phase, its subjects and their daily plans. One list feeds both the adapter
 * and ProgressDecoration, which draws dotted connectors between rows. A row tap routes to the
 * lecture home with target ids. A background tap or back press animates the panel out before
 * finishing.
 */
package com.vallenix.android.module.vip_lecture.home.progress;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.vip_lecture.VIPLectureKeApis;
import com.vallenix.android.module.vip_lecture.home.exercise_evaluation.VIPLectureEvaluation;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.PathVariable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ContainerAnimator;
import com.vallenix.android.servant.R;
import unnamed.ProgressAdapter;
import unnamed.RouteRequest;
import unnamed.Router;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.DisplayUtils;
import unnamed.WindowUtils;

public class VIPLectureProgressActivity extends BaseActivity {

    /**
     * Both route variables are filled from the route path: lectureId selects which progress is
     * fetched and is passed on, and tiCourse becomes the first segment of the lecture home route.
     */
    @PathVariable
    private String tiCourse;
    @PathVariable
    private long lectureId;

    /**
     * rootContainer is the full-screen backdrop whose click closes the screen, and
     * contentContainer is the panel that animates in and out; all three are assigned by the
     * generated ViewBinding.
     */
    @BindView
    ViewGroup rootContainer;
    @BindView
    ViewGroup contentContainer;
    @BindView
    RecyclerView progressRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested on every API level except 26 (O); on 26 the orientation is left as
        // declared.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ContainerAnimator.animateIn(contentContainer);
        rootContainer.setOnClickListener(this::onRootClick);
        // The request runs on the IO scheduler and is observed on the main thread because
        // showProgress touches views; failure and error only run the RspObserver defaults, so the
        // list stays empty.
        VIPLectureKeApis.createVIPLectureKeApis().getProgress(lectureId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RspObserver<VIPLectureProgress>() {
                    @Override
                    public void onSuccess(VIPLectureProgress progress) {
                        showProgress(progress);
                    }

                    @Override
                    public void onFailed(BaseRsp<VIPLectureProgress> baseRsp) {
                        super.onFailed(baseRsp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void onRootClick(View v) {
        closeWithAnimation();
    }

    private void showProgress(VIPLectureProgress progress) {
        // A null result returns before any adapter or decoration is attached.
        if (progress == null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        progressRecyclerView.setLayoutManager(layoutManager);
        progressRecyclerView.setNestedScrollingEnabled(false);
        // The same list instance goes to the adapter and the decoration, so the decoration reads
        // the type of each row from the list the rows were built from.
        List<ProgressAdapter.Item> list = buildItems(progress);
        ProgressAdapter adapter = new ProgressAdapter(list, this::onItemClick);
        progressRecyclerView.setAdapter(adapter);
        ProgressDecoration progressDecoration = new ProgressDecoration();
        progressDecoration.setItems(list);
        progressRecyclerView.addItemDecoration(progressDecoration);
        adapter.notifyDataSetChanged();
    }

    /**
     * Type codes match buildItems, and each case checks the data class before casting, so a
     * mismatched item does nothing; ids the item does not carry are passed as 0.
     */
    private void onItemClick(ProgressAdapter.Item item) {
        switch (item.getType()) {
            case 1:
                if (item.getData() instanceof VIPLectureEvaluation) {
                    // An evaluation row passes Long.MAX_VALUE as the phase id, with 0 for subject
                    // and day plan.
                    launchLectureHome(tiCourse, lectureId, Long.MAX_VALUE, 0, 0);
                }
                break;
            case 4:
                if (item.getData() instanceof VIPLectureProgress.DailyPlan) {
                    // The phase and subject ids read here were stamped onto the daily plan in
                    // buildItems, not taken from the response.
                    long phaseId = ((VIPLectureProgress.DailyPlan) item.getData()).getPhaseId();
                    long subjectId = ((VIPLectureProgress.DailyPlan) item.getData()).getSubjectId();
                    long dayPlanId = ((VIPLectureProgress.DailyPlan) item.getData()).getPlanId();
                    launchLectureHome(tiCourse, lectureId, phaseId, subjectId, dayPlanId);
                }
                break;
            case 3:
                if (item.getData() instanceof VIPLectureProgress.PhaseSubject) {
                    long phaseId = ((VIPLectureProgress.PhaseSubject) item.getData()).getPhaseId();
                    // buildItems emits a type 3 row only when the nested subject exists with a
                    // positive id, so getSubject() is non-null here.
                    long subjectId = ((VIPLectureProgress.PhaseSubject) item.getData()).getSubject().getId();
                    launchLectureHome(tiCourse, lectureId, phaseId, subjectId, 0);
                }
                break;
            case 2:
                if (item.getData() instanceof VIPLectureProgress.Phase) {
                    long phaseId = ((VIPLectureProgress.Phase) item.getData()).getPhaseId();
                    launchLectureHome(tiCourse, lectureId, phaseId, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws in onDraw, which runs before the children are drawn, so the dotted line sits behind
     * the rows.
     */
    public static class ProgressDecoration extends RecyclerView.ItemDecoration {

        /**
         * Shares the adapter's list; until setItems is called the empty check in drawConnectors
         * skips all drawing.
         */
        private List<ProgressAdapter.Item> items;

        public void setItems(List<ProgressAdapter.Item> items) {
            this.items = items;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            drawConnectors(c, parent);
        }

        // Draws dotted vertical connectors between the visible progress items.
        private void drawConnectors(Canvas canvas, RecyclerView rv) {
            // At least two visible children are needed, since every segment runs from one child to
            // a later one.
            if (CollectionUtils.isEmpty((Collection) items)
                    || rv.getChildCount() <= 1) {
                return;
            }
            int count = rv.getChildCount() - 1;
            if (count == 0) {
                return;
            }

            List<Path> paths = new ArrayList<>();
            Paint dashLinePaint = new Paint();
            dashLinePaint.setStyle(Paint.Style.STROKE);
            dashLinePaint.setAntiAlias(true);
            dashLinePaint.setColor(Color.parseColor("#FFE1D2"));
            Path path = new Path();
            // A 1dp circle stamped every 4dp along each path turns a straight stroke into a row of
            // dots.
            path.addCircle(0f, 0f, DisplayUtils.dp2px(1f), Path.Direction.CCW);
            dashLinePaint.setPathEffect(new PathDashPathEffect(path, DisplayUtils.dp2px(4f), 0f, PathDashPathEffect.Style.ROTATE));
            View firstView = rv.getChildAt(0);
            // X is fixed at 33dp from the first visible child's left edge, so every segment lies
            // in one vertical column; the first segment starts 10dp above that child's bottom.
            float startX = firstView.getLeft() + DisplayUtils.dp2px(33f);
            float startY = firstView.getBottom() - DisplayUtils.dp2px(10f);
            for (int i = 1; i < rv.getChildCount(); i ++) {
                float stopY = startY;
                // Type 1 and 2 rows end the current segment 5dp above their top and restart it
                // 10dp above their bottom. Example with density 2: previous bottom 300px gives
                // startY 280; a phase row with top 400 gives stopY 390.
                if (items.get(i).getType() == 1
                        || items.get(i).getType() == 2) {
                    stopY = rv.getChildAt(i).getTop() - DisplayUtils.dp2px(5f);
                    Path pathTmp = new Path();
                    pathTmp.moveTo(startX, startY);
                    pathTmp.lineTo(startX, stopY);
                    paths.add(pathTmp);
                    startY = rv.getChildAt(i).getBottom() - DisplayUtils.dp2px(10f);
                } else if (items.get(i).getType() == 3) {
                    stopY = rv.getChildAt(i).getTop() + DisplayUtils.dp2px(4f);
                    Path pathTmp = new Path();
                    pathTmp.moveTo(startX, startY);
                    pathTmp.lineTo(startX, stopY);
                    paths.add(pathTmp);
                    startY = rv.getChildAt(i).getBottom() - DisplayUtils.dp2px(3f);
                } else if (items.get(i).getType() == 4) {
                    if (i == rv.getChildCount() - 1) {
                        stopY = rv.getChildAt(i).getTop() + rv.getChildAt(i).getHeight() / 2;
                        // The closing segment is skipped when startY is not positive.
                        if (startY > 0) {
                            Path pathTmp = new Path();
                            pathTmp.moveTo(startX, startY);
                            pathTmp.lineTo(startX, stopY);
                            paths.add(pathTmp);
                        }
                    }
                }
            }
            for (Path pathTmp : paths){
                drawPath(canvas, pathTmp, dashLinePaint);
            }
        }
    }

    private static void drawPath(Canvas canvas, Path path , Paint paint) {
        canvas.drawPath(path, paint);
    }

    // Item types: 1 evaluation, 2 phase, 3 phase subject, 4 daily plan.
    private List<ProgressAdapter.Item> buildItems(VIPLectureProgress progress) {
        // Example: an evaluation plus one phase whose subject (id 7) has two plans gives types [1,
        // 2, 3, 4, 4].
        List<ProgressAdapter.Item> list = new ArrayList<>();
        if (progress.getEvaluation() != null) {
            list.add(new ProgressAdapter.Item(1, progress.getEvaluation()));
        }
        for (VIPLectureProgress.Phase phase : progress.getPhases()) {
            list.add(new ProgressAdapter.Item(2, phase));
            for (VIPLectureProgress.PhaseSubject subject : phase.getSubjects()) {
                // A subject row is added only when its subject object exists with a positive id.
                // Its daily plans are added regardless, and they get subject id 0 when the subject
                // object is missing.
                if (subject.getSubject() != null
                        && subject.getSubject().getId() > 0) {
                    // The phase id is written into the response models so onItemClick can read it
                    // from a single item without walking back up the tree.
                    subject.setPhaseId(phase.getPhaseId());
                    list.add(new ProgressAdapter.Item(3, subject));
                }
                for (VIPLectureProgress.DailyPlan dailyPlan : subject.getDailyPlans()) {
                    dailyPlan.setPhaseId(phase.getPhaseId());
                    dailyPlan.setSubjectId(subject.getSubject() != null ? subject.getSubject().getId() : 0);
                    list.add(new ProgressAdapter.Item(4, dailyPlan));
                }
            }
        }
        return list;
    }

    private void launchLectureHome(String tiCourse, long lectureId, long phaseId, long phaseSubjectId, long dayPlanId) {
        // Example: tiCourse "abc" gives path "/abc/vip_lecture/home". FLAG_ACTIVITY_CLEAR_TOP
        // makes an existing home instance in the task come forward, and activities above it are
        // removed.
        RouteRequest router = new RouteRequest.Builder()
                .path(String.format("/%s/vip_lecture/home", tiCourse))
                .param("lectureId", lectureId)
                .param("targetPhaseId", phaseId)
                .param("targetSubjectId", phaseSubjectId)
                .param("targetDayPlanId", dayPlanId)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .build();
        Router.getInstance().open(getActivity(), router);
    }

    @Override
    public void onBackPressed() {
        closeWithAnimation();
    }

    private void closeWithAnimation() {
        // finish runs only when the exit animation ends. The empty transition then replaces the
        // default window animation, so the panel's own slide is the only exit motion.
        ContainerAnimator.animateOut(contentContainer, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                overridePendingTransition(R.anim.pay_anim_empty, R.anim.pay_anim_empty);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    @Override
    public void applyWindowStyle() {
        // The translucent window and transparent status bar let the previous screen show behind
        // the backdrop; dark icons stay readable over a light background.
        WindowUtils.setTranslucent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        WindowUtils.setDarkIcons(getWindow());
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_lecture_progress_activity;
    }

    @Override
    public int getBackgroundColorRes() {
        return android.R.color.transparent;
    }
}

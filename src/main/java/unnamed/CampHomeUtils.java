/*
 * Static helpers for a training-camp home screen. They turn a status's exercises into the display
 * list of levels, ten-level separators, eggs and a closing graduate item, and pick which level to
 * animate or focus. They also find a camp item, fetch extra data with blocking network calls, and
 * run view animations for hints. buildLevelItems changes each exercise in place (product id,
 * target flag, status), and showDayHint later finds the target and current exercise in the
 * status's level items with indexOf. showSlideDownAutoHide and hide work as a pair: the view
 * slides in, waits, then slides back up and is set GONE, which lets the next slide-in start.
 */
package unnamed;
import io.reactivex.Observable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.training_camp.home.CampCapacityChange;
import com.vallenix.android.training_camp.home.CampExercise;
import com.vallenix.android.training_camp.home.CampHint;
import com.vallenix.android.training_camp.home.CampHomeStatus;
import com.vallenix.android.training_camp.home.CampItem;
import com.vallenix.android.ui.pathlayout.PathLayout;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CampHomeUtils {

    // 向上滑出并隐藏
    public static void slideOutAndHide(View view) {
        // The distance is the view's height at call time, so a view that has not been laid out
        // (height 0) does not move before it is hidden.
        ObjectAnimator translateOut = ObjectAnimator.ofFloat(view, "translationY", 0f, -view.getHeight()).setDuration(500);
        translateOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE frees the layout space, and translationY stays at minus the height, which
                // is where showSlideDownAutoHide starts its next slide-in.
                view.setVisibility(View.GONE);
            }
        });
        translateOut.start();
    }

    /**
     * Appends to levelItems and returns that same list. When the status has no exercise list, the
     * list comes back unchanged and without a graduate item. Every exercise is changed in place as
     * a side effect.
     */
    public static List<BaseData> buildLevelItems(CampHomeStatus status, List<BaseData> levelItems) {
        List<CampExercise> te = status.getCampExercises();
        if (te == null) {
            return levelItems;
        }

        boolean isGraduate = false;
        // 如果status的status是graduate，那么就必然要结营
        if (status.isGraduate() || status.getStatus() == 9) {
            isGraduate = true;
        }

        // 目标的位置
        int targetPos = status.getTargetIndex();

        // 当前关卡位置
        int currentPos = status.getCurrentIndex();
        int productId = status.getProductId();

        // Counts levels since the last separator; exercises of sheet type 35 are added to the list
        // but not counted.
        int exercisesCount = 0;
        // 上一个关卡之后的彩蛋
        CampHomeStatus.CampEgg egg = null;
        for (int i = 0; i < te.size(); i++) {
            CampExercise exercise = te.get(i);
            exercise.setProductId(productId);
            // 在结营后，不需要有target关卡存在
            exercise.setTarget(!isGraduate && i == targetPos);

            // 每累计 10 个关卡插入一个分段
            if (exercisesCount >= 10 &&
                    exercise.getSheetType() != 36 && exercise.getSheetType() != 43) {
                // The flag is true for exercises at or after the current one. Example: with
                // currentPos 12 and ten counted levels before it, the separator is added before
                // index 10 with 10 > 11, so false. No separator is put before sheet types 36 or
                // 43, so the count can pass 10 and the separator goes before the next exercise of
                // another type.
                levelItems.add(new CampHomeStatus.LevelSwitcher(true, i > currentPos - 1));
                exercisesCount = 0;
            }
            // 加入当前的课程
            levelItems.add(exercise);
            if (exercise.getSheetType() != 35) {
                exercisesCount++;
            }

            // 判断对应的状态
            if (i == currentPos) {
                // Default 3 applies only when the previous exercise left an egg whose status is
                // not 2. Otherwise the current exercise is 1 when its finish progress is at least
                // 1 and 2 when it is lower.
                int exerciseStatus = 3;
                if (egg == null || egg.getStatus() == 2) {
                    exerciseStatus = exercise.getFinishProgress() >= 1f ? 1 : 2;
                }
                exercise.setStatus(exerciseStatus);
            } else {
                // Exercises before the current one are 1 and exercises after it are 3, whatever
                // their own progress.
                exercise.setStatus(i < currentPos ? 1 : 3);
            }

            // 判断是否需要加入彩蛋
            if (exercise.getEggStatus() != 0) {
                // The egg's flag is true for exercises before the current one or already at status
                // 1. The egg variable carries over to the next iteration, where the
                // current-exercise check reads it, and is cleared when an exercise has no egg.
                egg = new CampHomeStatus.CampEgg(productId, exercise, i < currentPos || exercise.getStatus() == 1);
                levelItems.add(egg);
            } else {
                egg = null;
            }
        }
        // Always appended last. It is flagged by isGraduate() alone, while the target suppression
        // above also takes status 9.
        levelItems.add(new CampHomeStatus.LevelGraduate(status.isGraduate()));
        return levelItems;
    }

    /**
     * 查找第一个未完成练习的Exercise Id
     */
    public static long findFirstUnfinishedExerciseId(CampHomeStatus campHome) {
        // Returns 0 when there are no exercises or when every exercise with sub-exercises has all
        // of them finished.
        if (CollectionUtils.isEmpty(campHome.getCampExercises())) return 0;
        for (CampExercise exercise : campHome.getCampExercises()) {
            if (CollectionUtils.isEmpty(exercise.getSubExercises())) {
                continue;
            }
            // fromIterable plus all() runs synchronously here, so blockingGet does not wait on
            // another thread. Exercises without sub-exercises were skipped above and never count
            // as unfinished.
            boolean isFinish = Observable.fromIterable(exercise.getSubExercises()).all(CampExercise.SubExercise::isFinished).blockingGet();
            if (!isFinish) {
                return exercise.getExerciseId();
            }
        }
        return 0;
    }

    /**
     * 根据最后一个完成的exercise的id, 返回要执行动画的关卡id
     * 返回 -1 表示最后一个关卡已完成，返回 0 表示没有找到对应关卡
     *
     * @param campHome       首页状态
     * @param lastFinishedId 最后一个完成的exercise的id
     * @return 要执行动画的关卡id
     */
    public static long getAnimateExerciseId(CampHomeStatus campHome, long lastFinishedId) {
        // Returns 0 when there are no exercises or the current index is past the end, so the get
        // below stays in range.
        if (CollectionUtils.isEmpty(campHome.getCampExercises()) || campHome.getCurrentIndex() >= campHome.getCampExercises().size()) return 0;

        // 当前关卡
        CampExercise currentExercise = campHome.getCampExercises().get(campHome.getCurrentIndex());
        // 如果完成的id为0，那么为新加载页面
        if (lastFinishedId <= 0) {
            return currentExercise.getExerciseId();
        }
        // 当前为第一个关卡时，没有上一个关卡
        if (campHome.getCurrentIndex() < 1) {
            return currentExercise.getExerciseId();
        }
        // 当前关卡的上一个关卡
        CampExercise lastExercise = campHome.getCampExercises().get(campHome.getCurrentIndex() - 1);

        // Only this branch sets the animate flag on an exercise. If the previous level has
        // sub-exercises, the animation stays on it; if not, it moves on to the current level.
        if (lastExercise.getExerciseId() == lastFinishedId) {
            boolean hasSubExercises = CollectionUtils.isNotEmpty(lastExercise.getSubExercises());
            if (hasSubExercises) {
                // 有子练习的关卡，动画停留在该关卡
                lastExercise.setAnimate(true);
                return lastExercise.getExerciseId();
            } else {
                // 否则动画执行到当前关卡
                currentExercise.setAnimate(true);
                return currentExercise.getExerciseId();
            }
        }

        // 最后一个关卡已完成
        if (lastFinishedId == campHome.getCampExercises().get(campHome.getCampExercises().size() - 1).getExerciseId()) {
            return -1;
        }

        // 查找包含该子练习的关卡
        for (CampExercise campExercise : campHome.getCampExercises()) {
            if (CollectionUtils.isEmpty(campExercise.getSubExercises())) {
                continue;
            }
            for (CampExercise.SubExercise subExercise : campExercise.getSubExercises()) {
                if (subExercise.getExerciseId() == lastFinishedId) {
                    return campExercise.getExerciseId();
                }
            }
        }
        return 0;
    }

    /**
     * 根据tiku拉取课程以外的额外数据
     */
    public static void loadExtraCampData(CampApi campApi, CampHintApi campHintApi, CampHomeStatus campHome, String tiku) {
        // Any exception ends the method silently. Later fetches are then skipped, and fields set
        // before the failure stay set. Each blockingFirst holds the calling thread until its
        // request answers.
        try {
            // The join hint is fetched on the first level or while the product's hint has not been
            // marked shown.
            if (campHome.getCurrentIndex() <= 0 || !CampHintPrefs.isHintShown(campHome.getProductId())) {
                // 加入新班级的提示
                CampHint hint = campHintApi.getJoinCampHint(tiku, campHome.getProductId(), 0L, 0, campHome.productType).blockingFirst();
                campHome.setJoinCampHint(hint);
            }

            // 申论拉取容量变化
            if (TextUtils.equals(tiku, "shenlun")) {
                List<CampCapacityChange> campCapacityChanges = campApi.getCapacityChanges(tiku, campHome.getProductId()).blockingFirst();
                if (CollectionUtils.isNotEmpty(campCapacityChanges)) {
                    // Only the first capacity change in the answer is kept.
                    campHome.setCampCapacityChange(campCapacityChanges.get(0));
                }
            }

            // 体验班拉取优惠券和放弃支付原因
            if (campHome.isTrial()) {
                // Trial camps also get a coupon and the reasons for abandoning payment; both calls
                // read the data out of the wrapped answer.
                campHome.setTrialCoupon(campApi.getTrialCoupon(tiku, campHome.getProductId()).blockingFirst().getData());
                campHome.setTrialAbortPayReasons(campApi.getTrialAbortPayReasons(tiku).blockingFirst().getData());
            }
        } catch (Exception e) {
        }
    }

    /**
     * An item whose camp id matches wins at once, even if it is finished. Otherwise the first
     * unfinished item with the subject key is chosen, and null comes back when there is none.
     */
    public static CampItem findCampItem(List<CampItem> campItems, int campId, String tiKey) {
        if (CollectionUtils.isEmpty(campItems)) return null;
        CampItem campItem = null;
        CampItem unLock = null;
        for (CampItem item : campItems) {
            if (item.getCampId() == campId) {
                return item;
            }
            if (item.isFinish()) {
                continue;
            }
            if (campItem == null && item.getTikuPrefix().equals(tiKey)) {
                campItem = item;
            }

            // Records the first unfinished item with lock status 1, whatever its subject key.
            if (unLock == null && item.getLockStatus() == 1) {
                unLock = item;
            }
        }

        if (campItem == null) {
            return null;
        }
        // 同学科班级被锁定时，切换至已解锁的班级
        return campItem.getLockStatus() == -1 && unLock != null ? unLock : campItem;
    }

    public static void hide(View view) {
        slideOutAndHide(view);
    }

    public static void showSlideDownAutoHide(View view, long show) {
        // translationY 从负高度到 0 滑入，结束后延时隐藏
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", -view.getHeight(), 0f).setDuration(500);
        translationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start, so the view is seen while it slides down from minus
                // its height.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After show milliseconds, hide slides the view back up and sets it GONE.
                view.postDelayed(() -> {
                    hide(view);
                }, show);
            }
        });
        translationY.start();
    }

    public static void showFinishedAnimation(ConstraintLayout constraintLayout, CampExercise campExercise) {
        // Inflated without attaching to the layout so it can be added once here and removed when
        // the animation ends.
        View view = LayoutInflater.from(constraintLayout.getContext()).inflate(R.layout.camp_sub_exercise_finished, constraintLayout, false);
        constraintLayout.addView(view);

        // Moves the view from 80 dp below its place up into place within 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, DisplayUtils.dp2px(80),
                Animation.ABSOLUTE, 0f);
        translateAnimation.setDuration(300);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(600);
        // The fade starts at 300 + 2000 = 2300 ms and lasts 600 ms, so the view is removed at
        // about 2900 ms. AnimationSet(false) lets each child keep its own interpolator.
        alphaAnimation.setStartOffset(translateAnimation.getDuration() + 2000L);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                constraintLayout.removeView(view);
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animationSet);
    }

    public static void showDayHint(CampHomeStatus campHome, PathLayout rv, TextView titleView) {
        if (campHome == null) return;
        // Returns when there are no exercises or the current index is out of range, so the get
        // below cannot fail.
        if (CollectionUtils.isEmpty(campHome.getCampExercises()) || campHome.getCurrentIndex() >= campHome.getCampExercises().size()) {
            return;
        }
        CampExercise target = campHome.getTargetExercise();
        CampExercise current = campHome.getCampExercises().get(campHome.getCurrentIndex());
        if (target != null && current != null) {
            List<BaseData> list = campHome.getLevelItems();
            // Positions in the level list are used as child positions of rv, so the check below
            // needs both to be found and both below the child count.
            int targetSplit1 = list.indexOf(target);
            int targetSplit2 = list.indexOf(current);
            if (targetSplit1 < rv.getChildCount() && targetSplit2 < rv.getChildCount() && targetSplit1 >= 0 && targetSplit2 >= 0) {
                float height = Math.abs(rv.getChildAt(targetSplit1).getY() - rv.getChildAt(targetSplit2).getY());
                // 目标关卡与当前关卡相距超过半屏时，显示一个天的提示
                if (height >= ((View) rv.getParent()).getHeight() / 2) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append("第 ");
                    int num = builder.length();
                    // The day is padded to two digits (7 becomes "07"), then enlarged 1.6 times
                    // and colored.
                    builder.append(String.format(Locale.getDefault(), "%02d", campHome.getDay()));
                    builder.setSpan(new RelativeSizeSpan(1.6f), num, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(0xFFFFCE4E), num, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append(" 天，今天需完成关卡 ");
                    int tagNum = builder.length();
                    // The label is the level's display number when positive, or else a name chosen
                    // by sheet type. Only the numeric label is enlarged, and the color span
                    // applies to every label.
                    if (target.getShowIndex() > 0) {
                        builder.append(String.format(Locale.getDefault(), "%02d", target.getShowIndex()));
                    } else if (target.getSheetType() == 39 || target.getSheetType() == 42) {
                        builder.append("强化练习");
                    } else if (target.getSheetType() == 48) {
                        builder.append("结营模考");
                    } else {
                        builder.append("测验");
                    }
                    if (target.getShowIndex() > 0) {
                        builder.setSpan(new RelativeSizeSpan(1.6f), tagNum, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    builder.setSpan(new ForegroundColorSpan(0xFFFFCE4E), tagNum, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    titleView.setText(builder);
                    // The hint stays for 3000 ms after sliding in and then slides out.
                    CampHomeUtils.showSlideDownAutoHide(titleView, TimeUnit.SECONDS.toMillis(3));
                }
            }
        }
    }

    /**
     * Fills a camp home's status with what it shows beside its levels (the extra data of
     * {@link #loadExtraCampData}); runs blocking, inside the status's load chain. The rank is loaded
     * on its own (TrainingCampHomeViewModel.loadRank).
     */
    public static void fillStatus(CampRankApi rankApi, CampStatusRepository repository, CampHomeStatus status, String tiku) {
        // Builds the hint API on the camp API's host and passes both to loadExtraCampData. It
        // blocks the same way that method does and swallows its errors.
        loadExtraCampData(CampApi.getInstance(), RetrofitFactory.getInstance().create(CampApi.getHost(), CampHintApi.class),
                status, tiku);
    }

    /** The level the home scrolls to: the one to animate after {@code lastExerciseId} (see {@link #getAnimateExerciseId}). */
    public static long findFocusExerciseId(CampHomeStatus status, long lastExerciseId) {
        // Same result and same animate-flag side effect as getAnimateExerciseId.
        return getAnimateExerciseId(status, lastExerciseId);
    }
}

/*
 * Lets the user cycle through course sets from the title bar. renderBarTitle shows the current
 * set's name and, once switching is unlocked, wires the left button. A tap previews the next set's
 * name in the title, then anim() overlays a snapshot of the screen and plays an exit animation.
 * Only when that animation ends does switchCourseSet make the next set current, so
 * getNextCourseSetId returns the same id for the title and for the switch.
 */
package com.vallenix.android.uni.activity.portal;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.data.course.CourseSet;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.uni.logic.CourseSetManager;
import com.vallenix.android.uni.logic.QuizManager;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

public class GwyHomeActivity extends UniHomeActivity {

    @ViewId(R.id.root_container)
    FrameLayout rootContainer;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void renderBarTitle() {

        CourseSet cs = CourseSetManager.getInstance().getCurrentCourseSet();
        if (titleBar != null) {
            if (cs != null) {
                titleBar.setTitle(cs.getName());
                CheckedTextView leftView = titleBar.getLeftTextView();
                if (isSwitchVisible()) {

                    leftView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The title change and animation run only if the next id resolves to a
                            // known course set; the switch itself waits for the animation to end.
                            if (canSwitchCourseSet()) {
                                titleBar.setTitle(getNextTitle());
                                titleBar.showRightNotification(false);
                                anim();
                            }
                        }
                    });
                    leftView.setBackgroundResource(R.drawable.btn_circle_white);
                    leftView.setVisibility(View.VISIBLE);

                } else {
                    leftView.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean canSwitchCourseSet() {
        int nextCourseSetId = getNextCourseSetId();
        CourseSet next = CourseSetManager.getInstance().getCourseSet(nextCourseSetId);
        return next != null;
    }

    private void switchCourseSet() {
        int nextId = getNextCourseSetId();
        CourseSet next = CourseSetManager.getInstance().getCourseSet(nextId);
        CourseSetManager.getInstance().setCurrentCourseSet(next);
        // Only multi-quiz sets touch the user's quiz: the quiz stored for the new set, possibly
        // null, replaces the user's quiz and is saved; with none stored, the quiz picker opens.
        if (next.isMultiQuiz()) {
            Quiz previousQuiz = QuizManager.getInstance().getQuiz(nextId);
            User user = UserLogic.getInstance().getLoginUser();
            user.setQuiz(previousQuiz);
            UserLogic.getInstance().saveLoginUser(user);
            if (previousQuiz == null) {
                ActivityUtils.toQuizSelect(this, true, false);
            }
        }
    }

    /**
     * Finds the position of the current id and returns the id after it, wrapping from the last set
     * to the first. With ids [1, 100, 5], current 1 gives 100 and current 5 gives 1. If the
     * current id is not in the list, the index stays 0, so the second set's id is returned.
     */
    private int getNextCourseSetId() {
        List<CourseSet> courseSets = CourseSetManager.getInstance().getCourseSetList();
        int currId = CourseSetManager.getInstance().getCurrentCourseSetId();
        int index = 0;
        for (int i = 0; i < courseSets.size(); i++) {
            if (currId == courseSets.get(i).getId()) {
                index = i;
            }
        }
        int nextId;
        if (index == courseSets.size() - 1) {
            nextId = courseSets.get(0).getId();
        } else {
            nextId = courseSets.get(index + 1).getId();
        }
        return nextId;
    }

    private String getNextTitle() {
        int nextCourseSetId = getNextCourseSetId();
        CourseSet next = CourseSetManager.getInstance().getCourseSet(nextCourseSetId);
        return next == null ? getString(R.string.app_name) : next.getName();
    }

    /**
     * Switching unlocks once the set with id 100 has been current: each call while it is current
     * records the visit, and later calls return true from that stored flag even after switching
     * away.
     */
    private boolean isSwitchVisible() {

        if (CourseSetManager.getInstance().getCurrentCourseSetId() == 100) {
            PrefStore.getInstance().visitSydw();
        }
        return PrefStore.getInstance().isSydwVisited() || CourseSetManager.getInstance().getCurrentCourseSetId() == 100;
    }

    private void anim() {

        // The button stays disabled until the animation ends, so repeated taps cannot stack
        // overlays or switch twice.
        titleBar.getLeftTextView().setEnabled(false);

        final ImageView animView = new ImageView(this);
        rootContainer.addView(animView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        animView.setImageResource(R.drawable.about_logo);
        // The snapshot replaces the logo set just before, so the overlay is a frozen copy of the
        // container that the animation transforms.
        animView.setImageBitmap(UIUtils.takeBitmap(rootContainer));

        AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.rotate_sacle_out);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The overlay is removed and the button re-enabled before the switch, which may
                // open the quiz picker.
                rootContainer.removeView(animView);

                titleBar.getLeftTextView().setEnabled(true);
                switchCourseSet();
            }
        });
        animView.startAnimation(animation);
    }

}

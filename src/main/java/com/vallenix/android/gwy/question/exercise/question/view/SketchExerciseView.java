/*
 * Binds an exercise of sketch questions to the action bar and pager. bindExercise inflates the bar
 * menu, binds its submit and more views, installs a fragment adapter covering chapters and
 * questions, wires both buttons, and shows a one-time guide dialog. Submitting is refused once the
 * exercise is submitted, and asks for confirmation while questions are unanswered. Timer ticks and
 * pause do nothing.
 */
package com.vallenix.android.gwy.question.exercise.question.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.titlebar.ActionBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.gwy.question.R;
import com.vallenix.android.question.common.fragment.BaseUnSupportFragment;
import com.vallenix.android.question.common.fragment.ChapterFragment;
import com.vallenix.android.question.common.fragment.SKetchQuestionFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.DisplayUtils;
import unnamed.ExerciseChecker;
import unnamed.ExerciseData;
import unnamed.ExerciseView;
import unnamed.FragmentViewPagerAdapter;
import unnamed.MoreMenu;
import unnamed.PreferenceHelper;
import unnamed.QuestionIndex;
import unnamed.SupportFragmentManager;
import unnamed.ToastUtils;

public class SketchExerciseView implements ExerciseView {

    @BindView
    View barSubmit;
    @BindView
    View barMore;

    private final BaseActivity activity;

    public SketchExerciseView(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindExercise(String exerciseId, ActionBar actionBar, ViewPager pager, ExerciseData exerciseData) {
        actionBar.inflateMenu(R.menu.sketch_exercise_question_bar);
        // The bind must come after inflateMenu, because the binding requires the submit and more
        // views to exist in the action bar.
        ButterKnife.bind(this, actionBar);
        pager.setAdapter(new ExerciseFragmentAdapter(activity.getSupportFragmentManager(), exerciseData));


        // The sheet type is read once here and captured by the more-menu listener.
        final int sheetType = exerciseData.getExercise().sheet.type;
        barMore.setOnClickListener((View v) -> showMoreMenu(exerciseId, sheetType, exerciseData, v));
        barSubmit.setOnClickListener((View v) -> onSubmitClick(exerciseData, v));

        GuideDialogHelper.showGuideDialog(activity);
    }

    /**
     * The full menu appears only when the exercise id and the sheet type are both supported and
     * the current pager position is a question rather than a chapter. Otherwise the basic menu
     * appears. Either one drops down 6 dp below the more button.
     */
    private void showMoreMenu(String exerciseId, int sheetType, ExerciseData exerciseData, View v) {
        (ExerciseChecker.isSupported(exerciseId) && ExerciseChecker.isSupported(sheetType)
                && exerciseData.getQuestionIndex().isQuestion(getCurrentIndex()) ?
                new MoreMenu.Full().create(activity, exerciseId, getQuestionId(exerciseData)) :
                new MoreMenu.Basic().create(activity))
                .showAsDropDown(barMore, 0, DisplayUtils.dp2px(6f));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSubmitClick(ExerciseData exerciseData, View v) {
        // An already submitted exercise only gets a toast. The click is still tracked before
        // returning, as on the other paths.
        if (exerciseData.getExercise() != null && exerciseData.getExercise().isSubmitted()) {
            ToastUtils.show("已提交，不可重复提交");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Fully answered exercises submit at once. Otherwise submit runs only from the dialog's
        // positive button.
        if (exerciseData.isAllAnswered()) {
            exerciseData.submit();
        } else {
            final ExerciseData finalExerciseData = exerciseData;
            AlertDialog dialog = new AlertDialog.Builder(activity).dialogManager(activity.getDialogManager())
                    .message("你还有题目未完成，确定交卷吗？").listener(new AlertDialog.Listener() {
                @Override
                public void onPositiveClick() {
                    finalExerciseData.submit();
                }
            }).build();
            dialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private long getQuestionId(ExerciseData exerciseData) {
        return exerciseData.getQuestionIndex().getQuestionIdAt(getCurrentIndex());
    }

    @Override
    public void onTimeTick(long currentTimeInMillis) {

    }

    @Override
    public void onPause() {
    }

    /**
     * Chapter positions get a ChapterFragment with the chapter's name and description. Question
     * positions get a SKetchQuestionFragment when that question is supported, or the
     * unsupported-question fragment otherwise.
     */
    static class ExerciseFragmentAdapter extends FragmentViewPagerAdapter {

        ExerciseData exerciseData;

        public ExerciseFragmentAdapter(SupportFragmentManager fragmentManager, ExerciseData exerciseData) {
            super(fragmentManager);
            this.exerciseData = exerciseData;
        }

        @Override
        public Fragment getItem(int position) {
            QuestionIndex questions = exerciseData.getQuestionIndex();
            if (questions.isChapter(position)) {
                Chapter chapter = questions.getChapter(position);
                return ChapterFragment.newInstance(chapter.name, chapter.desc);
            }
            Long questionId = questions.getQuestionId(position);
            String sheetName = exerciseData.getExercise().sheet.name;
            if (SKetchQuestionFragment.isSupported(exerciseData.getQuestion(questionId))) {
                SKetchQuestionFragment fragment = SKetchQuestionFragment.newInstance(questionId, sheetName);
                // Answers stay editable while there is no exercise or it is not yet submitted.
                fragment.setEditable(exerciseData.getExercise() == null || !exerciseData.getExercise().isSubmitted());
                return fragment;
            } else {
                return BaseUnSupportFragment.newInstance(questionId, sheetName);
            }
        }

        @Override
        public int getCount() {
            return exerciseData.getQuestionIndex().getCount();
        }

    }

    static class GuideDialogHelper {

        public static void showGuideDialog(BaseActivity activity) {
            // The flag key is suffixed with the episodeId extra. With no intent there is no
            // suffix, and a missing extra appends the text "null" by string concatenation.
            String prefKey = "KEY_GUIDE_SKETCH" + (activity.getIntent() == null ? "" : activity.getIntent().getStringExtra("episodeId"));
            if (PreferenceHelper.get("com.vallenix.android.gwy.question.pref", prefKey, false)) {
                return;
            }

            // The flag is saved before the dialog is shown, so the guide appears at most once per
            // key.
            PreferenceHelper.put("com.vallenix.android.gwy.question.pref", prefKey, true);
            AlertDialog dialog = new AlertDialog.Builder(activity).dialogManager(activity.getDialogManager()).title("说明")
                    .message("请直接在文段中进行勾画，点击勾画内容可以取消，完成点击右上角提交按钮。")
                    .positiveButton("知道了").negativeButton(null).build();
            dialog.show();
        }
    }
}

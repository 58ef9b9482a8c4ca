/*
 * Shows the child subjects of one parent Subject and returns the user's choice to the caller as a
 * "selected.subject" extra. onCreate gives the subject name view its transition name and builds
 * the list from candidateSubject's children. Tapping a child whose course set is single-quiz
 * returns a FavoriteQuiz at once. A multi-quiz child first loads its quizzes and opens the quiz
 * picker with a shared-element transition, and an OK result for request code 10001 is forwarded
 * unchanged.
 */
package com.vallenix.android.module.course.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.module.course.model.Subject;
import com.vallenix.android.router.annotation.PathVariable;

import java.util.List;

import unnamed.EventLogger;
import unnamed.CollectionUtils;
import unnamed.HomeNavigator;
import unnamed.QuizListRequest;
import unnamed.QuizSelectRouter;
import unnamed.R;
import unnamed.ToastUtils;
import unnamed.SubjectAdapter;
import unnamed.TransitionOptions;
import unnamed.TransitionPair;
import unnamed.ViewHelper;

public class CourseSetSelectV4Activity extends BaseActivity {

    @BindView
    TitleBar titleBar;

    @BindView
    ViewGroup mainContainer;

    @BindView
    TextView subjectNameView;

    @BindView
    RecyclerView listView;

    /**
     * Supplied through the route path; a null subject or one without children shows the empty
     * error view instead of a list.
     */
    @PathVariable
    private Subject candidateSubject;

    /**
     * Stays null when initViews returns early.
     */
    private SubjectAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_courseset_select;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10001) {
            Intent result = new Intent();
            // Only the selected.subject extra is copied into the new result Intent; other extras
            // in data are not forwarded.
            result.putExtra("selected.subject", (Parcelable) data.getParcelableExtra("selected.subject"));
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set outside initViews, so the name view carries the transition name even when the list
        // cannot be built.
        ViewHelper.setTransitionName(this.subjectNameView, "view.subject.name");
        initViews();
    }

    private void initViews() {
        // Both a missing subject and a subject with no children end here, before the title,
        // adapter or list are touched.
        if (this.candidateSubject == null || CollectionUtils.isEmpty(this.candidateSubject.getChildren())) {
            showLoadError();
            return;
        }
        this.titleBar.setTitle(this.candidateSubject.getName());
        this.subjectNameView.setText(this.candidateSubject.getName());
        this.adapter = new SubjectAdapter();
        this.adapter.setOnSubjectClickListener(new SubjectAdapter.OnSubjectClickListener() {
            @Override
            public void onSubjectClick(View view, final Subject candidate) {
                // The event is logged on every tap, before the multi-quiz check.
                EventLogger.getInstance().logEvent(CourseSetSelectV4Activity.this.getActivity(), "10010406");
                if (candidate.getAppItemVO().getCourseSet().isMultiQuiz()) {
                    CourseSetSelectV4Activity.this.loadQuizzesForSubject(view, candidate);
                    return;
                }
                Intent result = new Intent();
                // On the single-quiz path the result is built from the child's course set, ke
                // course set and icon, with null as the second argument, and the screen closes
                // without any request.
                result.putExtra("selected.subject", (Parcelable) new FavoriteQuiz(candidate.getAppItemVO().getCourseSet(), null,
                        candidate.getAppItemVO().getKeCourseSet(), candidate.getAppItemVO().getIcon()));
                CourseSetSelectV4Activity.this.setResult(RESULT_OK, result);
                CourseSetSelectV4Activity.this.finish();
            }
        });
        this.listView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        this.listView.setNestedScrollingEnabled(false);
        this.listView.setAdapter(this.adapter);
        this.adapter.setSubjects(this.candidateSubject.getChildren());
        this.adapter.notifyDataSetChanged();
    }

    private void showLoadError() {
        ToastUtils.showEmptyView(this.mainContainer, (CharSequence) "获取数据失败");
    }

    private void loadQuizzesForSubject(final View view, final Subject candidate) {
        // Quizzes are fetched by the course set's prefix, and the request runs with
        // HomeNavigator's context rather than this activity.
        new QuizListRequest(candidate.getAppItemVO().getCourseSet().getPrefix()) {
            @Override
            protected void onSuccess(List<Quiz> quizList) {
                super.onSuccess(quizList);
                // The tapped row's courseset_name view is paired with the "courseSet.name"
                // transition name, so it serves as the shared element when the picker opens.
                TransitionOptions options = TransitionOptions.create(CourseSetSelectV4Activity.this.getActivity(),
                        new TransitionPair<View, String>(view.findViewById(R.id.courseset_name), "courseSet.name"));
                QuizSelectRouter.launch(CourseSetSelectV4Activity.this.getActivity(), options, candidate, quizList);
            }
        }.execute(HomeNavigator.getInstance().getContext());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after super, so the event is recorded as the screen is leaving.
        EventLogger.getInstance().logEvent(getActivity(), "10010407");
    }
}

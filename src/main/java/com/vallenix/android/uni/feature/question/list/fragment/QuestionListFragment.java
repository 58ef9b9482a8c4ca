/*
 * Shows a paged list of questions for one course and keypoint, and starts or resumes an exercise
 * when a question is tapped. Arguments read in onActivityCreated feed setupList, which builds the
 * presenter, the selection state that records expanded question ids, and the paged list helper.
 * Taps arrive through the view-holder listener and go to startExercise, behind a membership check
 * for the "zhyynl" course. Exercises open with request code 18, so their results come back to
 * onActivityResult, which extracts the sheet and exercise ids and hands them to the presenter.
 */
package com.vallenix.android.uni.feature.question.list.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.feature.question.list.data.Question;
import com.vallenix.android.base.activity.BaseFragment;

import unnamed.CollectionUtils;
import unnamed.EmptyForm;
import unnamed.JsonUtils;
import unnamed.MemberService;
import unnamed.PageSource;
import unnamed.PagedListHelper;
import unnamed.QuestionListPresenter;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SelectionState;

public class QuestionListFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;


    /**
     * Inflates the fragment layout in createView but is only connected to the presenter and
     * selection inside setupList.
     */
    private PagedListHelper<Question, Integer, QuestionViewHolder> adapter = new PagedListHelper<>();
    /**
     * Holds the ids of questions whose titles are expanded; created in setupList and updated by
     * onExpandChange.
     */
    private SelectionState selection;
    private QuestionListPresenter presenter;

    private String tiCourse;
    private String title;
    private int keypointId;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return adapter.inflateView(inflater, container, R.layout.question_list_fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, tiCourse and title stay null and keypointId stays 0; a missing
        // "keypoint_id" also yields 0 from getInt.
        if (getArguments() != null) {
            this.tiCourse = getArguments().getString("ti_course");
            this.title = getArguments().getString("title");
            this.keypointId = getArguments().getInt("keypoint_id");
        }

        // Runs after the arguments are read because the title bar and presenter are built from
        // them.
        setupList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 18 is the request code that startExercise attaches to both exercise routes.
        if (requestCode == 18) {
            // 202 is also delivered by the exercise screen and counts as a result
            if (Activity.RESULT_OK == resultCode || 202 == resultCode) {
                // Stays 0 unless the returned create form carries a "sheetId" parameter.
                long sheetId = 0;
                long exerciseId = data.getLongExtra("key.exercise.id", 0);
                String createForm = data.getStringExtra("key.exercise.create.form");
                if (CollectionUtils.isNotEmpty(createForm)) {
                    // The create form comes back as JSON and is parsed only to read its "sheetId".
                    EmptyForm form = JsonUtils.fromJson(createForm, EmptyForm.class);
                    if (form != null && CollectionUtils.isNotEmpty(form.getParam("sheetId"))) {
                        sheetId = Long.valueOf(form.getParam("sheetId"));
                    }
                }
                // The last argument is true only for RESULT_OK, so a 202 result passes false.
                presenter.onExerciseResult(sheetId, exerciseId, Activity.RESULT_OK == resultCode);
            }
        }
    }

    private void setupList() {
        titleBar.setTitle(title);

        presenter = new QuestionListPresenter(tiCourse, keypointId);
        // The selection state pulls pages through the presenter's load method.
        PageSource.Loader loader = presenter::load;
        QuestionViewHolder.Listener listener = new QuestionViewHolder.Listener() {
            @Override
            public void onItemClick(Question question) {
                // this course needs a membership check before answers can be submitted
                if(TextUtils.equals(tiCourse,"zhyynl")){
                    // The progress dialog covers the membership request and is dismissed on both
                    // the result path and the error path.
                    getProgressDialog().show(getActivity(),"");
                    MemberService.instance().hasMemberRight(tiCourse)
                            .subscribe(new ApiObserverNew<Boolean>(QuestionListFragment.this) {
                                @Override
                                public void onNext(Boolean hasMember) {
                                    getProgressDialog().dismiss();
                                    // Members go straight to the exercise; others get a dialog
                                    // whose negative button still starts it and whose positive
                                    // button opens the member payment page.
                                    if (hasMember) {
                                        startExercise(question);
                                    } else {
                                        new AlertDialog.Builder(getActivity())
                                                .setDialogManager(getDialogManager())
                                                .setMessage("你需要购买会员，方可提交答案并批改")
                                                .setPositiveButton("去购买")
                                                .setNegativeButton("先练习")
                                                .setListener(new AlertDialog.Listener() {
                                                    @Override
                                                    public void onNegativeClick() {
                                                        startExercise(question);
                                                    }

                                                    @Override
                                                    public void onPositiveClick() {
                                                        openMemberPay(question);
                                                    }
                                                }).build().show();
                                    }
                                }
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    getProgressDialog().dismiss();
                                }
                            });
                }else {
                    startExercise(question);
                }
            }
            @Override
            public void onExpandChange(Question question, boolean expanded) {
                // The selection field is assigned only after this listener is created, but it is
                // read only when a row fires the callback, after setupList has finished.
                if (expanded) {
                    selection.getIds().add(question.getQuestionId());
                } else {
                    selection.getIds().remove(question.getQuestionId());
                }
            }
        };
        selection = new SelectionState(loader, listener);
        adapter.setup(this, presenter, selection, true);
    }

    /**
     * Resumes an existing exercise or creates a new one, both with request code 18 so the result
     * returns to onActivityResult.
     */
    private void startExercise(Question question) {
        RouteRequest request;
        // Reopens only when an exercise exists with status 0; for example, tiCourse "abc",
        // exerciseId 7 and status 0 route to "/abc/exercise/7", while any other case, including
        // status 1, creates a new exercise.
        if (question.getExerciseId() > 0 && question.getStatus() == 0) {
            request = new RouteRequest.Builder()
                    .path(String.format("/%s/exercise/%s", tiCourse, question.getExerciseId()))
                    .requestCode(18)
                    .build();
            Router.instance().open(this, request);
        } else {
            // The create form is built from the question's sheet id and passed as the "createForm"
            // route parameter.
            CreateExerciseApi.CreateExerciseForm form = CreateExerciseApi.CreateExerciseForm
                    .genCommonForm(question.getSheetId(), 29);
            request = new RouteRequest.Builder()
                    .path(String.format("/%s/exercise/create", tiCourse))
                    .param("createForm", form)
                    .requestCode(18)
                    .build();
            Router.instance().open(this, request);
        }
    }

    /**
     * Opens the member payment page for the course, with the source tagged by course and question
     * id, for example "dtpg_practice_zhyynl_123" for question 123.
     */
    private void openMemberPay(Question question){
        RouteRequest request = new RouteRequest.Builder()
                .path("/member/pay")
                .param("tiCourse",tiCourse)
                .param("fb_source",String.format("dtpg_practice_%s_%s",tiCourse,question.getQuestionId()))
                .build();
        // Unlike the exercise routes, no request code is set, so this route is never matched in
        // onActivityResult.
        Router.instance().open(getContext(),request);
    }
}

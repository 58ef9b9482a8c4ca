/*
 * Shows the paged list of essay questions for one category. A chosen question goes either straight
 * to the exercise screen or, when the user has no correction quota, through a dialog that offers
 * purchase or practice. The category comes from the argument bundle, and onActivityCreated wires a
 * QuestionListViewModel page loader into a ResultHandler, which also receives this fragment as its
 * value callback. Exercise results come back through onActivityResult under request code 18, the
 * same code gotoExercise sets, and are forwarded to that handler.
 */
package com.vallenix.android.essay.feature.question.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.vip.data.UserMemberState;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.essay.feature.home.EssayCategory;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.EventLogger;
import unnamed.ListAdapter;
import unnamed.MemberManager;
import unnamed.Pagination;
import unnamed.R;
import unnamed.ResultHandler;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ValueCallback;

public class QuestionListFragment extends FbFragment implements ValueCallback<EssayQuestion, Object> {

    @BindView
    PtrFrameLayout ptrFrameLayout;
    @BindView
    RecyclerView recyclerView;

    /**
     * Created in the constructor so it exists before createView inflates through it; it is bound
     * to the view model and handler in onActivityCreated.
     */
    private ListAdapter<EssayQuestion, Integer, QuestionViewHolder> listAdapter;
    /**
     * Null until onActivityCreated runs, hence the null check before exercise results are
     * forwarded.
     */
    private ResultHandler resultHandler;

    public QuestionListFragment() {
        this.listAdapter = new ListAdapter<>();
    }

    /**
     * Callback entry for the ResultHandler; it runs the quota check, which returns the same
     * question it receives.
     */
    @Override
    public Object apply(EssayQuestion question) {
        return checkCorrectionQuota(question);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same key the hosting activity writes under, so the two must stay in step.
        EssayCategory essayCategory = (EssayCategory) getArguments().getSerializable(EssayCategory.class.getName());

        View rootView = listAdapter.inflate(inflater, container, R.layout.essay_list_fragment);

        rootView.findViewById(R.id.back_arrow).setOnClickListener(v -> onBackClicked(v));
        ((TextView) rootView.findViewById(R.id.title)).setText(essayCategory.getName());
        return rootView;
    }

    private void onBackClicked(View v) {
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EssayCategory essayCategory = (EssayCategory) getArguments().getSerializable(EssayCategory.class.getName());

        QuestionListViewModel viewModel = new QuestionListViewModel(essayCategory);
        Pagination.Loader<Integer, EssayQuestion> loader = viewModel::loadPage;
        this.resultHandler = new ResultHandler(loader, this);

        listAdapter.bind(this, viewModel, resultHandler).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the exercise screen opened by gotoExercise are handled here; anything
        // else goes to the superclass.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK && data != null) {
            long exerciseId = data.getLongExtra("exercise_id", 0);
            // A missing or zero exercise id ends handling without forwarding and without calling
            // super.
            if (exerciseId == 0) {
                return;
            }
            long questionId = data.getLongExtra("question_id", 0);
            boolean submitResult = data.getBooleanExtra("exercise_submitted", false);
            if (resultHandler != null) {
                resultHandler.onExerciseResult(questionId, exerciseId, submitResult);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the given question in every path: the returned value is the callback result, while
     * the effect is opening the exercise, the pay page or the dialog. Without an attached activity
     * nothing is shown.
     */
    public EssayQuestion checkCorrectionQuota(EssayQuestion question) {
        if (getActivity() == null) {
            return question;
        }
        UserMemberState memberState = MemberManager.getInstance()
                .getState("shenlun");
        // The dialog appears when there is no state, or when no single corrections are left and
        // there is no membership. For example, count 0 with membership skips it, and count 3
        // without membership skips it too.
        if (memberState == null || (memberState.getSingleCorrectCount() <= 0 && !memberState.isMember())) {

            new AlertDialog.Builder(getActivity())
                    .dialogManager(getDialogManager())
                    .message("你的单题批改次数为0次，购买后可提交答案并批改")
                    .negativeButton("去购买")
                    .positiveButton("先练习")
                    .listener(new AlertDialog.Listener() {
                        // The positive button continues to practice even without quota, and the
                        // negative one opens the pay page; each logs its own event.
                        @Override
                        public void onPositiveClick() {
                            gotoExercise(question);
                            EventLogger.logEvent(10020500L, new Object[]{"类型", "单题", "状态", "无次数"});
                        }

                        @Override
                        public void onNegativeClick() {
                            gotoMemberPay(question);
                            EventLogger.logEvent(10020501L, new Object[]{"类型", "单题"});
                        }
                    }).build()
                    .show();
        } else {
            // memberState is non-null here, since a null state takes the dialog branch; the logged
            // status tells membership apart from remaining count.
            gotoExercise(question);
            EventLogger.logEvent(10020500L,
                    new Object[]{"类型", "单题", "状态", memberState.isMember() ? "会员" : "有次数"});
        }
        return question;
    }

    /**
     * Opens the exercise route for a result. The existing exerciseId is passed only for status 0,
     * which the list shows as unfinished, so every other status starts with 0.
     */
    private void gotoExercise(EssayQuestion question) {
        if (question == null) {
            return;
        }
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .path("/essay/exercise")
                .param("questionId", question.getQuestionId())
                .param("exerciseId", question.getStatus() == 0
                        ? question.getExerciseId() : 0L)
                .param("sheetId", question.getSheetId())
                .param("sheetType", 26)
                .requestCode(18)
                .build();
        Router.instance().open(this, request);
    }

    /**
     * Opens the pay route; for question id 123, fb_source becomes "dtpg_practice_shenlun_123".
     */
    private void gotoMemberPay(EssayQuestion question) {
        if (question == null) {
            return;
        }
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .path("/member/pay")
                .param("tiCourse", "shenlun")
                .param("fb_source", String.format("dtpg_practice_%s_%s",
                        "shenlun", question.getQuestionId()))
                .build();
        Router.instance().open(getContext(), request);
    }
}

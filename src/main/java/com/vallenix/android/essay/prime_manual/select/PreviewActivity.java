/*
 * Previews one question or a whole paper for a lecture and lets the user select it. onCreate wires
 * the back, tab and select buttons, then loads the content through fetchSolution: questionType 2
 * loads a paper by contentId, and any other value loads a single question. On success both pages
 * are filled, the select button is shown and the material tab opens. On failure the select button
 * is made invisible. Tapping select posts the choice with the lecture id, content id and type; a
 * true result returns to the lecture home route with a refresh flag.
 */
package com.vallenix.android.essay.prime_manual.select;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.essay.EssayTikuApis;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseMaterialPage;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseQuestionPage;
import com.vallenix.android.essay.prime_manual.KeApi;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;

import io.reactivex.Observable;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;

public class PreviewActivity extends BaseActivity {

    @PathVariable
    long lectureId;

    /**
     * Stays -1 when the route gives no value, and fetchSolution then loads a single question.
     */
    @RequestParam
    int questionType = -1;

    /**
     * Id of the paper or question to load, and later to select.
     */
    @RequestParam
    long contentId;

    @BindView
    ImageView back;

    @BindView
    TextView select;

    @BindView
    EssayExerciseMaterialPage essayMaterialPage;

    @BindView
    EssayExerciseQuestionPage essayQuestionPage;

    @BindView
    TextView materialView;

    @BindView
    TextView questionView;

    @Override
    public int getLayoutId() {
        return R.layout.essay_prime_preview_question_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        back.setOnClickListener(this::onBackClick);
        materialView.setOnClickListener(this::showMaterial);
        questionView.setOnClickListener(this::showQuestion);
        select.setOnClickListener(this::onSelectClick);
        fetchSolution()
                .subscribe(new ApiObserverNew<PaperSolution>() {
                    @Override
                    public void onSuccess(PaperSolution data) {
                        essayMaterialPage.bindSolution(data);
                        essayQuestionPage.bindQuestions(data.getQuestions());
                        // The button is revealed only once content has loaded and both pages are
                        // bound.
                        select.setVisibility(View.VISIBLE);
                        showMaterialPage();
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        // INVISIBLE hides the button but keeps its space in the layout.
                        select.setVisibility(View.INVISIBLE);
                    }
                });
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void showMaterial(View view) {
        showMaterialPage();
    }

    private void showQuestion(View view) {
        showQuestionPage();
    }


    private void onSelectClick(View view) {
        // Both callbacks below dismiss this dialog, so it stays up only while the request runs.
        dialogManager.showProgress(getActivity(), "");
        KeApi.getInstance().selectManualQuestion(lectureId, contentId, questionType)
                .subscribe(new ApiObserverNew<BaseRsp<Boolean>>() {
                    @Override
                    public void onSuccess(BaseRsp<Boolean> rsp) {
                        dialogManager.dismissProgress();
                        // A false result only closes the dialog, and the user stays on this
                        // screen.
                        if (rsp.getData()) {
                            // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                            // instance of the home route. The route also receives the lecture id
                            // and refresh=true.
                            Router.getInstance().open(PreviewActivity.this.getActivity(),
                                    new RouteRequest.Builder()
                                            .uri("/shenlun/prime_manual/home")
                                            .addParam("id", lectureId)
                                            .addParam("refresh", true)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            .build());
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        dialogManager.dismissProgress();
                    }
                });
    }

    private Observable<PaperSolution> fetchSolution() {
        // questionType 2 means a whole paper
        if (questionType == 2) {
            return EssayTikuApis.getInstance().getPaper(contentId);
        }
        return EssayTikuApis.getInstance().getQuestion(contentId);
    }

    /**
     * Both show methods keep exactly one page visible with its tab activated. GONE also removes
     * the hidden page from layout.
     */
    private void showMaterialPage() {
        essayMaterialPage.setVisibility(View.VISIBLE);
        materialView.setActivated(true);
        essayQuestionPage.setVisibility(View.GONE);
        questionView.setActivated(false);
    }

    private void showQuestionPage() {
        essayQuestionPage.setVisibility(View.VISIBLE);
        questionView.setActivated(true);
        essayMaterialPage.setVisibility(View.GONE);
        materialView.setActivated(false);
    }

}

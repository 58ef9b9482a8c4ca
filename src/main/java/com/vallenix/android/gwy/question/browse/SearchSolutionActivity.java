/*
 * Shows solutions found by a search, for either a whole material or a single question. When
 * materialId is positive, the question ids come from the material's solution list; otherwise the
 * list holds just questionId. The activity reports no browse tag or page title, and it hides the
 * progress view once the base setup has run.
 */
package com.vallenix.android.gwy.question.browse;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import unnamed.RetrofitFactory;
import unnamed.SolutionApi;
import unnamed.SolutionApis;
import io.reactivex.Observable;

@Route("/{tiCourse}/search/solution")
public class SearchSolutionActivity extends BaseBrowseActivity {

    @PathVariable
    public String tiCourse;
    @RequestParam
    public long questionId;
    @RequestParam
    public long materialId;

    @Override
    public Observable<List<Long>> createQuestionIdsObservable() {
        // A positive materialId takes priority, and questionId is then ignored. Zero or a negative
        // value falls through to the single-question branch.
        if (materialId > 0) {
            return RetrofitFactory.getInstance().create(SolutionApis.baseUrl(tiCourse)
                            , SolutionApi.class)
                    .getMaterialSolutions(materialId)
                    .map(solutionList -> {
                        List<Long> idList = new ArrayList<>();
                        for (Solution solution : solutionList) {
                            // Each solution's id is cast to long so the list matches the
                            // Observable<List<Long>> return type.
                            idList.add((long) solution.id);
                        }
                        return idList;
                    });
        } else {
            List<Long> idList = new ArrayList<>();
            idList.add(questionId);
            // The single-question case is answered at once, with no network call.
            return Observable.just(idList);
        }
    }

    @Override
    public String getTiCourse() {
        return tiCourse;
    }

    @Override
    public String getBrowseTag() {
        return null;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so it overrides whatever visibility the base setup gave
        // progressView.
        progressView.setVisibility(View.GONE);
    }
}

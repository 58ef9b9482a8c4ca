/*
 * Opens the solution browser for one exam paper, with routing supplying the course, paper id and
 * title. The base browse activity drives it: createQuestionIdsObservable fetches the paper's
 * answer sheet and turns its int question ids into a List of Long, and createDataSource builds a
 * PaperSolutionDataSource whose loader fetches the solutions for the whole paper. init adds a
 * download button, shown only when the course allows PDF downloads.
 */
package com.vallenix.android.gwy.question.browse;

import com.vallenix.android.question.common.pdf.PdfInfo;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import unnamed.PaperApi;
import unnamed.PaperApis;
import unnamed.PaperSolutionDataSource;
import unnamed.CourseUtils;
import unnamed.PdfDownloadHelper;
import unnamed.RetrofitFactory;
import unnamed.SolutionApis;
import unnamed.SolutionDataSource;
import unnamed.ViewHelper;
import io.reactivex.Observable;

@Route("/{tiCourse}/paper/{paperId}/solution")
public class PaperSolutionActivity extends BaseBrowseActivity {

    @PathVariable
    public String tiCourse;
    @PathVariable
    public long paperId;
    @RequestParam
    public String title;

    @Override
    public String getTiCourse() {
        return tiCourse;
    }

    @Override
    public String getBrowseTag() {
        // Example: paperId 123 gives the tag "paper_123".
        return String.format("paper_%s", paperId);
    }

    @Override
    public String getPageTitle() {
        return title;
    }

    @Override
    public Observable<List<Long>> createQuestionIdsObservable() {
        return RetrofitFactory.getInstance().create(PaperApis.baseUrl(tiCourse)
                        , PaperApi.class)
                .getSheet(paperId)
                .flatMap(sheet -> {
                    List<Long> list = new ArrayList<>();
                    for (int questionId : sheet.getQuestionIds()) {
                        // Sheet ids are ints, but the base class expects Long, so each one is
                        // widened before it is boxed.
                        list.add((long) questionId);
                    }
                    // Wrapping the list in Observable.just inside flatMap gives the same one-item
                    // result as a plain map would.
                    return Observable.just(list);
                });
    }

    @Override
    public SolutionDataSource createDataSource() {
        PaperSolutionDataSource dataSource = new PaperSolutionDataSource();
        dataSource.setTiCourse(tiCourse);
        // Passes the questionIds field inherited from the base activity.
        dataSource.setQuestionIds(questionIds);
        // The loader ignores the ids it is given and always asks for every solution of paperId.
        dataSource.setSolutionLoader(ids -> SolutionApis.blockingGet(SolutionApis.api(tiCourse).getPaperSolutions(paperId)));
        return dataSource;
    }

    @Override
    public void init() {
        super.init();
        // The download bar stays hidden unless the course enables PDF download.
        ViewHelper.setVisible(barDownloadView, CourseUtils.isPdfDownloadEnabled(tiCourse));
        barDownloadView.setOnClickListener(v -> PdfDownloadHelper.download(PaperSolutionActivity.this, ((PdfInfo.Factory) null).ofPaper(tiCourse, paperId,  title)));
    }
}

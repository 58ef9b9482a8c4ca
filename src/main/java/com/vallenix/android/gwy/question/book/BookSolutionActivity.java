package com.vallenix.android.gwy.question.book;

import com.vallenix.android.gwy.question.browse.BaseBrowseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.List;

import unnamed.IdListParser;
import io.reactivex.Observable;

/**
 * The solutions of a book page's questions ("/{tiCourse}/question/book_solution"): the questions whose
 * ids the request gives, browsed as the other solution lists are.
 */
@Route("/{tiCourse}/question/book_solution")
public class BookSolutionActivity extends BaseBrowseActivity {
    @PathVariable
    public String tiCourse;
    @RequestParam
    public String questionIds;
    @RequestParam
    public String title;

    @Override
    public String getBrowseTag() {
        return null;
    }

    @Override
    public Observable<List<Long>> createQuestionIdsObservable() {
        return Observable.just(IdListParser.parseIds(questionIds));
    }

    @Override
    public String getPageTitle() {
        return title;
    }

    @Override
    public String getTiCourse() {
        return tiCourse;
    }
}

/*
 * Browses favorited questions whose ids arrive as the questionIds route parameter and are parsed
 * by IdListParser, with no network call. The browse tag joins "favorite_" and the keypoint id, for
 * example "favorite_5", so the saved position is kept separately for each keypoint.
 */
package com.vallenix.android.gwy.question.browse;

import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.List;

import unnamed.IdListParser;
import io.reactivex.Observable;

@Route(value = {"/{tiCourse}/question/favorite/solution"})
public class FavoriteSolutionActivity extends BaseBrowseActivity {
    @PathVariable
    public String tiCourse;
    @RequestParam
    public long keypointId;
    @RequestParam
    public String title;
    @RequestParam
    public String questionIds;

    @Override
    public String getBrowseTag() {
        return "favorite_" + keypointId;
    }

    @Override
    public Observable<List<Long>> createQuestionIdsObservable() {
        // Observable.just runs the parse at once, on the calling thread, before the io scheduler
        // in loadQuestionIds takes effect.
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

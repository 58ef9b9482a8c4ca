/*
 * Browses questions reached from notes, with their ids passed as the questionIds route parameter
 * and parsed locally by IdListParser. The "note_" tag keeps the saved position apart from the
 * other browse screens for the same keypoint.
 */
package com.vallenix.android.gwy.question.browse;

import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.List;

import unnamed.IdListParser;
import io.reactivex.Observable;

@Route(value = {"/{tiCourse}/note/solution"})
public class NoteSolutionActivity extends BaseBrowseActivity {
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
        // Formatting the long with %s gives the same text as concatenation, for example "note_5".
        return String.format("note_%s", keypointId);
    }

    @Override
    public Observable<List<Long>> createQuestionIdsObservable() {
        // The ids are parsed immediately when the observable is built, not when it is subscribed
        // to.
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

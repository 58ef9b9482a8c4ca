package unnamed;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.smartpen.SmartpenExerciseApi;
import com.vallenix.android.smartpen.data.PageAreaInfo;

import java.util.List;

import io.reactivex.Observable;

/** The smart-pen data of a course's exercises. */
public final class SmartPenRepo {

    private final String tiCourse;

    private SmartPenRepo(String tiCourse) {
        this.tiCourse = tiCourse;
    }

    public static SmartPenRepo forCourse(String tiCourse) {
        return new SmartPenRepo(tiCourse);
    }

    /** The answer areas of the sheet's printed pages. */
    public Observable<BaseRsp<List<PageAreaInfo>>> getPageAreas(long sheetId) {
        return SmartpenExerciseApi.create(tiCourse).exercisePageAreaInfo(sheetId);
    }
}

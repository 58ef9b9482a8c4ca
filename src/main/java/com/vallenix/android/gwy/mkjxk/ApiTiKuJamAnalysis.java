/*
 * Declares two jam analysis endpoints, the subjective report and the essay paper solution, bound
 * to CourseConfig's base URL plus /android/.
 */
package com.vallenix.android.gwy.mkjxk;

import com.vallenix.android.gwy.mkjxk.data.SubjectiveManualReport;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.CourseConfig;
import unnamed.RetrofitFactory;

public interface ApiTiKuJamAnalysis {
    /**
     * 套题解析 - 主观报告
     */
    @GET("{course}/classic/report")
    Observable<SubjectiveManualReport> subjectiveManualReport(@Path("course") String course,
            @Query("jamId") int jamAnalysisId,
            @Query("exerciseId") long exerciseId);

    // 获取套题解析试卷（申论）
    @GET("{tiCourse}/solution/papers/{paperId}")
    Observable<PaperSolution> getPrimeManualPaper(@Path("tiCourse") String tiCourse, @Path("paperId") long paperId);

    static ApiTiKuJamAnalysis create() {
        // The paths have no leading slash, so they resolve under /android/: course c with paper 7
        // gives .../android/c/solution/papers/7, and the trailing slash keeps android in the path.
        return RetrofitFactory.getInstance().create(CourseConfig.getBaseUrl() + "/android/", ApiTiKuJamAnalysis.class);
    }
}

/*
 * Supplies the essay route table as RouteMeta entries, each pairing a path pattern with a numeric
 * second argument, a target class and a RouteMeta.Type. routeList fills a new ArrayList on every
 * call and returns it, so nothing is cached or shared between calls. Segments in braces are
 * placeholders, some with a pattern after a colon such as \\d+. Several screens are reached by
 * more than one path, and PrimeManualExerciseRouter is the only ROUTING target here; every other
 * entry is an ACTIVITY. Entries keep the order they are added in.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.essay.correct_count.pay.EssayPayActivity;
import com.vallenix.android.essay.extra_service.ShenlunQuickAskAnalysisActivity;
import com.vallenix.android.essay.feature.correct.EssayCorrectCountActivity;
import com.vallenix.android.essay.feature.camp.CampAnalysisActivity;
import com.vallenix.android.essay.feature.camp.CampExerciseActivity;
import com.vallenix.android.essay.feature.exercise.activity.EssayAnalysisActivity;
import com.vallenix.android.essay.feature.exercise.activity.EssayExerciseActivity;
import com.vallenix.android.essay.feature.exercise.activity.EssaySolutionActivity;
import com.vallenix.android.essay.feature.exercise.report.WritingQuestionReportActivity;
import com.vallenix.android.essay.feature.jam.activity.ShenlunMkdsActivity;
import com.vallenix.android.essay.feature.jam.home.ShenlunMkdsHomeActivity;
import com.vallenix.android.essay.feature.jam.list.JamsHistoryActivity;
import com.vallenix.android.essay.feature.jingpinban.JPBExerciseReportActivity;
import com.vallenix.android.essay.feature.miniJam.EssayMiniJamAnalysisActivity;
import com.vallenix.android.essay.feature.miniJam.EssayMiniJamExerciseActivity;
import com.vallenix.android.essay.feature.miniJam.EssayMiniJamInfoActivity;
import com.vallenix.android.essay.prime_manual.analysis.PrimeManualAnalysisActivity;
import com.vallenix.android.essay.prime_manual.analysis.ViewScoreAnalysisActivity;
import com.vallenix.android.essay.prime_manual.home.PrimeHomeActivity;
import com.vallenix.android.essay.prime_manual.preview.PrimeManualPreviewActivity;
import com.vallenix.android.essay.prime_manual.report.PrimeManualReportActivity;
import com.vallenix.android.essay.feature.exercise.camera.EssayCameraActivity;
import com.vallenix.android.essay.prime_manual.search.SearchQuestionActivity;
import com.vallenix.android.essay.prime_manual.select.SelectQuestionActivity;
import com.vallenix.android.module.home.tiku.keypoint.essay.EssayPdpgKeyPointActivity;
import com.vallenix.android.module.home.tiku.keypoint.essay.EssaySingleKeyPointActivity;
import com.vallenix.android.module.shenlun.questions.ShenlunQuestionListActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.PrimeManualExerciseRouter;
import unnamed.RouteMetaProvider;

public class VallenixRouter_essay implements RouteMetaProvider {

    @Override
    public List<RouteMeta> routeList() {
        // A new list is built on each call, so a caller that adds to or clears the returned list
        // changes no later result.
        List<RouteMeta> list = new ArrayList<>();
        // The /inner form of the prime-manual analysis path. The same path without /inner is in
        // VallenixRouter_gwy_question and goes to SubjectiveSolutionRouter.
        list.add(new RouteMeta("/inner/{tiCourse}/prime_manual/analysis", 1, PrimeManualAnalysisActivity.class, RouteMeta.Type.ACTIVITY));
        // PrimeManualReportActivity has two paths: this one and the articleTraining form on the
        // next line, whose exerciseId placeholder carries no digit pattern.
        list.add(new RouteMeta("/{tiCourse}/prime_manual/report", 1, PrimeManualReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/articleTraining/manualReport/{exerciseId}", 1, PrimeManualReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/shenlun/view/score_analysis", 1, ViewScoreAnalysisActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/shenlun/prime_manual/home", 1, PrimeHomeActivity.class, RouteMeta.Type.ACTIVITY));
        // A prime lecture's manual-review task (TaskRouter.PrimeManualHandler) opens the home by this path.
        list.add(new RouteMeta("/prime_manual/home", 1, PrimeHomeActivity.class, RouteMeta.Type.ACTIVITY));
        // lectureId is a placeholder, so /shenlun/prime_manual/42/select and
        // /shenlun/prime_manual/42/search differ only in their last segment and reach different
        // screens.
        list.add(new RouteMeta("/shenlun/prime_manual/{lectureId}/select", 1, SelectQuestionActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/shenlun/prime_manual/{lectureId}/search", 1, SearchQuestionActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/ocr/{questionId}", 1, EssayCameraActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/prime_manual/{lectureId}/preview", Integer.MAX_VALUE, PrimeManualPreviewActivity.class, RouteMeta.Type.ACTIVITY));
        // The exercise id must fit \\d+ here. With an /inner prefix the same shape goes to
        // SubjectiveExerciseRouter in VallenixRouter_gwy_question, and with /legacy/inner it goes
        // to EssayExerciseActivity further down.
        list.add(new RouteMeta("/{tiCourse}/prime_manual/exercise/{exerciseId:\\d+}", Integer.MAX_VALUE, PrimeManualExerciseRouter.class, RouteMeta.Type.ROUTING));
        list.add(new RouteMeta("/quickAsk/shenlunAnalysis/{askId}", Integer.MAX_VALUE, ShenlunQuickAskAnalysisActivity.class, RouteMeta.Type.ACTIVITY));
        // The mini-jam paths are split by prefix: the exercise path sits under /legacy/essay,
        // analysis under /legacy/shenlun, and the latest-info screen has no /legacy prefix.
        list.add(new RouteMeta("/legacy/essay/minijam/exercise", Integer.MAX_VALUE, EssayMiniJamExerciseActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/legacy/shenlun/minijam/analysis", 1, EssayMiniJamAnalysisActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/shenlun/miniJam/latest", 1, EssayMiniJamInfoActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/essay/jams/history/list", Integer.MAX_VALUE, JamsHistoryActivity.class, RouteMeta.Type.ACTIVITY));
        // ShenlunMkdsActivity has two paths, the second with a digit-only jamId.
        // ShenlunMkdsHomeActivity then takes three fixed aliases.
        list.add(new RouteMeta("/legacy/essay/jam/exercise", 1, ShenlunMkdsActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/legacy/shenlun/mkds/{jamId:\\d+}/question", 1, ShenlunMkdsActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/shenlun/jam/list", 1, ShenlunMkdsHomeActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/essay/jam/list", 1, ShenlunMkdsHomeActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/shenlun/mkds/home", 1, ShenlunMkdsHomeActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/shenlun/correct/count", 1, EssayCorrectCountActivity.class, RouteMeta.Type.ACTIVITY));
        // The counts screen's buy button opens the corrections' pay screen (its own @Route is "/essay/pay").
        list.add(new RouteMeta("/essay/buy/correct", Integer.MAX_VALUE, EssayPayActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/shenlun/single/keypoint/list", 1, EssaySingleKeyPointActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/shenlun/question/list", 1, ShenlunQuestionListActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/essay/pdpg/keypoint", 1, EssayPdpgKeyPointActivity.class, RouteMeta.Type.ACTIVITY));
        // The tiCourse group limits this path to shenlun or zhyynl: "/legacy/zhyynl/analysis"
        // matches, "/legacy/other/analysis" does not. The same shape without "/legacy" is in
        // VallenixRouter_gwy_question and goes to SubjectiveSolutionRouter.
        list.add(new RouteMeta("/legacy/{tiCourse:(shenlun|zhyynl)}/analysis", 1, EssayAnalysisActivity.class, RouteMeta.Type.ACTIVITY));
        // Without /legacy, /shenlun/solution goes to HistoryPaperReadOnlyRouter in
        // VallenixRouter_gwy_question.
        list.add(new RouteMeta("/legacy/shenlun/solution", 1, EssaySolutionActivity.class, RouteMeta.Type.ACTIVITY));
        // EssayExerciseActivity is registered under five paths: two fixed ones, a digit-only
        // exerciseId, a create segment and the /legacy/inner prime-manual form. The word create
        // cannot satisfy the \\d+ pattern.
        list.add(new RouteMeta("/legacy/shenlun/exercise", 1, EssayExerciseActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/essay/exercise", 1, EssayExerciseActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/legacy/shenlun/exercise/{exerciseId:\\d+}", 1, EssayExerciseActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/legacy/shenlun/exercise/create", 1, EssayExerciseActivity.class, RouteMeta.Type.ACTIVITY));
        // The same shape without the "/legacy" prefix is registered in VallenixRouter_gwy_question
        // and goes to SubjectiveExerciseRouter instead.
        list.add(new RouteMeta("/legacy/inner/{tiCourse}/prime_manual/exercise/{exerciseId:\\d+}", 1, EssayExerciseActivity.class, RouteMeta.Type.ACTIVITY));
        // The exerciseId here has no pattern. The trailing /report/writing makes this path one
        // segment longer than /{tiCourse}/exercise/{exerciseId}/report in
        // VallenixRouter_gwy_question.
        list.add(new RouteMeta("/{tiCourse}/exercise/{exerciseId}/report/writing", Integer.MAX_VALUE, WritingQuestionReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/jingpinban/shenlun/report/{exerciseId:\\d+}", Integer.MAX_VALUE, JPBExerciseReportActivity.class, RouteMeta.Type.ACTIVITY));
        // The camp exercise and analysis paths share the productId and exerciseId placeholders and
        // differ only in the segment between them.
        list.add(new RouteMeta("/legacy/shenlun/camp/{productId}/exercise/{exerciseId}", Integer.MAX_VALUE, CampExerciseActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/legacy/shenlun/camp/{productId}/analysis/{exerciseId}", Integer.MAX_VALUE, CampAnalysisActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}

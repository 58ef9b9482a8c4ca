/*
 * Builds the question-bank route table. It covers objective exercise, report, practice and
 * solution screens, plus the shenlun subjective entries, which point at ROUTING classes rather
 * than Activities. routeList returns a new ArrayList on each call, filled in a fixed order. Many
 * paths share the /{tiCourse}/exercise/... shape and are told apart by fixed segments such as
 * recite, normal, create, open, report and solution, or by a pattern after a colon such as \\d+ or
 * shenlun. The second arguments used here are Integer.MAX_VALUE, 100, 2 and 1.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.essay.feature.exercise.report.EssayExerciseReportActivity;
import com.vallenix.android.gwy.question.browse.FavoriteSolutionActivity;
import com.vallenix.android.gwy.question.browse.KeypointSolutionActivity;
import com.vallenix.android.gwy.question.browse.NoteSolutionActivity;
import com.vallenix.android.gwy.question.browse.PaperSolutionActivity;
import com.vallenix.android.gwy.question.browse.SearchSolutionActivity;
import com.vallenix.android.gwy.question.quick_ask.QuickAskSolutionRouter;
import com.vallenix.android.exercise.objective.solution.ExerciseSolutionRouter;
import com.vallenix.android.exercise.sujective.router.HistoryPaperReadOnlyRouter;
import com.vallenix.android.exercise.sujective.router.ManualSubjectiveExerciseRouter;
import com.vallenix.android.exercise.sujective.router.ShenlunSearchPaperExerciseRouter;
import com.vallenix.android.exercise.sujective.router.ShenlunSearchQuestionExerciseRouter;
import com.vallenix.android.exercise.sujective.router.SubjectiveExerciseRouter;
import com.vallenix.android.exercise.sujective.router.SubjectiveSolutionRouter;
import com.vallenix.android.gwy.question.book.BookSolutionActivity;
import com.vallenix.android.module.book.video.BookVideoActivity;
import com.vallenix.android.gwy.question.exercise.ketang.KeTangQuestionActivity;
import com.vallenix.android.gwy.question.exercise.question.QuestionActivity;
import com.vallenix.android.gwy.question.exercise.recite.ReciteExerciseActivity;
import com.vallenix.android.gwy.question.exercise.report.ReportActivity;
import com.vallenix.android.gwy.question.exercise.solution.ExerciseSolutionActivity;
import com.vallenix.android.gwy.question.exercise.solution.note.EditNoteActivity;
import com.vallenix.android.gwy.question.practice.FavoritePracticeActivity;
import com.vallenix.android.gwy.question.practice.WrongPracticeActivity;
import com.vallenix.android.gwy.question.singleQuestionTimeLimit.math.exercise.SolutionActivity;
import com.vallenix.android.gwy.question.singleQuestionTimeLimit.normal.exercise.ExerciseActivity;
import com.vallenix.android.router.model.RouteMeta;
import com.vallenix.android.uni.scan.SubmitExerciseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteMetaProvider;

public class VallenixRouter_gwy_question implements RouteMetaProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        list.add(new RouteMeta("/{tiCourse}/question/book_solution", Integer.MAX_VALUE, BookSolutionActivity.class, RouteMeta.Type.ACTIVITY));
        // This path starts with /book, so tiCourse is its second segment rather than its first.
        list.add(new RouteMeta("/book/{tiCourse}", Integer.MAX_VALUE, BookVideoActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/question/wrong/practice", Integer.MAX_VALUE, WrongPracticeActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/question/favorite/practice", Integer.MAX_VALUE, FavoritePracticeActivity.class, RouteMeta.Type.ACTIVITY));
        // answercard, report and solution are the fixed last segments after
        // /{tiCourse}/exercise/{exerciseId} in this file. None of those exerciseId placeholders
        // has a digit pattern.
        list.add(new RouteMeta("/{tiCourse}/exercise/{exerciseId}/answercard", Integer.MAX_VALUE, SubmitExerciseActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/ketang/{tiCourse}/exercise/{exerciseId:\\d+}", Integer.MAX_VALUE, KeTangQuestionActivity.class, RouteMeta.Type.ACTIVITY));
        // Shenlun reports go to EssayExerciseReportActivity with 2 as the second argument. The
        // same shapes with a tiCourse placeholder follow, go to ReportActivity and carry
        // Integer.MAX_VALUE, so /shenlun/exercise/7/report fits both this entry and the general
        // one.
        list.add(new RouteMeta("/shenlun/exercise/{exerciseId}/report", 2, EssayExerciseReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/shenlun/report", 2, EssayExerciseReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/exercise/{exerciseId}/report", Integer.MAX_VALUE, ReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/report", Integer.MAX_VALUE, ReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/note/edit/{questionId}", 1, EditNoteActivity.class, RouteMeta.Type.ACTIVITY));
        // The /legacy solution path goes straight to ExerciseSolutionActivity. The same path
        // without /legacy goes to ExerciseSolutionRouter further down.
        list.add(new RouteMeta("/legacy/{tiCourse}/exercise/{exerciseId}/solution", Integer.MAX_VALUE, ExerciseSolutionActivity.class, RouteMeta.Type.ACTIVITY));
        // Recite has a digit-only exerciseId form and a create form, and create cannot satisfy
        // \\d+.
        list.add(new RouteMeta("/{tiCourse}/exercise/recite/{exerciseId:\\d+}", Integer.MAX_VALUE, ReciteExerciseActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/exercise/recite/create", Integer.MAX_VALUE, ReciteExerciseActivity.class, RouteMeta.Type.ACTIVITY));
        // QuestionActivity takes three paths: a digit-only exerciseId, create, and the digit-only
        // id followed by /open. The shenlun-only entry further down has the first shape with
        // tiCourse fixed to shenlun and goes to SubjectiveExerciseRouter, so /shenlun/exercise/12
        // fits both.
        list.add(new RouteMeta("/{tiCourse}/exercise/{exerciseId:\\d+}", Integer.MAX_VALUE, QuestionActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/exercise/create", Integer.MAX_VALUE, QuestionActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/exercise/{exerciseId:\\d+}/open", Integer.MAX_VALUE, QuestionActivity.class, RouteMeta.Type.ACTIVITY));
        // The /normal/singleQuestionTimeLimit segments make these paths two segments longer than
        // the plain exercise ones.
        list.add(new RouteMeta("/{tiCourse}/exercise/normal/singleQuestionTimeLimit/{exerciseId:\\d+}", Integer.MAX_VALUE, ExerciseActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/exercise/normal/singleQuestionTimeLimit/create", Integer.MAX_VALUE, ExerciseActivity.class, RouteMeta.Type.ACTIVITY));
        // The math time-limit screens have no tiCourse, and report and solution differ by one
        // fixed segment. The bare /exercise/math/{exerciseId} goes to the math ExerciseActivity, a
        // different class from the normal one above although both share a simple name.
        list.add(new RouteMeta("/exercise/math/report/{exerciseId:\\d+}", Integer.MAX_VALUE, com.vallenix.android.gwy.question.singleQuestionTimeLimit.math.report.ReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/exercise/math/solution/{exerciseId:\\d+}", Integer.MAX_VALUE, SolutionActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/exercise/math/{exerciseId:\\d+}", Integer.MAX_VALUE, com.vallenix.android.gwy.question.singleQuestionTimeLimit.math.exercise.ExerciseActivity.class, RouteMeta.Type.ACTIVITY));
        // tiCourse must fit the pattern shenlun. Search by question and search by paper go to
        // separate ROUTING classes, each keyed by a digit-only id.
        list.add(new RouteMeta("/{tiCourse:shenlun}/search/question/{searchQuestionId:\\d+}", Integer.MAX_VALUE, ShenlunSearchQuestionExerciseRouter.class, RouteMeta.Type.ROUTING));
        list.add(new RouteMeta("/{tiCourse:shenlun}/search/paper/{searchPaperId:\\d+}", Integer.MAX_VALUE, ShenlunSearchPaperExerciseRouter.class, RouteMeta.Type.ROUTING));
        // The fixed "image" segment keeps this apart from
        // "/{tiCourse}/prime_manual/exercise/{exerciseId:\\d+}" in VallenixRouter_essay, which is one
        // segment shorter.
        list.add(new RouteMeta("/{tiCourse}/prime_manual/exercise/image/{exerciseId}", 100, ManualSubjectiveExerciseRouter.class, RouteMeta.Type.ROUTING));
        // SubjectiveExerciseRouter takes four paths, all with 1 as the second argument: the
        // shenlun exercise id, the /inner prime-manual form, a bare /shenlun/exercise and its
        // create form.
        list.add(new RouteMeta("/{tiCourse:shenlun}/exercise/{exerciseId:\\d+}", 1, SubjectiveExerciseRouter.class, RouteMeta.Type.ROUTING));
        list.add(new RouteMeta("/inner/{tiCourse}/prime_manual/exercise/{exerciseId:\\d+}", 1, SubjectiveExerciseRouter.class, RouteMeta.Type.ROUTING));
        list.add(new RouteMeta("/{tiCourse:shenlun}/exercise", 1, SubjectiveExerciseRouter.class, RouteMeta.Type.ROUTING));
        list.add(new RouteMeta("/{tiCourse:shenlun}/exercise/create", 1, SubjectiveExerciseRouter.class, RouteMeta.Type.ROUTING));
        // Only shenlun or zhyynl match here. The "/legacy" form in VallenixRouter_essay is one
        // segment longer and goes to EssayAnalysisActivity.
        list.add(new RouteMeta("/{tiCourse:shenlun|zhyynl}/analysis", 1, SubjectiveSolutionRouter.class, RouteMeta.Type.ROUTING));
        // This is the prime-manual analysis path without /inner. The /inner form goes to
        // PrimeManualAnalysisActivity in VallenixRouter_essay.
        list.add(new RouteMeta("/{tiCourse}/prime_manual/analysis", 1, SubjectiveSolutionRouter.class, RouteMeta.Type.ROUTING));
        // HistoryPaperReadOnlyRouter takes both the fixed /shenlun/solution path and a history
        // paper path keyed by paperId.
        list.add(new RouteMeta("/shenlun/solution", 1, HistoryPaperReadOnlyRouter.class, RouteMeta.Type.ROUTING));
        list.add(new RouteMeta("/shenlun/history/paper/{paperId}", 1, HistoryPaperReadOnlyRouter.class, RouteMeta.Type.ROUTING));
        // tiCourse has no pattern here, so a shenlun exercise solution path fits this entry as
        // well.
        list.add(new RouteMeta("/{tiCourse}/exercise/{exerciseId}/solution", Integer.MAX_VALUE, ExerciseSolutionRouter.class, RouteMeta.Type.ROUTING));
        // The quick-ask solution is keyed by askId. The shenlun quick-ask analysis path is in
        // VallenixRouter_essay and goes to an Activity instead.
        list.add(new RouteMeta("/quickAsk/solution/{askId}", Integer.MAX_VALUE, QuickAskSolutionRouter.class, RouteMeta.Type.ROUTING));
        // The remaining solution screens are Activities, each told apart by the segments after
        // tiCourse: keypoint, note, question/favorite, paper or search.
        list.add(new RouteMeta("/{tiCourse}/keypoint/{keypointId}/solution", Integer.MAX_VALUE, KeypointSolutionActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/note/solution", Integer.MAX_VALUE, NoteSolutionActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/question/favorite/solution", Integer.MAX_VALUE, FavoriteSolutionActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/paper/{paperId}/solution", Integer.MAX_VALUE, PaperSolutionActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/search/solution", Integer.MAX_VALUE, SearchSolutionActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}

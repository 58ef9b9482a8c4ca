/*
 * Supplies the router with the training camp's path table. Each call to routeList builds a new
 * list of RouteMeta entries. Each entry pairs a path pattern holding {name} placeholders with an
 * integer argument, a target class and a kind: ACTIVITY for screens, and ROUTING for the three
 * classes ending in Router. Most entries pass Integer.MAX_VALUE as the integer; the two sale
 * center paths pass 1. Several screens sit behind more than one pattern, so taking a screen out
 * means removing every entry that names it.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.router.model.RouteMeta;
import com.vallenix.android.shenlun.trainingcamp.exercise.ShenlunCampExerciseRouter;
import com.vallenix.android.shenlun.trainingcamp.exercise.ShenlunCampMixSolutionRouter;
import com.vallenix.android.shenlun.trainingcamp.exercise.ShenlunCampSolutionRouter;
import com.vallenix.android.shenlun.trainingcamp.report.ShenlunCampReportActivity;
import com.vallenix.android.shenlun.trainingcamp.solution.SolutionActivity;
import com.vallenix.android.training_camp.buy.CampPayActivity;
import com.vallenix.android.training_camp.buy.CampSaleCenterActivity;
import com.vallenix.android.training_camp.challege.CampChallengeActivity;
import com.vallenix.android.training_camp.challege.CampChallengeRankActivity;
import com.vallenix.android.training_camp.challege.CampChallengeResultActivity;
import com.vallenix.android.training_camp.challege.exercise.CampMathExerciseActivity;
import com.vallenix.android.training_camp.challege.exercise.CampMathReportActivity;
import com.vallenix.android.training_camp.checkin.CheckInActivity;
import com.vallenix.android.training_camp.exercise.CampSubjectReportActivity;
import com.vallenix.android.training_camp.home.TrainingCampHomeActivity;
import com.vallenix.android.training_camp.rank.CampRankActivity;
import com.vallenix.android.training_camp.summary.CampSummaryActivity;
import com.vallenix.android.training_camp.summary.note.CampEditNoteActivity;
import com.vallenix.android.training_camp.task.TasksActivity;
import com.vallenix.android.training_camp.vocabulary.VocabularyActivity;
import com.vallenix.android.training_camp.web.CampCapacityWebActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

public class VallenixRouter_trainingcamp implements RouteProvider {
    @Override
    public List<RouteMeta> routeList() {
        // A fresh ArrayList is built on each call, so a caller that changes the returned list does
        // not affect later calls; entries go in in source order.
        List<RouteMeta> list = new ArrayList<>();
        list.add(new RouteMeta("/{tiCourse}/vocabulary/{productId}", Integer.MAX_VALUE, VocabularyActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/checkin/{productId}", Integer.MAX_VALUE, CheckInActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/trainingCamp/pay", Integer.MAX_VALUE, CampPayActivity.class, RouteMeta.Type.ACTIVITY));
        // This path and the fixed guide path below both open CampSaleCenterActivity. They are the
        // only entries in this file given 1 rather than Integer.MAX_VALUE, and changing one leaves
        // the other as it is.
        list.add(new RouteMeta("/{tiCourse}/trainingCamp/buy", 1, CampSaleCenterActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/sale/guide/center/shuati", 1, CampSaleCenterActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{coursePrefix}/trainingCamp/note/{productId}/{exerciseId}", Integer.MAX_VALUE, CampEditNoteActivity.class, RouteMeta.Type.ACTIVITY));
        // Seven patterns, from here through the vocabulary one, all open CampSummaryActivity. They
        // differ only in the segment between trainingCamp and summary: none, hell, sub, ultimate,
        // mnks, xingzhengzhifa or vocabulary. Every one still carries productId and exerciseId.
        list.add(new RouteMeta("/{tiCourse}/trainingCamp/summary/{productId}/{exerciseId}", Integer.MAX_VALUE, CampSummaryActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/trainingCamp/hell/summary/{productId}/{exerciseId}", Integer.MAX_VALUE, CampSummaryActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/trainingCamp/sub/summary/{productId}/{exerciseId}", Integer.MAX_VALUE, CampSummaryActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/trainingCamp/ultimate/summary/{productId}/{exerciseId}", Integer.MAX_VALUE, CampSummaryActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/trainingCamp/mnks/summary/{productId}/{exerciseId}", Integer.MAX_VALUE, CampSummaryActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/trainingCamp/xingzhengzhifa/summary/{productId}/{exerciseId}", Integer.MAX_VALUE, CampSummaryActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/trainingCamp/vocabulary/summary/{productId}/{exerciseId}", Integer.MAX_VALUE, CampSummaryActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/trainingCamp/rank", Integer.MAX_VALUE, CampRankActivity.class, RouteMeta.Type.ACTIVITY));
        // This form carries the course in the path under the name coursePrefix, while the
        // unprefixed form below has no course segment at all.
        list.add(new RouteMeta("/{coursePrefix}/trainingCamp/home", Integer.MAX_VALUE, TrainingCampHomeActivity.class, RouteMeta.Type.ACTIVITY));
        // The camp's pay screen opens the home by this path after paying, the course as tiCourse.
        list.add(new RouteMeta("/trainingCamp/home", Integer.MAX_VALUE, TrainingCampHomeActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/camp/capacity/{productId}", Integer.MAX_VALUE, CampCapacityWebActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/trainingCamp/task", Integer.MAX_VALUE, TasksActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/camp/subject/exercise/{exerciseId}/report", Integer.MAX_VALUE, CampSubjectReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/mix/report/{productId}/{exerciseId}", Integer.MAX_VALUE, ShenlunCampReportActivity.class, RouteMeta.Type.ACTIVITY));
        // The first placeholder carries the constraint shenlun, as in
        // /shenlun/camp/12/exercise/34, whereas the analysis pattern below accepts any tiCourse.
        // Both are handed to Router classes as ROUTING entries rather than opened as activities.
        list.add(new RouteMeta("/{tiCourse:shenlun}/camp/{productId}/exercise/{exerciseId}", Integer.MAX_VALUE, ShenlunCampExerciseRouter.class, RouteMeta.Type.ROUTING));
        list.add(new RouteMeta("/{tiCourse}/camp/{productId}/analysis/{exerciseId}", Integer.MAX_VALUE, ShenlunCampSolutionRouter.class, RouteMeta.Type.ROUTING));
        // This entry and the next differ only by the leading legacy segment. The plain path goes
        // to ShenlunCampMixSolutionRouter as ROUTING, and the /legacy form goes straight to
        // SolutionActivity as ACTIVITY.
        list.add(new RouteMeta("/{tiCourse}/exercise/mix/{exerciseId}/solution", Integer.MAX_VALUE, ShenlunCampMixSolutionRouter.class, RouteMeta.Type.ROUTING));
        list.add(new RouteMeta("/legacy/{tiCourse}/exercise/mix/{exerciseId}/solution", Integer.MAX_VALUE, SolutionActivity.class, RouteMeta.Type.ACTIVITY));
        // The three challenge patterns differ in segment count, so no path fits two of them:
        // /x/challenge/7 has three segments, /x/challenge/result/7 four and /x/challenge/rank/7/8
        // five.
        list.add(new RouteMeta("/{tiCourse}/challenge/result/{challengeId}", Integer.MAX_VALUE, CampChallengeResultActivity.class, RouteMeta.Type.ACTIVITY));
        // Both ids carry the regular expression \d+ (backslash doubled in Java source), one or
        // more digits, for example /x/challenge/rank/12/3.
        list.add(new RouteMeta("/{tiCourse}/challenge/rank/{challengeId:\\d+}/{subChallengeId:\\d+}", Integer.MAX_VALUE, CampChallengeRankActivity.class, RouteMeta.Type.ACTIVITY));
        // The report pattern has one more segment than the exercise pattern below, and report is
        // not a digit run, so /exercise/camp/math/report/5 cannot fill the exercise pattern.
        list.add(new RouteMeta("/exercise/camp/math/report/{exerciseId:\\d+}", Integer.MAX_VALUE, CampMathReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/exercise/camp/math/{exerciseId:\\d+}", Integer.MAX_VALUE, CampMathExerciseActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/challenge/{productId}", Integer.MAX_VALUE, CampChallengeActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}

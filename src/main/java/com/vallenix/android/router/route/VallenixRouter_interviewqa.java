/*
 * Supplies the route table for interview answer review, covering both students and teachers.
 * routeList builds a new list on each call and adds RouteMeta entries in a fixed order. Each entry
 * maps a path pattern and Integer.MAX_VALUE to a target class tagged ACTIVITY or ROUTING. Many
 * student patterns begin with a {kePrefix} placeholder segment, while patterns whose targets live
 * in the teacher package start with fixed text.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.module.interview_qa.buy.InterviewRemarkBuyActivity;
import com.vallenix.android.module.interview_qa.buy.InterviewRemarkPayActivity;
import com.vallenix.android.module.interview_qa.home.InterviewRemarkHomeActivity;
import com.vallenix.android.module.interview_qa.home.InterviewRemarkRouter;
import com.vallenix.android.module.interview_qa.student.ExerciseRouter;
import com.vallenix.android.module.interview_qa.student.answer_upload.AnswerUploadActivity;
import com.vallenix.android.module.interview_qa.student.correction.StudentCorrectionActivity;
import com.vallenix.android.module.interview_qa.student.evaluation.ScoreTeacherActivity;
import com.vallenix.android.module.interview_qa.student.exercise.ExerciseActivity;
import com.vallenix.android.module.interview_qa.student.exercise.PreviewActivity;
import com.vallenix.android.module.interview_qa.student.exercise_description.ExerciseDescActivity;
import com.vallenix.android.module.interview_qa.student.homework.InterviewQAHomeworkListActivity;
import com.vallenix.android.module.interview_qa.student.teacherList.InterviewQATeacherListActivity;
import com.vallenix.android.module.interview_qa.teacher.audiorecord.AudioRecordActivity;
import com.vallenix.android.module.interview_qa.teacher.comment.ExerciseUserCommentActivity;
import com.vallenix.android.module.interview_qa.teacher.correction.InterviewQATeacherCorrectionActivity;
import com.vallenix.android.module.interview_qa.teacher.tasks.DianpingCountActivity;
import com.vallenix.android.module.interview_qa.teacher.tasks.DianpingTaskListActivity;
import com.vallenix.android.module.interview_qa.teacher.exerciseToCorrect.InterviewQAExerciseToCorrectActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteListProvider;

public class VallenixRouter_interviewqa implements RouteListProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> routeMetaList = new ArrayList<RouteMeta>();

        routeMetaList.add(new RouteMeta("/{kePrefix}/interview/qa/student/correction", Integer.MAX_VALUE, StudentCorrectionActivity.class, RouteMeta.Type.ACTIVITY));
        // ExerciseRouter is reached from two patterns that place {kePrefix} and {exerciseId} at
        // different depths. Both are tagged ROUTING, as is the remark home pattern further down.
        routeMetaList.add(new RouteMeta("/{kePrefix}/mnms/student/exercise/{exerciseId}", Integer.MAX_VALUE, ExerciseRouter.class, RouteMeta.Type.ROUTING));
        routeMetaList.add(new RouteMeta("/jingpinban/simulateInterview/{kePrefix}/{exerciseId}", Integer.MAX_VALUE, ExerciseRouter.class, RouteMeta.Type.ROUTING));
        routeMetaList.add(new RouteMeta("/{kePrefix}/interview/qa/teacher/list", Integer.MAX_VALUE, InterviewQATeacherListActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/{kePrefix}/interview/qa/evaluate", Integer.MAX_VALUE, ScoreTeacherActivity.class, RouteMeta.Type.ACTIVITY));
        // These four patterns each extend the student exercise pattern above by one fixed trailing
        // segment. Each goes directly to its own activity rather than through ExerciseRouter.
        routeMetaList.add(new RouteMeta("/{kePrefix}/mnms/student/exercise/{exerciseId}/preview", Integer.MAX_VALUE, PreviewActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/{kePrefix}/mnms/student/exercise/{exerciseId}/answer", Integer.MAX_VALUE, ExerciseActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/{kePrefix}/mnms/student/exercise/{exerciseId}/upload", Integer.MAX_VALUE, AnswerUploadActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/{kePrefix}/mnms/student/exercise/{exerciseId}/desc", Integer.MAX_VALUE, ExerciseDescActivity.class, RouteMeta.Type.ACTIVITY));
        // The homework list and the remark history list both open the homework list screen.
        routeMetaList.add(new RouteMeta("/{kePrefix}/interview/qa/homework/list", Integer.MAX_VALUE, InterviewQAHomeworkListActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/{kePrefix}/interview/qa/remark/history/list", Integer.MAX_VALUE, InterviewQAHomeworkListActivity.class, RouteMeta.Type.ACTIVITY));
        // Two different classes named InterviewRemarkPayActivity are targets in this table: this
        // one, imported from the buy package, and the one from the pay.remark package under
        // /interview/remark/pay. Java admits one import per simple name, so the second must stay
        // fully qualified.
        routeMetaList.add(new RouteMeta("/interviewRemark/pay", Integer.MAX_VALUE, InterviewRemarkPayActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/sale/guide/center/primeinterviewremark", Integer.MAX_VALUE, InterviewRemarkBuyActivity.class, RouteMeta.Type.ACTIVITY));
        // The remark home has two entries: a fixed pattern handled by InterviewRemarkRouter, and a
        // separate pattern with {tiCourse} and {remarkId} segments that opens the activity
        // directly.
        routeMetaList.add(new RouteMeta("/interviewRemark/home", Integer.MAX_VALUE, InterviewRemarkRouter.class, RouteMeta.Type.ROUTING));
        routeMetaList.add(new RouteMeta("/{tiCourse}/interviewRemark/home/{remarkId}", Integer.MAX_VALUE, InterviewRemarkHomeActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/interview/remark/pay", Integer.MAX_VALUE, com.vallenix.android.module.interview_qa.pay.remark.InterviewRemarkPayActivity.class, RouteMeta.Type.ACTIVITY));
        // Among the teacher entries, only this pattern carries a placeholder, with the exercise id
        // as its last segment.
        routeMetaList.add(new RouteMeta("/interview/qa/teacher/exercise_comment/{exerciseId}", Integer.MAX_VALUE, ExerciseUserCommentActivity.class, RouteMeta.Type.ACTIVITY));
        // The dianping task list and count patterns use the /mnms prefix rather than
        // /interview/qa, as does the audio recording pattern.
        routeMetaList.add(new RouteMeta("/mnms/teacher/dianping/task/list", Integer.MAX_VALUE, DianpingTaskListActivity.class, RouteMeta.Type.ACTIVITY));
        // Both of these patterns open the list of exercises to correct (its dataType tells them apart).
        routeMetaList.add(new RouteMeta("/interview/qa/homework/to/correct", Integer.MAX_VALUE, InterviewQAExerciseToCorrectActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/interview/qa/famous/teacher/remark/list", Integer.MAX_VALUE, InterviewQAExerciseToCorrectActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/mnms/teacher/dianping/count", Integer.MAX_VALUE, DianpingCountActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/interview/qa/teacher/correction", Integer.MAX_VALUE, InterviewQATeacherCorrectionActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/mnms/audio/record", Integer.MAX_VALUE, AudioRecordActivity.class, RouteMeta.Type.ACTIVITY));
        return routeMetaList;
    }

}

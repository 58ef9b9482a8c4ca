package com.vallenix.android.gufen.question;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.gwy.mkds.question.QuestionActivity;
import com.vallenix.android.router.annotation.Route;

import unnamed.Router;

/** Answering a score-forecast exam's paper, as a mock exam is sat; handing it in opens its forecast report. */
@Route("/{tiCourse}/gufen/{mkdsId}/exercise")
public class GufenExerciseActivity extends QuestionActivity {

    @Override
    public void openReport(String tiCourse, Exercise exercise) {
        Router.getInstance().open(this, String.format("/%s/gufen/%s/report", tiCourse, mkdsId));
    }
}

package com.vallenix.android.module.course.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.module.course.model.Subject;

import java.util.ArrayList;
import java.util.List;

/**
 * The exams of a course set with several (CourseSetSelectV4Activity opens it through
 * {@code QuizSelectRouter.launch} for request 10001): a tap on one returns it, with its course set,
 * as "selected.subject".
 */
public class SubjectQuizSelectActivity extends BaseActivity {

    public static final String EXTRA_SUBJECT = "candidateSubject";
    public static final String EXTRA_QUIZZES = "quizzes";

    ListView listView;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Subject subject = (Subject) getIntent().getSerializableExtra(EXTRA_SUBJECT);
        List<Quiz> quizzes = (List<Quiz>) getIntent().getSerializableExtra(EXTRA_QUIZZES);
        if (subject == null || subject.getAppItemVO() == null || quizzes == null) {
            finish();
            return;
        }
        setTitle(subject.getName());
        listView = new ListView(this);
        setContentView(listView);
        List<String> names = new ArrayList<>();
        for (Quiz quiz : quizzes) {
            names.add(quiz.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Subject.AppItemVO item = subject.getAppItemVO();
            CourseSet courseSet = item.getCourseSet();
            Intent result = new Intent();
            result.putExtra("selected.subject",
                    (Parcelable) new FavoriteQuiz(courseSet, quizzes.get(position), item.getKeCourseSet(), item.getIcon()));
            setResult(Activity.RESULT_OK, result);
            finish();
        });
    }
}

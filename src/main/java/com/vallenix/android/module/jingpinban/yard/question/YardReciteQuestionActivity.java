package com.vallenix.android.module.jingpinban.yard.question;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

/**
 * A study-yard book's recite questions, in their plainest form: the title.
 */
@Route({"/{tiCourse}/yard/question/{yardId}/{bookId}"})
public class YardReciteQuestionActivity extends BaseActivity {

    @PathVariable
    public String tiCourse;

    @PathVariable
    public long yardId;

    @PathVariable
    public long bookId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setId(R.id.title);
        title.setText(R.string.jpb_yard_question_title);
        setContentView(title);
    }
}

package com.vallenix.android.smartpen.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import unnamed.RouteRequest;
import unnamed.Router;

/**
 * The entry of a smart-pen exercise ("/smartpen/exercise/{tiCourse}/{exerciseId}/entry", opened from a
 * class task with its title and the printed book to write in): shows both and starts the exercise.
 * The exercise's result is handed back to the task list that opened this screen.
 */
@Route("/smartpen/exercise/{tiCourse}/{exerciseId}/entry")
public class EntryActivity extends BaseActivity {
    public static final int REQUEST_EXERCISE = 1;

    @PathVariable
    public String tiCourse;
    @PathVariable
    public long exerciseId;
    @RequestParam
    public String title;
    @RequestParam
    public String bookInfo;

    public TextView titleView;
    public TextView bookInfoView;
    public Button startView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setText(title);
        bookInfoView = new TextView(this);
        bookInfoView.setText(bookInfo);
        startView = new Button(this);
        startView.setText(R.string.smartpen_exercise_start);
        startView.setOnClickListener(v -> {
            RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
            builder.setPath(String.format("/smartpen/exercise/%s/%s", tiCourse, exerciseId));
            builder.put("title", title);
            builder.setRequestCode(REQUEST_EXERCISE);
            Router.getInstance().open(this, builder.build());
        });
        content.addView(titleView);
        content.addView(bookInfoView);
        content.addView(startView);
        setContentView(content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EXERCISE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}

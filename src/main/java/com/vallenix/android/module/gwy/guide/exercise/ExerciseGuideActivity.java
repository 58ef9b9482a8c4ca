package com.vallenix.android.module.gwy.guide.exercise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.servant.R;

import unnamed.EventLogger;
import unnamed.Router;

/**
 * New-user guide, first step: which kind of exam the user prepares for. A kind with a summary
 * opens its summary page; "other" goes straight on to the home.
 */
public class ExerciseGuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.new_user_guide_exercise_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup types = findViewById(R.id.guide_types);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (PageInfo page : PageInfo.values()) {
            TextView item = (TextView) inflater.inflate(R.layout.new_user_guide_type_item, types, false);
            item.setText(page.name);
            item.setOnClickListener(v -> onTypeClick(page));
            types.addView(item);
        }
    }

    private void onTypeClick(PageInfo page) {
        EventLogger.logEvent(page.clickEventId);
        if (page.summaryRes != 0) {
            Router.getInstance().open(this, "/newUserGuide/exercise/summary?type=" + page.type);
        } else {
            Router.getInstance().open(this, "/home");
            finish();
        }
    }
}

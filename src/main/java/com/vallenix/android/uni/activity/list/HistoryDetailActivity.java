/*
 * Shows the keypoint tree of questions for one history filter, which defaults to collected
 * questions. It adds a QuestionsKeypointFragment directly into the window's content view, passing
 * the ti course and the filter as arguments. getPageName maps the intent's filter extra to a page
 * name, and COLLECT is used when the extra is absent.
 */
package com.vallenix.android.uni.activity.list;

import android.os.Bundle;

import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.ti.keypointtree.QuestionsKeypointFragment;

import unnamed.CollectionUtils;

public class HistoryDetailActivity extends BaseCourseActivity {

    /** The histories the old home's menu opens: practice history, wrong, favourite and noted questions. */
    public enum ExerciseType {
        History,
        Error,
        Collect,
        Note
    }

    @PathVariable
    private String tiCourse;
    @PathVariable
    private String filter = ListCategoriesApi.Filter.COLLECT.toString();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager has already restored the fragment, so adding
        // another one here would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) != null) {
            return;
        }
        QuestionsKeypointFragment fragment = new QuestionsKeypointFragment();

        Bundle args = new Bundle();
        args.putString("tiCourse", tiCourse);
        args.putString("filter", filter);
        fragment.setArguments(args);

        getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, fragment)
                .commit();
    }

    @Override
    public int getLayoutId() {
        // Returns 0, since this screen's content comes from the fragment added to
        // android.R.id.content.
        return 0;
    }

    @Override
    public String getPageName() {
        ListCategoriesApi.Filter filterTemp;
        String filterExtra = getIntent().getStringExtra("filter");
        // Without a filter extra the name falls back to the collect page; a value that matches no
        // Filter constant makes valueOf throw IllegalArgumentException.
        if (CollectionUtils.isNotEmpty(filterExtra)) {
            filterTemp = ListCategoriesApi.Filter.valueOf(filterExtra);
        } else {
            filterTemp = ListCategoriesApi.Filter.COLLECT;
        }

        switch (filterTemp) {
            case ERROR:
                return "practice.mistake";
            case COLLECT:
                return "practice.collect";
            case NOTES:
                return "practice.note";
            default:
                return super.getPageName();
        }
    }
}

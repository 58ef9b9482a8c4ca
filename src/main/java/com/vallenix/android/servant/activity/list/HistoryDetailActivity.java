/*
 * Hosts one of four history lists (exercise history, errors, collected or noted questions), chosen
 * by the "type" intent extra. onCreate sets the title bar from the type and adds the matching
 * fragment to the container. If a "category" extra holds a JSON Keypoint, its name is joined into
 * the title.
 */
package com.vallenix.android.servant.activity.list;

import android.os.Bundle;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.fragment.list.CollectHistoryFragment;
import com.vallenix.android.servant.fragment.list.ErrorHistoryFragment;
import com.vallenix.android.servant.fragment.list.ExerciseHistoryFragment;
import com.vallenix.android.servant.fragment.list.NoteHistoryFragment;
import com.vallenix.android.uni.ui.bar.BackBar;
import com.vallenix.android.uni.util.UniUtils;

public class HistoryDetailActivity extends BaseCourseActivity {

    /**
     * The constant names must match the "type" extra exactly, since onCreate parses it with
     * valueOf.
     */
    public enum ExerciseType {
        History,
        Error,
        Collect,
        Note
    }

    @ViewId(R.id.title_bar)
    private BackBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // valueOf throws if the extra is missing or names no constant, so callers must always pass
        // a valid type name.
        ExerciseType type = ExerciseType.valueOf(getIntent().getStringExtra("type"));
        renderTitle(type);
        // After recreation the fragment manager restores the earlier fragment, so adding one only
        // when the container is empty avoids a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            switch (type) {
                case History:
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.container, new ExerciseHistoryFragment()).commit();
                    break;
                case Error:
                    ErrorHistoryFragment errorFragment = new ErrorHistoryFragment();
                    // The error list is set up through its own newBundle with false; the other
                    // fragments take no arguments.
                    errorFragment.setArguments(ErrorHistoryFragment.newBundle(false));
                    getSupportFragmentManager().beginTransaction().add(R.id.container, errorFragment).commit();
                    break;
                case Collect:
                    getSupportFragmentManager().beginTransaction().add(R.id.container, new CollectHistoryFragment()).commit();
                    break;
                case Note:
                    getSupportFragmentManager().beginTransaction().add(R.id.container, new NoteHistoryFragment()).commit();
                    break;
                default:
                    break;
            }
        }
    }

    private void renderTitle(ExerciseType type) {
        String title = null;
        switch (type) {
            case History:
                title = "练习历史";
                break;
            case Error:
                title = "错题本";
                break;
            case Collect:
                title = "收藏题目";
                break;
            case Note:
                title = "笔记题目";
                break;
            default:
                break;
        }
        if (getIntent().hasExtra("category")) {
            // The category extra is parsed as JSON into a Keypoint, and its name is joined with
            // the type title.
            Keypoint category = JsonMapper.readValue(getIntent().getStringExtra("category"), Keypoint.class);
            title = UniUtils.formatGZTitle(title, category.getName());
        }
        titleBar.setTitle(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_activity_history_detail;
    }

}

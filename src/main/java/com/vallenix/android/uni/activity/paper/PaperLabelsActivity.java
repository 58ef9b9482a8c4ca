/*
 * Shows a titled list of paper labels, received through router parameters, by hosting a
 * PaperLabelsFragment. It finishes at once when no labels are given.
 */
package com.vallenix.android.uni.activity.paper;

import android.os.Bundle;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;

public class PaperLabelsActivity extends BaseCourseActivity {

    @RequestParam("labels")
    private List<Label> labels;

    @RequestParam("title")
    private String title;

    @BindView(2131300304)
    TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CollectionUtils.isEmpty(labels)) {
            finish();
            return;
        }
        titleBar.setTitle(title);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, so adding it again would create a duplicate.
        if (savedInstanceState == null) {
            PaperLabelsFragment fragment = new PaperLabelsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("course_id", getCourseId());
            // The cast requires labels to be an ArrayList at runtime, and the labels are stored
            // under the key that the fragment reads.
            bundle.putParcelableArrayList("key.paper.labels", (ArrayList) labels);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(2131298337, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public int getLayoutId() {
        return 2131492977;
    }
}

/*
 * Shows the child labels of one label in a LabelsFragment under a title bar. It closes itself at
 * once when no label arrived or when the label has no children. Otherwise it sets the bar's title
 * to the label name and passes the course key, filter and children to the fragment through its
 * arguments.
 */
package com.vallenix.android.uni.activity.papers.label;

import android.os.Bundle;
import android.os.Parcelable;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.R;

import java.util.ArrayList;

import unnamed.CollectionUtils;

public class LabelsActivity extends BaseActivity {

    @PathVariable
    String tiCourse;
    @RequestParam
    String filter;
    @RequestParam
    Label label;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.label == null
            || CollectionUtils.isEmpty(label.getChildrenLabels())) {
            finish();
            return;
        }

        titleBar.setTitle(label.getName());
        // Runs only on first creation. After recreation the fragment manager restores the
        // fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            LabelsFragment fragment = new LabelsFragment();
            Bundle args = new Bundle();
            // These keys must match the ones LabelsFragment reads in onActivityCreated.
            args.putString("ti_course", tiCourse);
            args.putString("filter", filter);
            // The cast needs getChildrenLabels to return an ArrayList at runtime.
            args.putParcelableArrayList("labels", (ArrayList<? extends Parcelable>) label.getChildrenLabels());
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                .add(R.id.paging_container, fragment)
                .commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.papers_paging_activity;
    }
}

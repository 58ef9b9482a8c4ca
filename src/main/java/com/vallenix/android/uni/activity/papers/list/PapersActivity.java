/*
 * Hosts a paper list screen. It reads the course path value, an optional filter and a required
 * label from the route, and shows the label's name as the title. On first creation it places a
 * PapersFragment in the paging container, passing those three values as arguments.
 */
package com.vallenix.android.uni.activity.papers.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.R;

public class PapersActivity extends BaseActivity {

    @PathVariable("tiCourse")
    String tiCourse;
    @RequestParam
    String filter;
    @RequestParam
    Label label;

    @BindView(value = R.id.title_bar)
    TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a label there is nothing to title or list, so setup stops after onMissingParams
        // and no fragment is added.
        if (label == null) {
            onMissingParams();
            return;
        }
        titleBar.setTitle(label.getName());
        // On recreation the fragment manager restores the earlier fragment, so adding another here
        // would stack a second list on top.
        if (savedInstanceState == null) {
            Fragment fragment = new PapersFragment();
            Bundle bundle = new Bundle();
            // These keys must match the ones PapersFragment reads in onActivityCreated:
            // "ti_course", "filter" and the Label class name.
            bundle.putString("ti_course", tiCourse);
            bundle.putString("filter", filter);
            bundle.putParcelable(Label.class.getName(), label);
            fragment.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.paging_container, fragment)
                    .commit();
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.papers_paging_activity;
    }
}

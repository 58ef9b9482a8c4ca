/*
 * Lists labels in a paging RecyclerView and opens whichever label the user picks.
 * onActivityCreated reads the course key, filter and an optional preset list from the fragment
 * arguments. It then builds a LabelListLoader, wires it and a LabelsCallback into the
 * PagingController, and adds the divider decoration. Picks reach openLabel through apply, the
 * LabelMapper hook. A label with no children routes to its paper list, and one with children
 * routes to the /{course}/paper/labels path.
 */
package com.vallenix.android.uni.activity.papers.label;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.uni.R;

import java.util.List;


import unnamed.CollectionUtils;
import unnamed.PagingViewModel;
import unnamed.PagingController;
import unnamed.LabelItemDecoration;
import unnamed.LabelMapper;
import unnamed.LabelsCallback;
import unnamed.LabelListLoader;
import unnamed.RouteRequest;
import unnamed.Router;

public class LabelsFragment extends FbFragment implements LabelMapper {

    /**
     * Null until onActivityCreated reads the arguments; openLabel formats it into the route path.
     */
    private String tiCourse;
    private String filter;

    @BindView(R.id.list_view)
    RecyclerView recyclerView;

    private PagingController<Label, Integer, LabelViewHolder> adapter = new PagingController<>();
    private List<Label> labels;

    public Label openLabel(Label label) {
        // Null or empty children both count as a leaf. For example, tiCourse "abc" gives
        // "/abc/label/paper/list" for a leaf and "/abc/paper/labels" otherwise.
        if (CollectionUtils.isEmpty(label.getChildrenLabels())) {
            RouteRequest request = new RouteRequest.Builder()
                .path(String.format("/%s/label/paper/list", tiCourse))
                .param("filter", filter)
                .param("label", label)
                .build();
            Router.getInstance().open(this, request);
        } else {
            RouteRequest request = new RouteRequest.Builder()
                .path(String.format("/%s/paper/labels", tiCourse))
                .param("filter", filter)
                .param("label", label)
                .build();
            Router.getInstance().open(this, request);
        }
        return label;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return adapter.createView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tiCourse = getArguments().getString("ti_course");
        filter = getArguments().getString("filter");
        labels = getArguments().getParcelableArrayList("labels");
        PagingViewModel<Label, Integer> dataSource;
        // With preset labels the loader is given them; with none it gets only the course and
        // filter.
        if (!CollectionUtils.isEmpty(labels)) {
            dataSource = new LabelListLoader(tiCourse, filter, labels);
        } else {
            dataSource = new LabelListLoader(tiCourse, filter);
        }
        // The callback loads through the same data source and maps picks back through this
        // fragment's apply.
        LabelsCallback callback = new LabelsCallback(dataSource::load, LabelsFragment.this);
        adapter.bind(this, dataSource, callback, true);
        recyclerView.addItemDecoration(new LabelItemDecoration(getActivity()));
    }

    @Override
    public Object apply(Object o) {
        // Any argument that is not a Label throws ClassCastException.
        return openLabel((Label) o);
    }
}

/*
 * Lists paper labels and lets the user drill into them. Labels come from the fragment arguments
 * or, when none were passed, from a loader that fetches the course's labels. Tapping a label with
 * no children opens its paper list, while a label with children routes to the labels screen again
 * with those children, so the tree is walked one level per screen. The loader callback reads and
 * writes the same labels field that fills the adapter, and it swaps a progress view with the list
 * while loading.
 */
package com.vallenix.android.uni.activity.paper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.ui.TransparentProgressView;
import com.vallenix.android.uni.fragment.base.BaseCourseFragment;
import com.vallenix.android.servant.ui.paper.LabelItem;

import java.util.List;

import unnamed.LoaderPolicy;
import unnamed.ListLoaderCallback;
import unnamed.ArrayAdapterBase;
import unnamed.DisplayUtils;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.LabelService;
import unnamed.CommentRouter;
import unnamed.CollectionUtils;

public class PaperLabelsFragment extends BaseCourseFragment {

    @ViewId(2131298235)
    private ListView listView;

    private LabelAdapter adapter;

    /**
     * Set from the arguments in onCreate or by the loader, and used to fill the adapter.
     */
    private List<Label> labels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            labels = getArguments().getParcelableArrayList("key.paper.labels");
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(
                2131493785,
                container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new LabelAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onLabelClick(parent, view, position, id));

        // without labels passed in, load them for the course
        if(CollectionUtils.isEmpty(labels)) {
            loadLabels(savedInstanceState);
        }
        else {
            // Labels that were passed in skip the loader and fill the adapter right away.
            DisplayUtils.show((View) listView);
            adapter.setItems(labels);
            adapter.notifyDataSetChanged();
        }
    }

    private void onLabelClick(AdapterView parent, View view, int position, long id) {
        Label selectedLabel = (Label) parent.getItemAtPosition(position);
        // A null or empty children list marks a leaf, which opens its papers. A label with, say,
        // three children instead routes to /paper/labels with those three children and the label's
        // name as the title.
        if (CollectionUtils.isEmpty(selectedLabel.getChildrenLabels())) {
            CommentRouter.openLabelPapers(getActivity(), getCourseId(), selectedLabel);
        } else {
            RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder()
                    .path("/paper/labels")
                    .param("courseId", getCourseId())
                    .param("title", selectedLabel.getName())
                    .param("labels", selectedLabel.getChildrenLabels());
            Router.getInstance().route(getActivity(), builder.build());
        }
    }

    private void loadLabels(Bundle savedInstanceState) {
        // initLoader with id 20 reuses a loader of that id if the LoaderManager still holds one.
        getLoaderManager().initLoader(20, savedInstanceState, new ListLoaderCallback() {
            @Override
            public void setData(Object datas) {
                setLabels((List) datas);
            }

            @Override
            public Object getData() {
                return getLabels();
            }

            @Override
            public Object loadData() throws Exception {
                return fetchLabels();
            }

            @Override
            public LoaderPolicy getLoaderPolicy() {
                return dialogManager;
            }

            @Override
            public void onLoadStart() {
                DisplayUtils.hide((View) listView);
                DisplayUtils.show((View) getProgressView());
            }

            @Override
            public void onLoadFinished(boolean isFromCache) {
                DisplayUtils.hide((View) getProgressView());
                DisplayUtils.show((View) listView);
            }

            @Override
            public Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return null;
            }

            protected List<Label> fetchLabels() throws Exception {
                return LabelService.getInstance().listLabels(getCourseId());
            }

            protected void setLabels(List<Label> datas) {
                labels = datas;
            }

            protected List<Label> getLabels() {
                return labels;
            }

            @Override
            public void onPostLoad() {
                adapter.setItems(labels);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private TransparentProgressView getProgressView() {
        // Looked up on every call from the fragment's root view, so it works only while that view
        // exists.
        return (TransparentProgressView) getView().findViewById(2131299083);
    }

    /**
     * Adapter whose rows are LabelItem views, each rendering the label at its position.
     */
    class LabelAdapter extends ArrayAdapterBase<Label> {

        public LabelAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return 2131300632;
        }

        @Override
        public View createView(LayoutInflater inflater, View convertView,
                ViewGroup parent) {
            return new LabelItem(getActivity());
        }

        @Override
        public void bindView(int location, View itemView) {
            LabelItem labelItemView = (LabelItem) itemView;
            labelItemView.render(getItem(location));
        }
    }
}

/*
 * Loads the course's paper labels through the fragment's loader and lists them; tapping a label
 * opens that label's paper list. Setup waits for onActivityCreated, then the loader callback
 * fetches labels from the question logic, keeps them in the labels field and gives them to the
 * adapter once loaded. While loading, the list is hidden and the layout's progress view is shown,
 * looked up by id each time.
 */
package com.vallenix.android.servant.activity.paper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.ui.TransparentProgressView;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.servant.fragment.base.BaseCourseFragment;
import com.vallenix.android.servant.ui.paper.LabelItem;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

public class PaperLabelsFragment extends BaseCourseFragment {
    @ViewId(R.id.list_view)
    private ListView listView;
    private InnerAdapter adapter;
    /**
     * Loader's copy of the data: saveData writes it, and getData and onLoaded read it.
     */
    private List<Label> labels;

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.paper_fragment_paper_labels, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Setup waits until the activity exists, since the adapter and item views are built with
        // getActivity().
        super.onActivityCreated(savedInstanceState);

        adapter = new InnerAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                final Label label = (Label) parent.getItemAtPosition(position);
                ActivityUtils.toLabelPapers(getActivity(), getCourseId(), label);
            }
        });
        // Started after the adapter is attached, since onLoaded fills it.
        initLoader(savedInstanceState);
    }

    private void initLoader(Bundle args) {
        // Uses the fragment's own loader manager, id 20, with the saved state as arguments.
        getLoaderManager().initLoader(20,
                args, new FbLoaderCallback<List<Label>>() {

                    @Override
                    protected FbContextDelegate getContextDelegate() {
                        return mContextDelegate;
                    }

                    @Override
                    protected Class<? extends FbProgressDialogFragment> getDialogClass() {
                        // Returns no dialog class; progress is shown inline by the two callbacks
                        // below.
                        return null;
                    }

                    @Override
                    protected void onShowProgress() {
                        UIUtils.hideView(listView);
                        // The progress view is found in the fragment's layout on every call.
                        UIUtils.showView(progressView());
                    }

                    @Override
                    protected void onDismissProgress(boolean success) {
                        UIUtils.hideView(progressView());
                        // The list is shown again whether or not loading succeeded.
                        UIUtils.showView(listView);
                    }

                    @Override
                    protected List<Label> innerLoadData() throws Exception {
                        // Runs inside the loader; exceptions are left to FbLoaderCallback.
                        return getQuestionLogic().getLabelList(getCourseId());
                    }

                    @Override
                    protected void saveData(List<Label> data) {
                        labels = data;
                    }

                    @Override
                    protected List<Label> getData() {
                        return labels;
                    }

                    @Override
                    protected void onLoaded() {
                        // Replaces the adapter's items with the loaded labels and redraws the
                        // list.
                        adapter.setItems(labels);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private TransparentProgressView progressView() {
        // Needs getView() to be non-null, so it is only usable after innerCreateView has built the
        // layout.
        return (TransparentProgressView) getView().findViewById(R.id.progress);
    }

    private class InnerAdapter extends FbListAdapter<Label> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView,
                ViewGroup parent) {
            // A new LabelItem is made on every call; convertView is not used here.
            return new LabelItem(getActivity());
        }

        @Override
        protected int getReuseId() {
            return R.id.view_label_item;
        }

        @Override
        protected void bindView(int position, View view) {
            // The cast holds because newView in this adapter only creates LabelItem views.
            LabelItem itemView = (LabelItem) view;
            itemView.render((Label) getItem(position));
        }
    }
}

/*
 * Loads the course's paper labels through a loader and lists them; tapping a label opens that
 * label's paper list. The loader callback fetches the labels from the question logic, keeps them
 * in the labels field and, once loaded, hands them to the adapter. While loading, the list is
 * hidden and an inline progress view is shown in the container. applyTheme sets the list's divider
 * color and item selector from theme resources.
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
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.servant.ui.paper.LabelItem;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

public class PaperLabelsActivity extends BaseCourseActivity {
    @ViewId(R.id.container)
    private ViewGroup container;
    @ViewId(R.id.list_view)
    private ListView listView;
    private InnerAdapter adapter;
    /**
     * Loader's copy of the data: saveData writes it, and getData and onLoaded read it.
     */
    private List<Label> labels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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
        // Loader id 20, with the saved instance state passed as the loader arguments.
        mContextDelegate.getLoaderManager().initLoader(20,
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
                        // The list is hidden while the progress view covers the container.
                        UIUtils.hideView(listView);
                        UIUtils.showProgressView(container, true);
                    }

                    @Override
                    protected void onDismissProgress(boolean success) {
                        UIUtils.dismissProgressView(container);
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

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyListDividerColor(listView, R.color.divider);
        getThemePlugin().applyListSelector(listView, R.drawable.selector_list_item_bg);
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

    @Override
    protected int getLayoutId() {
        // The layout must contain the container and list_view ids bound above.
        return R.layout.activity_paper_labels;
    }
}

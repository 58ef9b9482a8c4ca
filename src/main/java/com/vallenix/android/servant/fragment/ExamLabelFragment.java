/*
 * Shows the default course's exam labels in a list and opens the paper screen for a label when it
 * is tapped. After the activity is created a loader fetches the labels with ListLabelApi and
 * stores them in labels. While it loads, the list is hidden behind an inline progress view instead
 * of a dialog, and once it has loaded a new adapter that reads labels is set on the list.
 */
package com.vallenix.android.servant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.ui.TransparentProgressView;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.paper.ListLabelApi;
import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.servant.ui.paper.LabelItem;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

import unnamed.CourseManager;

public class ExamLabelFragment extends BaseFragment {

    /**
     * Filled by the loader's saveData; null until the first load, which the adapter's getCount
     * allows for.
     */
    private List<Label> labels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam_label, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLoader(savedInstanceState);
    }

    private void initLoader(Bundle args) {
        // Id 3 identifies this loader in the fragment's LoaderManager; a loader already registered
        // under that id is reused.
        getLoaderManager().initLoader(3, args,
                new FbLoaderCallback<List<Label>>() {

                    @Override
                    protected FbContextDelegate getContextDelegate() {
                        return mContextDelegate;
                    }

                    @Override
                    protected Class<? extends FbProgressDialogFragment> getDialogClass() {
                        // Null means no dialog; the two hooks below show progress inline instead.
                        return null;
                    }

                    @Override
                    protected void onShowProgress() {
                        UIUtils.hideView(listView());
                        UIUtils.showView(progressView());
                    }

                    @Override
                    protected void onDismissProgress(boolean success) {
                        // The success flag is ignored: the progress view is hidden and the list
                        // shown in both cases.
                        UIUtils.hideView(progressView());
                        UIUtils.showView(listView());
                    }

                    @Override
                    protected List<Label> innerLoadData() throws Exception {
                        // The result is taken from syncCall's return value, so the success and
                        // failure callbacks are left empty; the course id is read from
                        // CourseManager when the load runs.
                        ListLabelApi api = new ListLabelApi(CourseManager.getInstance().getDefaultCourseId()) {
                            @Override
                            protected void onSuccess(List<Label> result) {
                            }

                            @Override
                            protected void onFailed(ApiException exception) {
                            }
                        };
                        return api.syncCall(getFbActivity());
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
                        // A new adapter is set after each load; it reads labels directly rather
                        // than holding a copy.
                        listView().setAdapter(new InnerAdapter());
                    }

                });
    }

    private ListView listView() {
        return (ListView) getView().findViewById(R.id.list_view);
    }

    private TransparentProgressView progressView() {
        return (TransparentProgressView) getView()
                .findViewById(R.id.progress);
    }

    private class InnerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero while labels is still null, so the list can be shown before any data arrives.
            return labels == null ? 0 : labels.size();
        }

        @Override
        public Label getItem(int position) {
            // No null check here: the list asks only for positions below getCount, which is zero
            // while labels is null.
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when the list passes one back; it is always a LabelItem
            // because this adapter creates nothing else.
            LabelItem itemView = (LabelItem) convertView;
            if (itemView == null) {
                itemView = new LabelItem(getFbActivity());
            }

            final Label label = getItem(position);
            itemView.render(label);
            // The listener is replaced on every bind, so a recycled row opens the label it now
            // shows, not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.toPaper(getFbActivity(), label);
                }
            });
            return itemView;
        }
    }
}

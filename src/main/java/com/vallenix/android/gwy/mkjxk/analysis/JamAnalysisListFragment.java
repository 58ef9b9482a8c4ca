/*
 * Shows a cancelable dialog listing the JamAnalysis items of one course and reports the item the
 * user taps. innerCreateDialog builds the dialog, binds its views and installs an adapter with an
 * empty list. onActivityCreated then reads the course and the preselected id from the arguments,
 * shows a progress indicator and asks JamAnalysisLoader for the list; the success callback fills
 * the adapter and scrolls to the preselected row. A row tap passes the item to the listener set
 * through setListener and closes the dialog, and the buy link and the root area close it too.
 */
package com.vallenix.android.gwy.mkjxk.analysis;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysis;

import java.util.ArrayList;
import java.util.List;

import unnamed.JamAnalysisLoader;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;

public class JamAnalysisListFragment extends FbDialogFragment {

    @BindView
    RecyclerView recyclerView;

    private Unbinder unbinder;

    JamAnalysisListAdapter adapter;

    private String course;

    // 当前选中项
    private int selectedJamAnalysisId = -1;

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog r = new Dialog(getFbActivity(), R.style.Fb_Dialog);
        View view = View.inflate(getFbActivity(), R.layout.mkds_jam_analysis_list_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        r.setContentView(view);

        r.setCancelable(true);
        r.setCanceledOnTouchOutside(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getFbActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Starting with an empty list lets getItemCount() answer 0 until the load replaces it.
        adapter = new JamAnalysisListAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        return r;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null here; a missing id falls back to -1, which marks no row
        // and skips the scroll below.
        selectedJamAnalysisId = getArguments().getInt("selectJamAnalysisId", -1);
        course = getArguments().getString("tiCourse");

        getFbActivity().getDialogManager().showProgress(getFbActivity(), "");

        // The callback touches adapter and recyclerView, which exist only after innerCreateDialog
        // has run, and both branches dismiss the progress shown above.
        JamAnalysisLoader.getInstance().load(course, true, this, new JamAnalysisLoader.Callback() {
            @Override
            public void onSuccess(List<JamAnalysis> list) {
                getFbActivity().getDialogManager().dismissProgress();
                adapter.setJamAnalysisList(list);

                int selectedIndex = findSelectedIndex(list);
                // Scrolls only for a positive id that appears in the list; e.g. ids [3, 7, 9] with
                // 7 selected give index 1.
                if (selectedJamAnalysisId > 0 && selectedIndex >= 0) {
                    recyclerView.scrollToPosition(selectedIndex);
                }
            }

            @Override
            public void onFailed() {
                getFbActivity().getDialogManager().dismissProgress();
            }
        });
    }

    /**
     * Linear scan that returns the first position whose id equals the selected id, or -1 when none
     * matches or the list is empty.
     */
    private int findSelectedIndex(List<JamAnalysis> list) {
        for (int index = 0; index < list.size(); ++index) {
            if (selectedJamAnalysisId == list.get(index).id) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is assigned only in innerCreateDialog, so it is still null if the dialog was
        // never built.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick
    public void onTvBuyMoreClicked() {
        // Opens the purchase route for the course read from the arguments, then closes the list.
        RouteRequest req = new RouteRequest.RouteRequestBuilder()
                .uriString("/mkds/jamAnalysis/buy")
                .addParam("tiCourse", course)
                .build();
        Router.getInstance().route(getActivity(), req);
        dismiss();
    }

    @OnClick
    public void onContainerRootClicked() {
        dismiss();
    }

    public class JamAnalysisListAdapter extends RecyclerView.Adapter<JamAnalysisListAdapter.ViewHolder> {
        private List<JamAnalysis> jamAnalysisList;

        public JamAnalysisListAdapter(List<JamAnalysis> analysisList) {
            this.jamAnalysisList = analysisList;
        }

        /**
         * Stores the caller's list itself and redraws every row, so each row's selection mark is
         * recomputed from selectedJamAnalysisId.
         */
        public void setJamAnalysisList(List<JamAnalysis> jamAnalysisList) {
            this.jamAnalysisList = jamAnalysisList;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mkds_jam_analysis_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.bind(jamAnalysisList.get(position));
        }

        @Override
        public int getItemCount() {
            return jamAnalysisList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView
            View container;

            @BindView
            ImageView ivSelect;

            @BindView
            TextView tvTitle;


            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bind(JamAnalysis jamAnalysis) {
                // Both branches set the icon, the color and the selected state because holders are
                // reused; skipping one would leave a recycled row showing the previous item's
                // selection.
                if (selectedJamAnalysisId == jamAnalysis.id) {
                    ivSelect.setVisibility(View.VISIBLE);
                    tvTitle.setTextColor(getResources().getColor(R.color.mkds_color_3c7cfc));
                    container.setSelected(true);
                } else {
                    ivSelect.setVisibility(View.GONE);
                    tvTitle.setTextColor(getResources().getColor(R.color.mkds_color_3c464f));
                    container.setSelected(false);
                }
                tvTitle.setText(jamAnalysis.title);
                // The listener is replaced on each bind so a click reports the item now shown in
                // this row, not one bound earlier.
                itemView.setOnClickListener((v) -> handleItemClick(jamAnalysis, v));
            }

            private void handleItemClick(JamAnalysis jamAnalysis, View v) {
                // The listener is optional; the dialog closes whether or not one was set.
                if (listener != null) {
                    listener.onClick(jamAnalysis);
                }
                dismiss();
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(JamAnalysis jamAnalysis);
    }

    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}

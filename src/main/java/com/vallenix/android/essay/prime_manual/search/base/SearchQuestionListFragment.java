/*
 * Question results tab, built the same way as the paper tab but with question types.
 * PageController inflates the pull-to-refresh list and pages through SearchQuestionListViewModel.
 * Each keyword from the activity-scoped view model starts a new search. The published total count
 * is written into the header tip, which is created by super.onActivityCreated.
 */
package com.vallenix.android.essay.prime_manual.search.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.PageController;
import unnamed.R;
import unnamed.SearchQuestionAdapter;
import unnamed.SearchQuestionViewModel;

public class SearchQuestionListFragment extends SearchBaseFragment {

    @BindView
    RecyclerView listView;

    @BindView
    PtrFrameLayout ptrFrameLayout;

    private PageController<SearchQuestionItem, Integer, RecyclerView.ViewHolder> listHelper = new PageController<>();

    /**
     * Created directly rather than through ViewModelProviders, so it belongs to this fragment
     * instance alone.
     */
    private SearchQuestionListViewModel viewModel = new SearchQuestionListViewModel();

    private SearchQuestionAdapter adapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return listHelper.inflate(inflater, container, R.layout.load_list_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter receives the view model's question loader as its callback.
        adapter = new SearchQuestionAdapter(viewModel::loadQuestions);
        // tipView exists here only because super.onActivityCreated ran first.
        adapter.setHeaderView(tipView);
        listHelper.init(this, viewModel, adapter).start();
        // Each keyword submitted in the activity's search bar searches again
        ViewModelProviders.of(getActivity()).get(SearchQuestionViewModel.class)
                .getKeywordLiveData().observe(getViewLifecycleOwner(), viewModel::search);
        // Show the total number of results in the header
        viewModel.getTotalCountLiveData().a(this, this::onResultCountChanged);
    }

    private void onResultCountChanged(Integer count) {
        showResultCount(count);
    }
}

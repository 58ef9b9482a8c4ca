/*
 * Shows question search results in a pull-to-refresh list, driven by the keyword held in the
 * activity-scoped SearchQuestionViewModel. The SearchQuestionLoader and SearchQuestionAdapter are
 * built from that view model's state and api, PageController ties them together and starts
 * loading, and the loader's total count feeds showResultCount. setKeyword restarts the search only
 * when the text differs or a reload is forced.
 */
package com.vallenix.android.essay.prime_manual.search.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.essay.prime_manual.search.base.SearchBaseFragment;
import com.vallenix.android.essay.prime_manual.search.base.SearchQuestionItem;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.R;
import unnamed.SearchQuestionAdapter;
import unnamed.SearchQuestionLoader;
import unnamed.SearchQuestionViewModel;
import unnamed.PageController;
import androidx.lifecycle.ViewModelProviders;

public class SearchQuestionListFragment extends SearchBaseFragment {
    @BindView
    PtrFrameLayout ptrFrameLayout;
    @BindView
    RecyclerView listView;

    private PageController<SearchQuestionItem, Integer, RecyclerView.ViewHolder> listHelper = new PageController<>();
    private String keyword;
    private SearchQuestionLoader viewModel;
    private SearchQuestionAdapter adapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return listHelper.createView(inflater, container, R.layout.load_list_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SearchQuestionViewModel searchViewModel = ViewModelProviders.of(getActivity()).get(SearchQuestionViewModel.class);
        searchViewModel.getKeywordLiveData().observe(getViewLifecycleOwner(), this::setKeyword);
        // The loader must exist before the adapter is built, since the adapter gets
        // viewModel::loadNextPage; both receive the same state object from the shared view model.
        viewModel = new SearchQuestionLoader(searchViewModel.getState());
        viewModel.getTotalCountLiveData().observe(this, this::showResultCount);
        adapter = new SearchQuestionAdapter(viewModel::loadNextPage, searchViewModel.getApi(), searchViewModel.getState());

        adapter.setTipView(tipView);
        listHelper.init(this, viewModel, adapter).start();
    }

    private void setKeyword(String keyword) {
        setKeywordIfChanged(keyword, false);
    }

    public void setKeywordIfChanged(String keyword, boolean forceReload) {
        // On the first call the stored keyword is null, so any keyword starts a search; repeats of
        // the same text are skipped unless forceReload is true.
        if (!keyword.equals(this.keyword) || forceReload) {
            viewModel.search(keyword);
            this.keyword = keyword;
        }
    }
}

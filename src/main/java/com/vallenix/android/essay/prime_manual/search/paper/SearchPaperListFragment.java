/*
 * Shows paper search results in a pull-to-refresh list, driven by the keyword held in the
 * activity-scoped SearchQuestionViewModel. Keyword changes reach setKeyword, which restarts the
 * SearchPaperLoader search only when the text differs or a reload is forced. PageController ties
 * the loader and SearchPaperAdapter together and starts loading, while the loader's total count
 * feeds showResultCount.
 */
package com.vallenix.android.essay.prime_manual.search.paper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.essay.prime_manual.search.base.SearchBaseFragment;
import com.vallenix.android.essay.prime_manual.search.base.SearchPaperItem;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.R;
import unnamed.SearchPaperAdapter;
import unnamed.SearchPaperLoader;
import unnamed.SearchQuestionViewModel;
import unnamed.PageController;
import androidx.lifecycle.ViewModelProviders;

public class SearchPaperListFragment extends SearchBaseFragment {
    @BindView
    PtrFrameLayout ptrFrameLayout;
    @BindView
    RecyclerView listView;

    private PageController<SearchPaperItem, Integer, RecyclerView.ViewHolder> listHelper = new PageController<>();
    private SearchPaperLoader viewModel = new SearchPaperLoader();
    private String keyword;
    private SearchPaperAdapter adapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return listHelper.createView(inflater, container, R.layout.load_list_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to the activity, so every fragment of that activity that asks for
        // SearchQuestionViewModel gets the same instance, keyword and api.
        SearchQuestionViewModel searchViewModel = ViewModelProviders.of(getActivity()).get(SearchQuestionViewModel.class);
        searchViewModel.getKeywordLiveData().observe(getViewLifecycleOwner(), this::setKeyword);
        // The adapter requests further pages through the loader's loadNextPage.
        adapter = new SearchPaperAdapter(viewModel::loadNextPage, searchViewModel.getApi());

        adapter.setTipView(tipView);
        listHelper.init(this, viewModel, adapter).start();
        // Observed with the view lifecycle, so observation ends when the view is destroyed.
        viewModel.getTotalCountLiveData().observe(getViewLifecycleOwner(), this::showResultCount);
    }

    private void setKeyword(String keyword) {
        setKeywordIfChanged(keyword, false);
    }

    public void setKeywordIfChanged(String keyword, boolean forceReload) {
        // On the first call the stored keyword is null, so any keyword starts a search; later
        // calls with the same text are skipped unless forceReload is true.
        if (!keyword.equals(this.keyword) || forceReload) {
            viewModel.search(keyword);
            this.keyword = keyword;
        }
    }
}

/*
 * Abstract search screen over the same notice list parts as NoticeListActivity, with isTop always
 * false. Category and label ids come in as route parameters; NoticeListActivity sends 0L for each
 * one not selected. Each search sends those ids and the typed text to the view model and reloads
 * the list. Subclasses supply the API through createRepository().
 */
package com.vallenix.android.module.notification_center.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.SearchBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.notification_center.R;
import com.vallenix.android.router.annotation.RequestParam;

import unnamed.ListLoader;
import com.vallenix.android.module.notification.apis.NoticeRealApi;

public abstract class NoticeSearchActivity extends BaseActivity {
    @RequestParam
    public int location;
    @RequestParam
    public String locationId;
    @RequestParam
    public long categoryId;
    @RequestParam
    public long labelId;

    @BindView
    public SearchBar searchBar;

    public ProgressBar loadingBar;
    public NoticeRealApi repository;

    @NonNull
    public abstract NoticeRealApi createRepository();

    @NonNull
    public NoticesViewModel createViewModel() {
        // Reads the repository field, so it must run after onCreate assigns it.
        return new NoticesViewModel(location, locationId, false, repository);
    }

    @NonNull
    public NoticesAdapter createAdapter(NoticesViewModel viewModel) {
        // The adapter gets the result of another createRepository() call, not the repository
        // field.
        return new NoticesAdapter(viewModel::loadNextPage, location, locationId, false, createRepository());
    }

    @Override
    public int getLayoutId() {
        return R.layout.nc_notice_search_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = createRepository();
        loadingBar = findViewById(R.id.loading);
        // The loading bar is hidden from the start.
        loadingBar.setVisibility(View.GONE);

        // The view model, adapter and loader are locals here, kept alive by the views and
        // listeners that hold them.
        NoticesViewModel viewModel = createViewModel();
        NoticesAdapter adapter = createAdapter(viewModel);
        adapter.attachTo(findViewById(R.id.list_view));
        ListLoader<Notice, Long, RecyclerView.ViewHolder> loadHelper = new ListLoader<>();
        loadHelper.bindView(findViewById(R.id.load_list_view));
        loadHelper.setup(this, viewModel, adapter, false);

        searchBar.setListener(new SearchBar.SearchBarListener() {
            @Override
            public void onSearch(String searchText) {
                // The category and label ids stay fixed for the screen's lifetime; only the search
                // text changes between searches.
                viewModel.onEvent(categoryId, labelId, searchText);
                loadHelper.reload(true);
            }

            @Override
            public boolean onBackIntercepted() {
                // Returns true after handling back itself, so the search bar does nothing further
                // for that back press.
                onBackPressed();
                return true;
            }

            @Override
            public void onEditStart() {
            }
        });
    }
}

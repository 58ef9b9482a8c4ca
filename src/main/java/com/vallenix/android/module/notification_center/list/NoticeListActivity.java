/*
 * Abstract notice list screen; subclasses supply the API through createRepository(). onCreate
 * builds the repository, then the view model and adapter from it, and ListLoader drives paging
 * into the list view. When hasCat is set, a bar with category, label and search views appears once
 * categories load. One SpinnerPopup is reused for two levels, and showingCats tracks which level
 * it shows. Choosing a label sends the category and label ids to the view model and refreshes the
 * list. The search button opens the search screen with the current selection.
 */
package com.vallenix.android.module.notification_center.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.notification_center.R;
import com.vallenix.android.router.annotation.RequestParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.ListLoader;
import com.vallenix.android.module.notification.apis.NoticeRealApi;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SpinnerPopup;
import unnamed.EventLogger;

public abstract class NoticeListActivity extends BaseActivity {
    @BindView
    public ConstraintLayout roomView;

    @RequestParam
    public int location;
    @RequestParam
    public String locationId;
    @RequestParam
    public boolean isTop;

    /**
     * Controls whether the category bar views are looked up and wired. When false, categoryBar,
     * catView, labelView and searchView stay null, and no path opens the popup.
     */
    @RequestParam
    public boolean hasCat;
    public View categoryBar;
    public TextView catView;
    public TextView labelView;
    public ImageView searchView;

    public TitleBar titleBar;
    /**
     * Created on first use in showCategoryPopup and reused afterwards; only its items and
     * visibility change.
     */
    public SpinnerPopup<NoticeCat> popup;

    public NoticeRealApi repository;
    public NoticesViewModel viewModel;
    public NoticesAdapter adapter;
    public ListLoader<Notice, Long, RecyclerView.ViewHolder> loadHelper = new ListLoader<>();

    // true while the popup lists categories, false while it lists the labels of the selected category
    public boolean showingCats;
    /**
     * Selection state for the filter bar; selectedLabel is meaningful only within selectedCat and
     * is cleared when the category changes.
     */
    public NoticeCat selectedCat;
    public NoticeCat selectedLabel;

    @NonNull
    public abstract NoticeRealApi createRepository();

    @NonNull
    public NoticesViewModel createViewModel() {
        // Reads the repository field, so onCreate must call createRepository() before this.
        return new NoticesViewModel(location, locationId, isTop, repository);
    }

    @NonNull
    public NoticesAdapter createAdapter(NoticesViewModel viewModel) {
        // The adapter pages through viewModel::loadNextPage, so it needs the view model built
        // first.
        return new NoticesAdapter(viewModel::loadNextPage, location, locationId, isTop, repository);
    }

    public final void setDrawableEnd(@NonNull TextView view, @DrawableRes int icon) {
        // Bounds are set to the drawable's minimum size because setCompoundDrawables draws nothing
        // for a drawable without bounds.
        Drawable drawable = getResources().getDrawable(icon);
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Shows items in the shared popup. On first use it also creates the popup and its listener,
     * which reads the activity fields at selection time rather than the items argument. The end
     * icons mark which field is open: the one for the current showingCats level gets the close
     * icon, the other the expand icon.
     */
    public final void showCategoryPopup(List<NoticeCat> items) {
        if (popup == null) {
            popup = new SpinnerPopup<>(roomView, categoryBar, new SpinnerPopup.SpinnerListener<NoticeCat>() {
                @Override
                public void onSelected(NoticeCat item) {
                    if (item == null) return;
                    // At category level, picking an item resets the label, then switches the same
                    // popup to the chosen category's labels without closing it.
                    if (showingCats) {
                        selectedCat = item;
                        // The old category's label no longer applies: it is cleared and the
                        // label field shows its hint again.
                        selectedLabel = null;
                        labelView.setText("标签");
                        labelView.setTextColor(0xFF333333);
                        showingCats = false;
                        // Reentrant call: the popup already exists, so this only swaps the icons
                        // and items to the label level.
                        showCategoryPopup(selectedCat.getLabel());
                        catView.setText(item.getName());
                        catView.setTextColor(0xFF3C7CFC);
                    } else {
                        selectedLabel = item;
                        labelView.setText(item.getName());
                        labelView.setTextColor(0xFF3C7CFC);
                        dismissPopup();
                        viewModel.onEvent(selectedCat.getId(), item.getId(), null);
                        loadHelper.refresh();
                    }
                }

                @Override
                public void onDismiss() {
                    // Either way of closing returns both fields to the expand icon.
                    setDrawableEnd(catView, R.drawable.nc_cat_expend_icon);
                    setDrawableEnd(labelView, R.drawable.nc_cat_expend_icon);
                }
            });
        }

        if (showingCats) {
            setDrawableEnd(catView, R.drawable.nc_cat_close_icon);
            setDrawableEnd(labelView, R.drawable.nc_cat_expend_icon);
        } else {
            setDrawableEnd(catView, R.drawable.nc_cat_expend_icon);
            setDrawableEnd(labelView, R.drawable.nc_cat_close_icon);
        }

        popup.setItems(items);
        popup.setPanelVisibility(View.VISIBLE);
    }

    public final void dismissPopup() {
        if (popup == null) return;
        popup.setPanelVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nc_notices_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repository = createRepository();
        viewModel = createViewModel();

        if (hasCat) {
            categoryBar = findViewById(R.id.category_bar);
            catView = findViewById(R.id.cat);
            labelView = findViewById(R.id.label);
            searchView = findViewById(R.id.search);

            // The bar stays hidden until categories arrive; the observer only makes it visible and
            // does not read the data.
            viewModel.loadCategories(location);
            viewModel.getCategoriesLiveData().observe(this, data -> categoryBar.setVisibility(View.VISIBLE));

            catView.setOnClickListener(v -> {
                showingCats = true;
                // Opens the popup at category level with whatever categories have loaded so far,
                // which may be null before the first response.
                showCategoryPopup(viewModel.getCategoriesLiveData().getValue());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            labelView.setOnClickListener(v -> {
                // Labels belong to a category, so the label field first shows a toast and opens
                // nothing until a category is chosen.
                if (selectedCat == null) {
                    ToastUtils.showLong("请先选择以及分类！");
                } else {
                    showingCats = false;
                    showCategoryPopup(selectedCat.getLabel());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            searchView.setOnClickListener(v -> {
                dismissPopup();
                Router instance = Router.getInstance();
                Context context = v.getContext();
                RouteRequest.RouteRequestBuilder requestBuilder = new RouteRequest.RouteRequestBuilder();
                requestBuilder.path("/notices/search");
                requestBuilder.param("location", location);
                requestBuilder.param("locationId", locationId);
                // An unset category or label is sent as 0L. NoticeSearchActivity receives these
                // values as its categoryId and labelId parameters.
                requestBuilder.param("categoryId", selectedCat == null ? 0L : selectedCat.getId());
                requestBuilder.param("labelId", selectedLabel == null ? 0L : selectedLabel.getId());
                instance.open(context, requestBuilder.build());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        titleBar = findViewById(R.id.title_bar);
        // The default title from the layout is kept unless the screen lists top notices.
        if (isTop) titleBar.setTitle("置顶通知");

        adapter = createAdapter(viewModel);
        adapter.attachTo(findViewById(R.id.list_view));

        loadHelper.bindView(findViewById(R.id.load_list_view));
        // bindView comes first so the loader has its view before it is attached to the view model
        // and adapter.
        loadHelper.attach(this, viewModel, adapter);

        EventLogger.logEvent(60010012L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 1001 refreshes for any result, 1000 only for RESULT_OK; every other result
        // goes to the base class.
        if (requestCode == 1001 || (requestCode == 1000 && resultCode == RESULT_OK)) {
            loadHelper.refresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

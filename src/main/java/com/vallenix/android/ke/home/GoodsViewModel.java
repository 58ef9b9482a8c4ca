package com.vallenix.android.ke.home;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.business.ke.data.CourseNav;
import com.vallenix.android.ke.data.Goods;
import com.vallenix.android.ke.home.filter.FilterData;
import com.vallenix.android.ke.home.location.Location;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApiClient;
import unnamed.ApiParams;
import unnamed.ApiUrls;
import unnamed.PageCallback;
import unnamed.PagingViewModel;

/**
 * The goods on sale of one lecture course (its prefix), a page at a time from
 * /android/{prefix}/v3/goods, for the province chosen (none: all) and the filter's chosen items
 * (none in a category: all of it).
 */
public class GoodsViewModel extends PagingViewModel<Goods, Integer> {
    private final String prefix;
    private Location province;
    private FilterData filter;
    private final MutableLiveData<CourseNav> nav = new MutableLiveData<>();

    public GoodsViewModel(String prefix) {
        this.prefix = prefix;
    }

    public void setProvince(Location province) {
        this.province = province;
    }

    /** The course's navigation over its goods (its banners); nothing in the app loads one yet. */
    public LiveData<CourseNav> getNav() {
        return nav;
    }

    public FilterData getFilter() {
        return filter;
    }

    public void setFilter(FilterData filter) {
        this.filter = filter;
    }

    /** Loads the list again from its first page (after the province or the filter changed). */
    public void reload() {
        refresh();
    }

    @Override
    protected Integer getInitialKey() {
        return 0;
    }

    @Override
    protected void loadData(Integer start, int pageSize, PageCallback<Goods> callback) {
        Observable.fromCallable(() -> {
            ApiParams params = new ApiParams();
            params.addParam("start", start);
            params.addParam("len", pageSize);
            params.addParam("province_id", province == null ? 0 : province.getId());
            if (filter != null) {
                params.addParam("lecture_type", chosen(filter.getLectureTypes()));
                params.addParam("teach_channel_type", chosen(filter.getTeachChannelTypes()));
                params.addParam("price_type", chosen(filter.getPriceTypes()));
                params.addParam("agreement_type", chosen(filter.getAgreementTypes()));
                params.addParam("target_exam_type", chosen(filter.getTargetExamTypes()));
            }
            List<Goods> page = ApiClient.get(ApiUrls.build("/android/" + prefix + "/v3/goods"), params,
                    new TypeToken<List<Goods>>() { }.getType(), true);
            return page;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onLoaded, callback::onFailed);
    }

    /** The ids chosen in a category, comma separated ("" when none, or only "all", is chosen). */
    private static String chosen(List<FilterData.FilterItem> items) {
        StringBuilder ids = new StringBuilder();
        if (items != null) {
            for (FilterData.FilterItem item : items) {
                if (item.isSelect() && !item.isAll()) {
                    ids.append(ids.length() == 0 ? "" : ",").append(item.getId());
                }
            }
        }
        return ids.toString();
    }

    /** Makes the view model of one course (one a prefix in the activity's store). */
    public static class Factory implements ViewModelProvider.Factory {
        private final String prefix;

        public Factory(String prefix) {
            this.prefix = prefix;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new GoodsViewModel(prefix);
        }
    }
}

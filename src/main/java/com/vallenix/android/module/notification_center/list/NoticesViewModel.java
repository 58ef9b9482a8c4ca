/*
 * Loads pages of notices from NoticeRealApi and flattens them into one list in which a
 * DayNotice.Date entry precedes each new day. The server pages by nextId, while PagingViewModel
 * pages by an offset key. hasMore, nextId and lastNotice carry over between loadData calls and are
 * reset when the offset is 0. Outside the top-only list, the first top notice in a response is
 * placed first so that the adapter can show it as the sticky row. Categories load separately into
 * an observable result.
 */
package com.vallenix.android.module.notification_center.list;

import android.util.ArrayMap;

import androidx.lifecycle.LiveData;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.PagingViewModel;
import unnamed.CalendarUtil;
import unnamed.CollectionUtils;
import com.vallenix.android.module.notification.apis.NoticeRealApi;
import unnamed.ObservableResult;
import unnamed.PageCallback;

public class NoticesViewModel extends PagingViewModel<Notice, Long> {
    public final int location;
    public final String locationId;
    public final boolean isTop;
    public final NoticeRealApi api;

    /**
     * Shared paging state: hasMore answers hasNextPage, nextId is sent with the next request, and
     * lastNotice decides whether the next notice needs a date entry.
     */
    public boolean hasMore = true;
    public long nextId = 0;

    public Notice lastNotice;
    public ObservableResult<List<NoticeCat>> categories = new ObservableResult<>();

    public NoticesViewModel(int location, String locationId, boolean isTop, NoticeRealApi api) {
        super(10);
        this.location = location;
        this.locationId = locationId;
        this.isTop = isTop;
        this.api = api;
    }

    @Override
    public Long getNextKey(Long offset, List<Notice> newItems) {
        // Counts the date entries and the promoted top notice along with the notices. For example,
        // at offset 0, four notices over two days give six items and a next key of 6. The key only
        // matters in loadData for telling 0 apart from later offsets.
        return offset + (newItems == null ? 0 : newItems.size());
    }

    @Override
    public Long getInitKey() {
        return 0L;
    }

    public LiveData<List<NoticeCat>> getCategoriesLiveData() {
        return this.categories;
    }

    public void loadCategories(int profile) {
        api.getNoticeClassification(profile).subscribe(new ApiObserverNew<BaseRsp<List<NoticeCat>>>() {
            @Override
            public void onSuccess(BaseRsp<List<NoticeCat>> response) {
                // Posts the response data as is, including null, to observers of
                // getCategoriesLiveData.
                NoticesViewModel.this.categories.postData(response.getData());
            }
        });
    }

    @Override
    public void loadData(Long offset, int size, PageCallback<Notice> callback) {

        // An offset of 0 means a fresh load, so server paging and the day tracking restart.
        if (offset == 0) {
            //清除分页标记
            this.hasMore = true;
            this.nextId = 0;
            lastNotice = null;
        }
        List<Notice> newItems = new LinkedList<>();
        Map<String, Object> params = new ArrayMap<>();
        params.put("location", location);
        params.put("location_id", locationId);
        params.put("is_top", isTop);
        params.put("next_id", nextId);
        params.put("len", size);
        api.getNoticeList(params).subscribe(new ApiObserverNew<DayNotice<List<Notice>>>() {
            @Override
            public void onSuccess(DayNotice<List<Notice>> data) {
                if (CollectionUtils.isNotEmpty(data.getData())) {

                    Notice stickTop = null;
                    // The first top notice goes ahead of any date entry. On the first page this
                    // puts it at position 0, where the adapter can give it the sticky row.
                    if (!isTop) {
                        //非置顶列表时，先放入第一条置顶通知
                        for (Notice notice : data.getData()) {
                            if (notice.isTop()) {
                                newItems.add(notice);
                                stickTop = notice;
                                break;
                            }
                        }
                    }

                    for (Notice notice : data.getData()) {
                        // Skips the promoted notice by id so that it does not appear twice in the
                        // page.
                        if (stickTop != null && notice.getId() == stickTop.getId()) {
                            continue;
                        }

                        // lastNotice persists across pages, so a page that continues the previous
                        // day adds no second date entry for it.
                        if (lastNotice == null || !CalendarUtil.isSameDay(lastNotice.getCreatedTime(), notice.getCreatedTime())) {
                            newItems.add(new DayNotice.Date(notice.getCreatedTime()));
                        }
                        newItems.add(notice);

                        lastNotice = notice;
                    }

                    // Uses the raw server count, not the flattened size. For example, with size
                    // 10, ten notices keep paging and seven end it.
                    NoticesViewModel.this.hasMore = data.getData().size() >= size;

                } else {
                    NoticesViewModel.this.hasMore = false;
                }

                // nextId is taken from the response even when the page is empty.
                nextId = data.getNextId();
                callback.onSuccess(newItems);
            }

            @Override
            public void onFailed(Throwable e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public boolean hasNextPage(List<Notice> curAllList, List<Notice> tmpNoMoreItems, int offset) {
        // Ignores its arguments and relies only on the flag set by the last response.
        return hasMore;
    }

    public void onEvent(long noticeId, long status, String extra) {
    }
}

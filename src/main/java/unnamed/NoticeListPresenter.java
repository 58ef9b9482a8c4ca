package unnamed;

import com.vallenix.android.module.jingpinban.apis.JPBKeApi;
import com.vallenix.android.module.jingpinban.notification.list.DayNotice;
import com.vallenix.android.module.jingpinban.notification.list.Notice;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the notices of a place (location kind and id), 10 a page. The server's cursor is nextId;
 * the key is the running count of rows. A date row ({@link DayNotice.Date}) goes before the first
 * notice of each day, also across pages; a short page ends the list.
 */
public class NoticeListPresenter extends PagingViewModel<Notice, Long> {

    public static final int PAGE_SIZE = 10;

    private final int location;
    private final String locationId;
    private long nextId;
    private boolean hasMore = true;
    private Notice lastNotice;

    public NoticeListPresenter(int location, String locationId) {
        this(location, locationId, PAGE_SIZE);
    }

    public NoticeListPresenter(int location, String locationId, int pageSize) {
        super(pageSize);
        this.location = location;
        this.locationId = locationId;
    }

    /** Asks for the next page (the list's loader). */
    public void fetch() {
        loadNextPage();
    }

    @Override
    protected Long getInitialKey() {
        return 0L;
    }

    @Override
    protected Long getNextKey(Long key, List<Notice> page) {
        return key + (page == null ? 0 : page.size());
    }

    @Override
    protected boolean hasNextPage(List<Notice> allItems, List<Notice> page, int pageSize) {
        return hasMore;
    }

    @Override
    protected void loadData(Long key, int pageSize, PageCallback<Notice> callback) {
        if (key == null || key == 0) {
            nextId = 0;
            hasMore = true;
            lastNotice = null;
        }
        JPBKeApi.getInstance().getNotices(location, locationId, nextId, pageSize)
                .subscribe(new ApiObserverNew<DayNotice<List<Notice>>>() {
                    @Override
                    public void onSuccess(DayNotice<List<Notice>> page) {
                        List<Notice> notices = page.getData();
                        hasMore = notices != null && notices.size() >= pageSize;
                        nextId = page.getNextId();
                        callback.onLoaded(withDayRows(notices));
                    }

                    @Override
                    public void onFailed(int code, Throwable e) {
                        super.onFailed(code, e);
                        callback.onFailed(e);
                    }
                });
    }

    /** The notices with a date row before each one that starts a new day (the last notice shown counts). */
    List<Notice> withDayRows(List<Notice> notices) {
        List<Notice> rows = new ArrayList<>();
        if (notices == null) {
            return rows;
        }
        for (Notice notice : notices) {
            if (lastNotice == null || !TimeFormatter.isSameDay(lastNotice.getCreatedTime(), notice.getCreatedTime())) {
                rows.add(new DayNotice.Date(notice.getCreatedTime()));
            }
            rows.add(notice);
            lastNotice = notice;
        }
        return rows;
    }
}

/*
 * Tracks which Article items a user has seen in a RecyclerView whose adapter is a BaseListAdapter,
 * and logs them in batches with how long they stayed on screen. startTracking flushes any pending
 * batch, records the visible articles, stamps the start time and registers the scroll listener.
 * Each time scrolling settles, the listener reports the batch gathered before the scroll and then
 * starts a new window with the items now visible. exposedArticles and lastExposureTime are shared
 * by all three paths, and reportExposures clears the set after sending.
 */
package unnamed;

import android.os.SystemClock;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.moment.bean.Article;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ArticleExposureTracker {
    /**
     * Start of the current exposure window, taken from SystemClock.elapsedRealtime, which counts
     * milliseconds since boot and is not affected by wall-clock changes.
     */
    public long lastExposureTime;
    /**
     * Articles seen in the current window, deduplicated through Article's equals and hashCode, so
     * an article still on screen after several collections is reported once per window.
     */
    public Set<Article> exposedArticles = new HashSet<>();
    public String pageId;

    /**
     * Reacts only when scrolling reaches SCROLL_STATE_IDLE, so a fling produces one report when it
     * stops rather than one per frame.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            // With any other adapter the listener does nothing, and the timestamp is not reset
            // either.
            if (!(recyclerView.getAdapter() instanceof BaseListAdapter)) {
                return;
            }
            // Reporting must come before collecting and resetting the time; in the other order the
            // old window's duration would be measured as about zero.
            reportExposures();
            collectVisibleArticles(recyclerView, exposedArticles);
            lastExposureTime = SystemClock.elapsedRealtime();
        }
    };


    /**
     * Calls reportExposures first, so anything still pending in the field is flushed before new
     * items are added. The layout manager must be a LinearLayoutManager, or the cast throws
     * ClassCastException.
     */
    public final void collectVisibleArticles(RecyclerView recyclerView, Set<Article> exposedArticles) {
        if (!(recyclerView.getAdapter() instanceof BaseListAdapter)) {
            return;
        }
        reportExposures();
        BaseListAdapter detailAdapter = (BaseListAdapter) recyclerView.getAdapter();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Both lookups return RecyclerView.NO_POSITION (-1) when nothing is visible, and the
        // loop's >= 0 test then adds nothing.
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        // Collects from firstVisibleItem to lastVisibleItem inclusive, within the adapter's items.
        // For example, first 3 and last 7 collect positions 3 to 7.
        while (firstVisibleItem >= 0 && firstVisibleItem <= lastVisibleItem && firstVisibleItem < detailAdapter.getItemCount()) {
            Object item = detailAdapter.getItem(firstVisibleItem);
            // Items of any other type at those positions are skipped.
            if (item instanceof Article) {
                exposedArticles.add((Article) item);
            }
            firstVisibleItem++;
        }
    }

    /**
     * Does nothing on an empty set. Otherwise it sends one event that holds an entry for every
     * collected article and then empties the set.
     */
    public void reportExposures() {
        if (CollectionUtils.isEmpty(exposedArticles)) {
            return;
        }
        // Milliseconds are turned into whole seconds, rounded up: 1500 ms gives ceil(1.5) = 2 and
        // 3000 ms gives 3. Every article in the batch gets the same duration.
        long duration = (long) Math.ceil((SystemClock.elapsedRealtime() - lastExposureTime) * 1f / 1000);
        List<LogEventBuilder> objectBuilders = new LinkedList<>();

        for (Article article : exposedArticles) {
            LogEventBuilder item = LogEvents.createObject();
            item.put("duration", duration);
            item.put("id", article.getId());
            item.put("type", 1);
            // reqId is included only when the article carries extend info.
            if (article.getExtendInfo() != null) {
                item.put("reqId", article.getExtendInfo().getReqId());
            }
            objectBuilders.add(item);
        }
        // The entries go in a single child object under "objects", so a batch of any size costs
        // one sendLog call.
        LogEventBuilder objects = LogEvents.createObject();
        objects.putList("objects", objectBuilders);
        LogEventBuilder event = LogEvents.createEvent(27);
        event.put("subjectType", 1);
        event.putString("pageId", pageId);
        event.addChild(objects);
        sendLog(event, pageId);
        // Cleared only after sendLog returns; if sending throws, the batch stays and goes out
        // again on the next report.
        exposedArticles.clear();
    }

    public final void sendLog(LogEventBuilder event, String pageId) {
        LogReporter.report(event, pageId);
    }

    public void startTracking(RecyclerView view, String pageId) {
        // A null view is ignored entirely, and pageId is left unchanged.
        if (view == null) {
            return;
        }
        // pageId is set after the flush, so a pending batch is reported under the previous id.
        reportExposures();
        this.pageId = pageId;
        collectVisibleArticles(view, exposedArticles);
        // The window starts after the collection, so time spent before tracking began is not
        // counted.
        lastExposureTime = SystemClock.elapsedRealtime();
        view.addOnScrollListener(scrollListener);
    }
}

package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/** Logs each row of a list once, the first time it is shown on the page. */
public class ExposureHelper {
    private final Set<Integer> exposed = new HashSet<>();
    private RecyclerView listView;
    private String pageId;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            logVisibleRows();
        }
    };

    public void attach(RecyclerView listView, String pageId) {
        release();
        this.listView = listView;
        this.pageId = pageId;
        listView.addOnScrollListener(scrollListener);
    }

    private void logVisibleRows() {
        for (int i = 0; i < listView.getChildCount(); i++) {
            int position = listView.getChildAdapterPosition(listView.getChildAt(i));
            if (position != RecyclerView.NO_POSITION && exposed.add(position)) {
                EventLogger.trackEvent("item.expose", "position", position, "pageId", pageId);
            }
        }
    }

    public void release() {
        if (listView != null) {
            listView.removeOnScrollListener(scrollListener);
            listView = null;
        }
        exposed.clear();
    }
}

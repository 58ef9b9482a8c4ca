package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Statistics of the rows a list shows: each row that comes into sight, once, with the page's id. */
public class ExposureTracker {
    private RecyclerView list;
    private final RecyclerView.OnChildAttachStateChangeListener listener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(android.view.View view) {
            int position = list().getChildAdapterPosition(view);
            if (position >= 0 && shown.add(position)) {
                EventLogger.logEvent("exposure", pageId, "position=" + position);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(android.view.View view) {
        }
    };
    private final java.util.Set<Integer> shown = new java.util.HashSet<>();
    private String pageId;
    private java.lang.ref.WeakReference<RecyclerView> weakList;

    private RecyclerView list() {
        return list != null ? list : weakList != null ? weakList.get() : null;
    }

    public void bind(RecyclerView list, String pageId) {
        this.list = list;
        this.pageId = pageId;
        list.addOnChildAttachStateChangeListener(listener);
    }

    public void release() {
        if (list != null) {
            list.removeOnChildAttachStateChangeListener(listener);
            list = null;
        }
        weakList = null;
    }

    private static final java.util.Map<RecyclerView, ExposureTracker> TRACKERS = new java.util.WeakHashMap<>();

    /** The tracker of a list, made on first use, that counts its rows under the list's screen. */
    public static ExposureTracker of(RecyclerView list) {
        ExposureTracker tracker = TRACKERS.get(list);
        if (tracker == null) {
            tracker = new ExposureTracker();
            tracker.weakList = new java.lang.ref.WeakReference<>(list);
            tracker.pageId = list.getContext().getClass().getSimpleName();
            TRACKERS.put(list, tracker);
        }
        return tracker;
    }

    /** Records the rows now in sight that were not yet recorded. */
    public void check() {
        RecyclerView list = list();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            listener.onChildViewAttachedToWindow(list.getChildAt(i));
        }
    }
}

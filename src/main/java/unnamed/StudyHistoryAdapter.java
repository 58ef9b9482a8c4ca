/*
 * Paged adapter for a study history list in which each position is either a task card or a plain
 * text group title, chosen by the item's own type. The last position keeps PagingAdapter's view
 * type. View type 1998 gets a holder from the injected holderFactory, and any other type handled
 * here gets a bare TextView. Clicking a card opens the task menu and records an analytics event
 * built from the lecture fields passed to the constructor, and attaching to a list is left to
 * attachCallback.
 */
package unnamed;
import java.util.function.Function;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.history.StudyHistoryItem;
import com.vallenix.android.module.jingpinban.history.StudyHistoryViewModel;
import com.vallenix.android.module.jingpinban.utils.RouterUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class StudyHistoryAdapter extends PagingAdapter<StudyHistoryItem, RecyclerView.ViewHolder> {
    /**
     * The lecture fields are used only for binding cards and filling tracking properties.
     */
    public final long primeLectureId;
    public final String keCourse;
    public final String primeLectureTitle;
    public final String pageSource;

    /**
     * Builds holders for view type 1998; cards are bound only if it returns a
     * StudyHistoryViewHolder.
     */
    public final Function<ViewGroup, RecyclerView.ViewHolder> holderFactory;
    public final BiAction<RecyclerView.Adapter<RecyclerView.ViewHolder>, RecyclerView> attachCallback;


    public StudyHistoryAdapter(PagingAdapter.Loader loader, String pageSource, long primeLectureId, String keCourse, String primeLectureTitle,
                               Function<ViewGroup, RecyclerView.ViewHolder> holderFactory, BiAction<RecyclerView.Adapter<RecyclerView.ViewHolder>, RecyclerView> attachCallback) {
        super(loader);
        this.pageSource = pageSource;
        this.primeLectureId = primeLectureId;
        this.keCourse = keCourse;
        this.primeLectureTitle = primeLectureTitle;
        this.holderFactory = holderFactory;
        this.attachCallback = attachCallback;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions from getItemCount() - 1 upward are never passed to getItem. With a count of
        // 11, positions 0 to 9 use item types and position 10 uses the superclass type.
        if (position >= getItemCount() - 1) {
            return super.getItemViewType(position);
        }
        StudyHistoryItem item = getItem(position);
        // Only an item type of 1998 leads to a card holder; every other value here becomes a text
        // row.
        return item.getType();
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read before the holder check because both branches use it.
        StudyHistoryItem item = getItem(position);
        if (holder instanceof StudyHistoryViewHolder) {
            ((StudyHistoryViewHolder) holder).bind(primeLectureId, item.getTask(), pageSource);

            // The listener is set again on every bind and captures this item, so a recycled view
            // always acts on the item it currently shows.
            holder.itemView.findViewById(R.id.card).setOnClickListener(v -> {
                RouterUtils.showTaskMenu(v.getContext(), primeLectureId, item.getTask(), holder.itemView.findViewById(R.id.transition_view));

                EventTracker tracker = EventTracker.getInstance();
                tracker.putString("ke_course", keCourse);
                tracker.putLong("primeleture_id", primeLectureId);
                tracker.putString("primeleture_title", primeLectureTitle);
                tracker.putString("element_content", "任务卡片");
                // study_time holds the group title that groupTitleFor derives from the task's
                // studied time, not the raw time.
                tracker.putString("study_time", StudyHistoryViewModel.groupTitleFor(item.getTask().getStudiedTime()));
                tracker.putString("task_type", item.getTask().getTypeName());

                tracker.track("fb_primelecture_studyhistory_click");
                // Also reports the view click to the Sensors Data SDK.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (holder.itemView instanceof TextView) {
            TextView textView = (TextView) holder.itemView;
            // setTextSize with one argument uses sp. The style is applied on every bind because
            // the same views are reused for new items.
            textView.setTextSize(15);
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.fb_black));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setText(item.getTimeTitle());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1998) {
            return holderFactory.apply(parent);
        }
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }


    public void attachToRecyclerView(RecyclerView recyclerView) {
        attachCallback.accept(this, recyclerView);
    }
}

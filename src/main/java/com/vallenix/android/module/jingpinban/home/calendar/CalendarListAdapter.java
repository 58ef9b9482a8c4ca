/*
 * Renders one study phase as a flat vertical list, choosing each row's kind from the runtime type
 * of its element in items: a Pair of start and end day times becomes the date-range header, a
 * String becomes a subject title, and anything else is bound as a Syllabus.TaskSet.
 * getItemViewType maps those types to view types, onCreateViewHolder inflates the matching holder,
 * and onBindViewHolder casts the element back. The selected position and the click listener are
 * adapter state read by the task-set holders.
 */
package com.vallenix.android.module.jingpinban.home.calendar;

import android.text.TextPaint;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.business.sales_view.group.subpage.calendar.Syllabus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.TimeFormatter;

public class CalendarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mixed element list; any element that is neither a Pair nor a String is bound as a
     * Syllabus.TaskSet.
     */
    public List<Object> items;
    public OnTaskSetClickListener listener;
    /**
     * Position drawn as selected; -1 matches no row. It is only read during bind, so changing it
     * needs a rebind of the affected rows.
     */
    public int selectedIndex = -1;

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TitleViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.jpb_study_calendar_list_title, parent, false));
            this.titleView = (TextView) itemView;
        }

        public void bind(final String title) {
            this.titleView.setText(title);
        }
    }

    public static class DateRangeViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateRange;

        public DateRangeViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.jpb_study_calendar_list_date_item, parent, false));
            this.dateRange = itemView.findViewById(R.id.date_range);
        }

        public void bind(final Pair<Long, Long> dateRangePair) {
            // Formats both ends of the pair with TimeFormatter.formatDate and joins them with a
            // hyphen after the study-time label.
            dateRange.setText("学习时间 " + TimeFormatter.formatDate(dateRangePair.first) + "-" + TimeFormatter.formatDate(dateRangePair.second));
        }
    }

    /**
     * Not static, so bind can read the adapter's selectedIndex.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView
        public View container;
        @BindView
        public TextView data;
        @BindView
        public TextView name;
        @BindView
        public TextView progress;
        /**
         * Last task set bound to this holder; the click handler reads it at click time, so a
         * recycled holder reports its current row.
         */
        public Syllabus.TaskSet taskSet;

        /**
         * The listener is captured when the holder is created, so setOnTaskSetClickListener must
         * be called before rows are created for clicks to reach it.
         */
        public ItemViewHolder(@NonNull ViewGroup parent, OnTaskSetClickListener onTaskSetClickListener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.jpb_study_calendar_list_item, parent, false));
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                if (onTaskSetClickListener != null) {
                    onTaskSetClickListener.onTaskSetClick(taskSet);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        public void bind(Syllabus.TaskSet taskSet, int index) {
            if (taskSet == null) {
                return;
            }
            this.taskSet = taskSet;
            data.setText(TimeFormatter.formatDay(taskSet.getDayTime()));
            data.setTextColor(0x99636E92);
            setBoldText(data, false);
            name.setText(taskSet.getTitle());
            // Styling is reset to the unselected default first because holders are recycled and
            // may still carry a previous row's bold text, tick icon or selected background.
            progress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            container.setBackgroundResource(R.drawable.jpb_rounded4_gray_bg);

            // Three states: no tasks dims the name; a partly done day shows a count, e.g. finish 3
            // of total 5 shows "3/5"; finish 5 of 5 shows no text but a tick icon at the end.
            if (taskSet.getTotalCount() <= 0) {
                name.setTextColor(0x99636E92);
                setBoldText(name, false);
                progress.setText(null);
            } else if (taskSet.getFinishCount() < taskSet.getTotalCount()) {
                name.setTextColor(0xFF636E92);
                setBoldText(name, true);
                progress.setText(taskSet.getFinishCount() + "/" + taskSet.getTotalCount());
            } else {
                name.setTextColor(0xFF636E92);
                setBoldText(name, true);
                progress.setText(null);
                progress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jpb_correct_icon, 0);
            }

            // Selection overrides the state colors with the blue highlight and selected
            // background, and makes both labels bold even on a day with no tasks.
            if (index == selectedIndex) {
                setBoldText(data, true);
                setBoldText(name, true);
                data.setTextColor(0xFF3C7CFC);
                name.setTextColor(0xFF3C7CFC);
                container.setBackgroundResource(R.drawable.jpb_rounded4_gray_select_bg);
            }
        }

        /**
         * Uses the paint's fake-bold flag instead of switching typeface; the text is left
         * unchanged if the view has no paint.
         */
        public final void setBoldText(@NonNull TextView text, boolean isBold) {
            TextPaint paint = text.getPaint();
            if (paint != null) {
                paint.setFakeBoldText(isBold);
            }
        }
    }

    public CalendarListAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come from getItemViewType; any unknown value falls through to the task-set
        // holder.
        switch (viewType) {
            case 0:
                return new DateRangeViewHolder(parent);
            case 1:
                return new TitleViewHolder(parent);
            case 2:
            default:
                return new ItemViewHolder(parent, listener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int index) {
        if (viewHolder instanceof TitleViewHolder) {
            ((TitleViewHolder) viewHolder).bind((String) items.get(index));
        } else if (viewHolder instanceof ItemViewHolder) {
            ((ItemViewHolder) viewHolder).bind((Syllabus.TaskSet) items.get(index), index);
        } else if (viewHolder instanceof DateRangeViewHolder) {
            ((DateRangeViewHolder) viewHolder).bind((Pair<Long, Long>) items.get(index));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setItems is called.
        return items == null ? 0 : items.size();
    }

    // 0: date range header, 1: subject title, 2: task set
    @Override
    public int getItemViewType(int pos) {
        if (items.get(pos) instanceof Pair) {
            return 0;
        } else if (items.get(pos) instanceof String) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Stores the given list reference and redraws every row.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public CalendarListAdapter setOnTaskSetClickListener(OnTaskSetClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Does not notify; the caller must refresh the affected rows, as
     * CalendarListFragment.applyPhase does with notifyItemChanged.
     */
    public void setSelectedIndex(final int index) {
        this.selectedIndex = index;
    }

    public interface OnTaskSetClickListener {
        void onTaskSetClick(Syllabus.TaskSet taskSet);
    }
}

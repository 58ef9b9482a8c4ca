package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.xuanke.theme.data.ThemeSummary;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The days a theme has lessons on, in a row: the chosen one selected; tapping a day chooses it. */
public class DayTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ThemeSummary.DayTime> dayTimes;
    private long selectedDay;
    private final Consumer<Long> onDaySelected;

    public DayTimeAdapter(List<ThemeSummary.DayTime> dayTimes, long selectedDay, Consumer<Long> onDaySelected) {
        this.dayTimes = dayTimes;
        this.selectedDay = selectedDay;
        this.onDaySelected = onDaySelected;
    }

    public static void setupList(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void setSelectedDay(long day) {
        selectedDay = day;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dayTimes == null ? 0 : dayTimes.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView day = new TextView(parent.getContext());
        day.setPadding(DisplayUtils.dp2px(12), DisplayUtils.dp2px(8), DisplayUtils.dp2px(12), DisplayUtils.dp2px(8));
        return new RecyclerView.ViewHolder(day) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThemeSummary.DayTime dayTime = dayTimes.get(position);
        TextView day = (TextView) holder.itemView;
        day.setText(new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(dayTime.getIntervalDayTime())));
        day.setSelected(dayTime.getIntervalDayTime() == selectedDay);
        day.setTextColor(day.isSelected() ? 0xFF3C7CFC : 0xFF3C464F);
        day.setOnClickListener(v -> onDaySelected.accept(dayTime.getIntervalDayTime()));
    }
}

package unnamed;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A theme-selection task's themes: the task's brief, then each group's title (with how many of
 * its themes are chosen) and its themes; a theme opens its change or reservation entry.
 */
public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final XuankeDetail detail;
    private final List<Object> rows = new ArrayList<>();

    public ThemeAdapter(XuankeDetail detail) {
        this.detail = detail;
        buildRows();
    }

    /** Spaces the rows 10dp apart; the header starts at the list's top, under the page's bar. */
    public static void setupDecoration(RecyclerView list) {
        if (list.getItemDecorationCount() > 0) {
            return;
        }
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = parent.getChildAdapterPosition(view) == 0 ? 0 : DisplayUtils.dp2px(10);
            }
        });
    }

    /** Drops a cancelled theme (by its reservation id) from every group, fixing the group's count. */
    public void removeTheme(long reservationThemeId) {
        for (XuankeDetail.YuyueGroup group : detail.getYuyueGroups()) {
            if (group.getThemes() == null) {
                continue;
            }
            Iterator<XuankeDetail.Theme> it = group.getThemes().iterator();
            while (it.hasNext()) {
                XuankeDetail.Theme theme = it.next();
                if (theme.getReservationThemeId() == reservationThemeId) {
                    if (theme.getSelectedInterval() != null) {
                        group.setSelectedCount(Math.max(0, group.getSelectedCount() - 1));
                    }
                    it.remove();
                }
            }
        }
        buildRows();
        notifyDataSetChanged();
    }

    private void buildRows() {
        rows.clear();
        rows.add(detail);
        if (detail.getYuyueGroups() == null) {
            return;
        }
        for (XuankeDetail.YuyueGroup group : detail.getYuyueGroups()) {
            rows.add(group);
            if (group.getThemes() != null) {
                rows.addAll(group.getThemes());
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setId(R.id.title);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == 1) {
            // The task's brief is the dark header the page's clear bar (white arrow and title) lies over.
            row.setBackgroundColor(0xFF3C464F);
            row.setTextColor(Color.WHITE);
            row.setPadding(DisplayUtils.dp2px(16), WindowUtils.getStatusBarHeight() + DisplayUtils.dp2px(56), DisplayUtils.dp2px(16), DisplayUtils.dp2px(24));
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        Object item = rows.get(position);
        row.setOnClickListener(null);
        if (item instanceof XuankeDetail) {
            row.setText(detail.getBrief());
        } else if (item instanceof XuankeDetail.YuyueGroup) {
            XuankeDetail.YuyueGroup group = (XuankeDetail.YuyueGroup) item;
            row.setText(String.format("%s（%s/%s）", group.getTitle(), group.getSelectedCount(), group.getNeedSelectCount()));
        } else {
            XuankeDetail.Theme theme = (XuankeDetail.Theme) item;
            XuankeDetail.YuyueGroup group = groupOf(theme);
            row.setText(theme.getSelectedInterval() != null ? theme.getTitle() + " ✓" : theme.getTitle());
            row.setOnClickListener(v -> ThemeChangeDialogs.showThemeChangeEntry(v.getContext(), detail, group, theme));
        }
    }

    private XuankeDetail.YuyueGroup groupOf(XuankeDetail.Theme theme) {
        for (XuankeDetail.YuyueGroup group : detail.getYuyueGroups()) {
            if (group.getThemes() != null && group.getThemes().contains(theme)) {
                return group;
            }
        }
        return null;
    }
}

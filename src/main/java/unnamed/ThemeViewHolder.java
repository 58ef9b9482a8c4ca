package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail;

import java.util.function.Consumer;

/** A group's themes, a row each; a row hands its theme on when the group is bound clickable. */
public class ThemeViewHolder extends RecyclerView.ViewHolder {

    private final XuankeDetail task;
    private final boolean showSelected;

    public ThemeViewHolder(@NonNull ViewGroup parent, XuankeDetail task, boolean showSelected) {
        super(newColumn(parent));
        this.task = task;
        this.showSelected = showSelected;
    }

    private static LinearLayout newColumn(ViewGroup parent) {
        LinearLayout column = new LinearLayout(parent.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return column;
    }

    public void bind(XuankeDetail.YuyueGroup group, boolean clickable, Consumer<XuankeDetail.Theme> onThemeClick) {
        LinearLayout column = (LinearLayout) itemView;
        column.removeAllViews();
        if (group == null || group.getThemes() == null) {
            return;
        }
        for (XuankeDetail.Theme theme : group.getThemes()) {
            TextView row = new TextView(column.getContext());
            boolean selected = theme.getSelectedInterval() != null;
            row.setText(showSelected && selected ? theme.getTitle() + " ✓" : theme.getTitle());
            if (clickable) {
                row.setOnClickListener(v -> onThemeClick.accept(theme));
            }
            column.addView(row);
        }
    }
}

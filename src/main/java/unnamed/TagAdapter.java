package unnamed;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.moment.data.PostTag;
import com.vallenix.android.ui.FbFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels a post can carry, one tappable cell each in a flow layout; a tap selects or
 * unselects the label. The selection is read in the order of the labels.
 */
public class TagAdapter {
    private final List<PostTag> tags;
    private final List<PostTag> selected = new ArrayList<>();

    public TagAdapter(List<PostTag> tags) {
        this.tags = tags == null ? new ArrayList<>() : tags;
    }

    public void bindTo(FbFlowLayout layout) {
        layout.removeAllViews();
        int padding = (int) (layout.getResources().getDisplayMetrics().density * 8);
        for (PostTag tag : tags) {
            TextView cell = new TextView(layout.getContext());
            cell.setText(tag.getName());
            cell.setPadding(padding, padding / 2, padding, padding / 2);
            render(cell, false);
            cell.setOnClickListener(v -> {
                boolean select = !selected.contains(tag);
                if (select) {
                    selected.add(tag);
                } else {
                    selected.remove(tag);
                }
                render(cell, select);
            });
            layout.addView(cell, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private static void render(TextView cell, boolean selected) {
        cell.setSelected(selected);
        cell.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        cell.setBackgroundColor(selected ? Color.rgb(0x3C, 0x7C, 0xFC) : Color.rgb(0xEE, 0xEE, 0xEE));
    }

    public List<PostTag> getSelectedTags() {
        List<PostTag> r = new ArrayList<>();
        for (PostTag tag : tags) {
            if (selected.contains(tag)) {
                r.add(tag);
            }
        }
        return r;
    }

    public List<Integer> getSelectedIds() {
        List<Integer> ids = new ArrayList<>();
        for (PostTag tag : getSelectedTags()) {
            ids.add(tag.getId());
        }
        return ids;
    }
}

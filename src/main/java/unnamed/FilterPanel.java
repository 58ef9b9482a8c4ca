/*
 * Shows a panel of toggle buttons for one filter group: a leading "全部" button and then one button
 * per item. bind must run first, since it stores the group and copies its selected ids into the
 * working set selectedIds. It then wires the click handlers, rebuilds the buttons and shows the
 * panel. Toggles change only the working set: confirmSelection writes it back and tells the
 * Callback whether to refresh, while a tap on the panel background hides it and reports the group
 * with its stored selection. Visibility changes are posted to the root view's queue.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.search.FilterItems;
import com.vallenix.android.ui.FbFlowLayout;
import com.vallenix.android.ui.RoundCornerButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterPanel {

    public final View rootView;
    public final Callback listener;
    public final FbFlowLayout flowLayout;
    public FilterItems.FilterGroup filterGroup;
    public Set<Long> selectedIds;
    /**
     * Starts true, so the first confirmSelection always asks for a refresh; after that it is false
     * and only a changed set triggers one.
     */
    public boolean selectionChanged = true;

    public FilterPanel(@NonNull View rootView, Callback listener) {
        this.rootView = rootView;
        this.listener = listener;

        flowLayout = rootView.findViewById(R.id.item_flow);
    }

    public void hide() {
        dismiss(false);
    }

    public final void dismiss(boolean selected) {
        rootView.post(() -> rootView.setVisibility(View.GONE));

        if (selected) {
            // The working set is not written back here, and needRefresh is always false.
            listener.onFilterChanged(filterGroup, false);
        }
    }

    public final void clearSelection() {
        // Child 0 is the "全部" button because of the order populateButtons adds views, so it is
        // styled selected and every item button unselected.
        selectedIds.clear();
        if (flowLayout == null) return;
        if (flowLayout.getChildCount() > 0) {
            RoundCornerButton button = (RoundCornerButton) flowLayout.getChildAt(0);
            styleButton(button, true);
            for (int i = 1; i < flowLayout.getChildCount(); ++i) {
                button = (RoundCornerButton) flowLayout.getChildAt(i);
                styleButton(button, false);
            }
        }
    }

    public final void confirmSelection() {
        rootView.post(() -> rootView.setVisibility(View.GONE));

        if (filterGroup != null) {
            // True when the working set equals the group's stored ids. Example: on a later
            // confirm, stored {1} and working {1} give needRefresh false, while working {1, 2}
            // gives true.
            boolean oldIds = selectedIds.equals(filterGroup.getSelectedItemIds());
            filterGroup.setSelectedItemIds(selectedIds);

            listener.onFilterChanged(filterGroup, !oldIds || selectionChanged);
            selectionChanged = false;
        }
    }

    public void bind(FilterItems.FilterGroup filterGroup) {
        this.filterGroup = filterGroup;
        // A copy, so toggles leave the group's ids unchanged until confirmSelection.
        this.selectedIds = new HashSet<>(filterGroup.getSelectedItemIds());
        rootView.setOnClickListener(v -> {
            dismiss(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rootView.findViewById(R.id.clear_all).setOnClickListener(v -> {
            clearSelection();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rootView.findViewById(R.id.finish_choose).setOnClickListener(v -> {
            confirmSelection();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        populateButtons();

        rootView.post(() -> rootView.setVisibility(View.VISIBLE));
    }

    public final RoundCornerButton createFilterButton(Context context, String name) {
        RoundCornerButton button = new RoundCornerButton(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Subtracts 75 dp and splits the rest in four, less 2 px. On a 1080 px wide screen where
        // dp2px(75) returns 225, integer division gives (1080 - 225) / 4 - 2 = 211.
        int minWidth = (dm.widthPixels - DisplayUtils.dp2px(15 * 5)) / 4 - 2;
        button.setMinWidth(minWidth);
        button.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dp2px(8);
        button.setPadding(padding, padding, padding, padding);
        button.setMaxLines(1);
        button.setText(name);
        button.setTextSize(14);
        button.setCornerRadius(DisplayUtils.dp2px(5));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        button.setLayoutParams(layoutParams);

        return button;
    }

    public final void populateButtons() {
        // Rebuilding from empty keeps "全部" at index 0, which clearSelection and the item click
        // handler depend on.
        flowLayout.removeAllViews();
        Context context = flowLayout.getContext();
        // 默认选中"全部"的逻辑
        RoundCornerButton allButton = createFilterButton(context, "全部");
        boolean allSelected = CollectionUtils.isEmpty(selectedIds);
        styleButton(allButton, allSelected);
        allButton.setOnClickListener(v -> {
            clearSelection();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        flowLayout.addView(allButton);

        List<FilterItems.FilterItem> items = filterGroup.getItems();
        for (FilterItems.FilterItem item : items) {
            RoundCornerButton button = createFilterButton(context, item.getName());
            // The tag carries the item so the shared click logic can read its id.
            button.setTag(item);
            boolean selected = selectedIds.contains(item.getId());
            styleButton(button, selected);
            button.setOnClickListener(v -> {
                if (v.getTag() instanceof FilterItems.FilterItem) {
                    FilterItems.FilterItem filterItem = (FilterItems.FilterItem) v.getTag();
                    if (selectedIds.contains(filterItem.getId())) {
                        selectedIds.remove(filterItem.getId());
                        styleButton((RoundCornerButton) v, false);
                    } else {
                        selectedIds.add(filterItem.getId());
                        styleButton((RoundCornerButton) v, true);
                    }
                    // After each toggle the "全部" button shows as selected exactly when no item is
                    // selected.
                    styleButton((RoundCornerButton) flowLayout.getChildAt(0), selectedIds.isEmpty());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            flowLayout.addView(button);
        }
    }

    public final void styleButton(RoundCornerButton button, boolean selected) {
        // Selected buttons get their own fill and text colours and no stroke; unselected ones get
        // a 0.5 dp stroke.
        button.setFillColor(selected ? 0xFFEBF1FE : 0xFFFFFFFF);
        button.setStrokeWidth(selected ? 0 : DisplayUtils.dp2px(0.5f));
        button.setStrokeColor(selected ? 0 : 0xFFDEE2EA);
        int textColor = selected ? 0xFF3C7CFC : 0xFF8A9095;
        button.setTextColor(textColor);
    }

    public interface Callback {
        /**
         * needRefresh is false from a background tap. From confirmSelection it is true on the
         * first confirm or when the selection changed.
         */
        void onFilterChanged(FilterItems.FilterGroup filterGroup, boolean needRefresh);
    }
}

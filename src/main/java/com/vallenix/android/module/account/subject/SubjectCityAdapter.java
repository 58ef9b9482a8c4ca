/*
 * Lays out selectable subjects or cities as a grid in a RecyclerView and reports taps.
 * setupRecycler picks a size class from the list, gives the grid that many columns, and builds a
 * flat item list in which each section is padded with blank cells to whole rows. Because rows
 * start at multiples of the span count, the item decoration takes position % spanCount as the
 * column and shifts cells so neighbours overlap and rows are centred. City lists without an
 * entrance are sorted and grouped under three letter-range headers; entrance taps go to
 * onSelectedCallback, others to onChangingCallback.
 */
package com.vallenix.android.module.account.subject;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.account.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CollectionUtils;
import java.util.function.Consumer;
import unnamed.ContextCompat;
import unnamed.DisplayUtils;
import unnamed.PinyinUtils;

class SubjectCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // view types
    private static final int SUB_SMALL_ITEM = 1;
    private static final int SUB_BIG_ITEM = 2;
    private static final int SUB_LARGE_ITEM = 3;
    private static final int SUB_ENTRANCE = 4;
    private static final int SUB_TEXT_ITEM = 5;
    /**
     * Type of the blank cells padToSpan inserts; they get a plain View holder and bind nothing.
     */
    private static final int SUB_EMPTY_ITEM = 6;
    /**
     * Type of the trailing spacer row, bound to a full-width view 130dp high.
     */
    private static final int SUB_EMPTY_ITEM_HEIGHT = 7;

    /**
     * One shared filler instance is added as many times as needed; it has no selectable and empty
     * text.
     */
    private static final SubjectCityItem EMPTY_ITEM = new SubjectCityItem(SUB_EMPTY_ITEM, "");

    /**
     * Does nothing for a null RecyclerView or an empty list. firstEntrance may be null; when
     * present it is shown as a header cell, and a tap on it reports firstEntrance to
     * onSelectedCallback.
     */
    static void setupRecycler(final RecyclerView recyclerView, final Selectable firstEntrance, List<Selectable> childrenList,
                              final Consumer<Selectable> onSelectedCallback, final Consumer<Selectable> onChangingCallback) {
        if (null == recyclerView || CollectionUtils.isEmpty(childrenList)) {
            return;
        }

        // Size class: 5 or fewer children give Big with 1 column; more give Small with 3 columns,
        // unless any name is longer than 6 characters, which gives Medium with 2. For example, 8
        // children with one 7-character name give Medium.
        ChildrenType childrenType = ChildrenType.Small;
        if (childrenList.size() > 5) {
            for (Selectable selectable : childrenList) {
                if (selectable.getName().length() > 6) {
                    childrenType = ChildrenType.Medium;
                    break;
                }
            }
        } else {
            childrenType = ChildrenType.Big;
        }

        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), childrenType.spanCount));
        List<SubjectCityItem> items = new ArrayList<>();
        // The item kind is decided by the first child alone; a list that is neither Subject nor
        // City builds no items and the grid stays empty.
        if (childrenList.get(0) instanceof Subject) {
            items.addAll(buildSubjectItems(firstEntrance, childrenList, childrenType.type, childrenType.spanCount));
        } else if (childrenList.get(0) instanceof City) {
            items.addAll(buildCityItems(firstEntrance, childrenList, childrenType.type, childrenType.spanCount));
        }

        // The entrance is recognised by reference identity, not equals.
        final SubjectCityAdapter adapter = new SubjectCityAdapter(items, selectable -> {
            if (selectable == firstEntrance) {
                onSelectedCallback.accept(firstEntrance);
            } else {
                onChangingCallback.accept(selectable);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setPadding(0, DisplayUtils.dp2px(25f), 0, 0);

        // childrenType is reassigned above, so a final copy is needed for the anonymous class to
        // capture it.
        final ChildrenType decorationType = childrenType;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Offsets are in pixels; negative top and bottom values draw rows closer together.
                final int position = parent.getChildAdapterPosition(view);
                final int screenWidth = recyclerView.getResources().getDisplayMetrics().widthPixels;
                switch (parent.getAdapter().getItemViewType(position)) {
                    // The entrance sits at column 0's offset; in the single-column Big layout it
                    // is moved a further 45dp left.
                    case SUB_ENTRANCE:
                        outRect.top = DisplayUtils.dp2px(-17f);
                        outRect.left = decorationType.calculateLeft(screenWidth, 0);
                        if (decorationType == ChildrenType.Big) {
                            outRect.left -= DisplayUtils.dp2px(45f);
                        }
                        outRect.bottom = DisplayUtils.dp2px(-4f);
                        break;
                    case SUB_SMALL_ITEM:
                        outRect.bottom = DisplayUtils.dp2px(-15f);
                        // Only cells in the first row get a 3dp top gap; position % spanCount is
                        // the column because every section was padded to whole rows.
                        outRect.top = DisplayUtils.dp2px(position >= decorationType.spanCount ? 0 : 3);
                        outRect.left = decorationType.calculateLeft(screenWidth, position % decorationType.spanCount);
                        break;
                    case SUB_BIG_ITEM:
                    case SUB_LARGE_ITEM:
                        outRect.top = DisplayUtils.dp2px(position >= decorationType.spanCount ? 0 : 3);
                        outRect.bottom = DisplayUtils.dp2px(-12f);
                        outRect.left = decorationType.calculateLeft(screenWidth, position % decorationType.spanCount);
                        break;
                    case SUB_TEXT_ITEM:
                        // Headers sit 14.5dp right of column 0's offset, less 45dp in the Big
                        // layout.
                        outRect.left = decorationType.calculateLeft(screenWidth, 0) + DisplayUtils.dp2px(14.5f);
                        if (decorationType == ChildrenType.Big) {
                            outRect.left -= DisplayUtils.dp2px(45f);
                        }
                        // Headers after the first item get a 23dp gap above to separate groups.
                        if (position != 0) {
                            outRect.top = DisplayUtils.dp2px(23f);
                        }
                        outRect.bottom = DisplayUtils.dp2px(-2f);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Entrance on its own padded row, then the children, padded again, then the spacer. With span
     * 3, an entrance and 4 children give E, blank, blank, c1, c2, c3, c4, blank, blank, spacer: 10
     * items.
     */
    private static List<SubjectCityItem> buildSubjectItems(Selectable firstEntrance, List<Selectable> selectables, int type, int spanCount) {
        List<SubjectCityItem> items = new ArrayList<>();

        if (firstEntrance != null) {
            items.add(new SubjectCityItem(SUB_ENTRANCE, firstEntrance));
            padToSpan(items, spanCount);
        }
        for (Selectable selectable : selectables) {
            items.add(new SubjectCityItem(type, selectable));
        }
        padToSpan(items, spanCount);
        items.add(new SubjectCityItem(SUB_EMPTY_ITEM_HEIGHT, ""));
        return items;
    }

    private static List<SubjectCityItem> buildCityItems(Selectable firstEntrance, List<Selectable> selectables, int type, int spanCount) {
        List<SubjectCityItem> items = new ArrayList<>();

        if (firstEntrance == null) {
            // Sorts the caller's list in place by the elements' natural order before grouping.
            Collections.sort(selectables);
            String[] regexArray = new String[]{"[A-G]", "[H-Q]", "[R-Z]"};
            String[] nameArray = new String[]{"A - G", "H - Q", "R - Z"};
            List<List<SubjectCityItem>> cityItemStore = new ArrayList<>();
            for (int i = 0; i < regexArray.length; i++) {
                cityItemStore.add(new ArrayList<>());
            }

            for (Selectable selectable : selectables) {
                // The regex must match the whole string, so a city joins a group only when its
                // first letter is a single character in that range; any other first letter puts it
                // in no group and it is not shown.
                String spellName = PinyinUtils.getFirstLetter(selectable.getName());
                SubjectCityItem item = new SubjectCityItem(type, selectable);
                for (int i = 0; i < regexArray.length; i++) {
                    String regex = regexArray[i];
                    if (spellName.matches(regex)) {
                        cityItemStore.get(i).add(item);
                    }
                }
            }

            // Each header takes a full row and each group is padded to whole rows; an empty group
            // still shows its header.
            for (int i = 0; i < regexArray.length; i++) {
                items.add(new SubjectCityItem(SUB_TEXT_ITEM, nameArray[i]));
                padToSpan(items, spanCount);
                List<SubjectCityItem> list = cityItemStore.get(i);
                items.addAll(list);
                padToSpan(items, spanCount);
            }
        } else {
            // With an entrance, cities are laid out in the given order and ungrouped, the same way
            // as subjects.
            items.add(new SubjectCityItem(SUB_ENTRANCE, firstEntrance));
            padToSpan(items, spanCount);
            for (Selectable selectable : selectables) {
                items.add(new SubjectCityItem(type, selectable));
            }
            padToSpan(items, spanCount);
        }
        items.add(new SubjectCityItem(SUB_EMPTY_ITEM_HEIGHT, ""));
        return items;
    }

    /**
     * Appends filler until the size is a multiple of spanCount: size 4 with span 3 gets 2 fillers,
     * size 6 gets none, and span 1 never pads.
     */
    private static void padToSpan(List<SubjectCityItem> list, int spanCount) {
        while (list.size() % spanCount != 0) {
            list.add(EMPTY_ITEM);
        }
    }

    /**
     * The list is kept by reference; the adapter itself never changes it.
     */
    private final List<SubjectCityItem> data;
    private final Consumer<Selectable> onSelectedCallback;

    public SubjectCityAdapter(List<SubjectCityItem> data, Consumer<Selectable> onSelectedCallback) {
        this.data = data;
        this.onSelectedCallback = onSelectedCallback;
    }

    /**
     * Matches by reference and notifies every position holding that selectable; the rebind reads
     * selectable.selected, so a new value of that flag shows only after this call.
     */
    public void refreshItem(Selectable selectable) {
        for (int i = 0, size = data.size(); i < size; i++) {
            if (selectable == data.get(i).selectable) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        switch (i) {
            case SUB_ENTRANCE:
                return new SubjectCityHeaderHolder(viewGroup);
            case SUB_SMALL_ITEM:
            case SUB_BIG_ITEM:
            case SUB_LARGE_ITEM:
                return new SubjectCityItemHolder(viewGroup);
            case SUB_TEXT_ITEM:
                return new SubjectCityTextHolder(viewGroup);
            default:
                // Filler and spacer cells use a bare View holder; the spacer's height is set in
                // onBindViewHolder.
                return new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {
                };
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // selectable is null for header, filler and spacer items; only the three item types read
        // its selected flag.
        final Selectable selectable = data.get(i).selectable;
        String displayText = data.get(i).getDisplayText();
        View.OnClickListener itemClickListener = view -> onItemClick(selectable, view);
        switch (getItemViewType(i)) {
            case SUB_ENTRANCE:
                ((SubjectCityHeaderHolder) viewHolder).bindHeader(displayText, itemClickListener);
                break;
            case SUB_SMALL_ITEM:
                ((SubjectCityItemHolder) viewHolder).bindSmall(displayText, itemClickListener, selectable.selected);
                break;
            case SUB_BIG_ITEM:
                ((SubjectCityItemHolder) viewHolder).bindBig(displayText, itemClickListener, selectable.selected);
                break;
            case SUB_LARGE_ITEM:
                ((SubjectCityItemHolder) viewHolder).bindLarge(displayText, itemClickListener, selectable.selected);
                break;
            case SUB_TEXT_ITEM:
                ((SubjectCityTextHolder) viewHolder).bindText(displayText);
                break;
            case SUB_EMPTY_ITEM_HEIGHT:
                // Spacer row: full width, 130dp high.
                viewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(130f)));
                break;
            default:
        }
    }

    private void onItemClick(final Selectable item, View v) {
        // The callback is the wrapper built in setupRecycler, which routes the tap by whether it
        // is the entrance; the click is then passed to the analytics click tracker.
        onSelectedCallback.accept(item);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getItemViewType(int position) {
        Integer type = data.get(position).type;
        return type == null ? SUB_EMPTY_ITEM : type;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class SubjectCityHeaderHolder extends RecyclerView.ViewHolder {

        private SubjectCityHeaderHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.account_subject_sub_item_header_view, parent, false));
        }

        private void bindHeader(final String displayText, View.OnClickListener itemClickListener) {
            final TextView nameView = itemView.findViewById(R.id.sub_item_name);
            nameView.setText(displayText);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    static class SubjectCityItemHolder extends RecyclerView.ViewHolder {
        /**
         * Widths are converted from dp once, when the class is initialised, and also feed
         * ChildrenType's layout arithmetic.
         */
        private static final int SMALL_WIDTH = DisplayUtils.dp2px(129f);
        private static final int BIG_WIDTH = DisplayUtils.dp2px(188f);
        private static final int LARGE_WIDTH = DisplayUtils.dp2px(274f);

        private SubjectCityItemHolder(@NonNull ViewGroup parent) {
            // The holder's view is a TextView, so each bind method casts itemView back and styles
            // it directly.
            super(new TextView(parent.getContext()));
        }

        private void bindSmall(String displayText, View.OnClickListener itemClickListener, boolean selected) {
            final TextView itemView = (TextView) this.itemView;
            itemView.setBackgroundResource(R.drawable.account_subject_item_bg_small);
            // Small cells are 129dp × 71dp with one line of at most 6 ems at 13sp.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(SMALL_WIDTH, DisplayUtils.dp2px(71f)));
            itemView.setMaxLines(1);
            itemView.setMaxEms(6);
            itemView.setTextSize(13f);
            bindCommon(displayText, itemClickListener, selected);
        }

        private void bindBig(String displayText, View.OnClickListener itemClickListener, boolean selected) {
            final TextView itemView = (TextView) this.itemView;
            itemView.setBackgroundResource(R.drawable.account_subject_item_bg_big);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(BIG_WIDTH, DisplayUtils.dp2px(84f)));
            itemView.setMaxLines(2);
            itemView.setTextSize(14f);
            bindCommon(displayText, itemClickListener, selected);
        }

        private void bindLarge(String displayText, View.OnClickListener itemClickListener, boolean selected) {
            final TextView itemView = (TextView) this.itemView;
            itemView.setBackgroundResource(R.drawable.account_subject_item_bg_big);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(LARGE_WIDTH, DisplayUtils.dp2px(84f)));
            itemView.setMaxLines(2);
            itemView.setTextSize(14f);
            bindCommon(displayText, itemClickListener, selected);
        }

        private void bindCommon(String displayText, View.OnClickListener itemClickListener, boolean selected) {
            final TextView nameView = (TextView) this.itemView;
            nameView.setText(displayText);
            nameView.setPadding(DisplayUtils.dp2px(25f), 0, DisplayUtils.dp2px(25f), 0);
            // The view's selected state mirrors selectable.selected on every bind.
            nameView.setSelected(selected);
            nameView.setTextColor(ContextCompat.getColor(nameView.getContext(), R.color.account_subject_item_text));
            nameView.setTypeface(Typeface.DEFAULT_BOLD);
            nameView.setGravity(Gravity.CENTER);
            nameView.setOnClickListener(itemClickListener);
        }
    }

    static class SubjectCityTextHolder extends RecyclerView.ViewHolder {

        public SubjectCityTextHolder(@NonNull ViewGroup parent) {
            super(new TextView(parent.getContext()));
        }

        private void bindText(String displayText) {
            final TextView textView = (TextView) this.itemView;
            textView.setText(displayText);
            // Section header text at 13sp, full width, in a fixed opaque colour.
            textView.setTextColor(0xFFB1BAD1);
            textView.setTextSize(13f);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * One grid cell: its view type plus either a selectable or plain text; the display text is the
     * selectable's name when one is set, otherwise the text.
     */
    static class SubjectCityItem {
        private final int type;
        private Selectable selectable;
        private String text = "";

        public SubjectCityItem(int type, Selectable selectable) {
            this.type = type;
            this.selectable = selectable;
        }

        public SubjectCityItem(int type, String text) {
            this.type = type;
            this.text = text;
        }

        private String getDisplayText() {
            return selectable == null ? text : selectable.getName();
        }
    }

    /**
     * Each size class ties an item view type to its column count and cell width in pixels.
     */
    enum ChildrenType {
        Small(SUB_SMALL_ITEM, 3, SubjectCityItemHolder.SMALL_WIDTH),
        Medium(SUB_BIG_ITEM, 2, SubjectCityItemHolder.BIG_WIDTH),
        Big(SUB_LARGE_ITEM, 1, SubjectCityItemHolder.LARGE_WIDTH),;

        private final int type;
        private final int spanCount;
        private final int itemWidth;
        /**
         * How far neighbouring cells in a row overlap, 12dp converted to pixels.
         */
        private static final int OVERLAP_WIDTH = DisplayUtils.dp2px(12f);

        ChildrenType(int type, int spanCount, int itemWidth) {
            this.type = type;
            this.spanCount = spanCount;
            this.itemWidth = itemWidth;
        }

        /**
         * Returns the left offset for a column. The overlapped row is spanCount × itemWidth −
         * OVERLAP_WIDTH × (spanCount − 1) wide and starts at half the leftover screen width; each
         * column should begin itemWidth − OVERLAP_WIDTH further right, and the grid already places
         * it at position × screenWidth / spanCount, so that is subtracted. At 3 pixels per dp,
         * Medium on a 1080-pixel screen: row 2 × 564 − 36 = 1092, start (1080 − 1092) / 2 = −6,
         * column 1 gives −6 + 564 − 36 − 540 = −18.
         */
        private int calculateLeft(int screenWidth, int position) {
            return (screenWidth - (spanCount * itemWidth - OVERLAP_WIDTH * (spanCount - 1))) / 2
                    + itemWidth * position - position * OVERLAP_WIDTH - position * (screenWidth / spanCount);
        }
    }
}

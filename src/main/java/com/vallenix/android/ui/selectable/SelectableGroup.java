package com.vallenix.android.ui.selectable;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Selectable;
import unnamed.SelectableViewHolder;
import unnamed.SelectableViewHolderFactory;

/**
 * A grid of choices (tags, dates, ...). Tapping an enabled item selects it; with single choice (or an
 * exclusive item) the others are cleared, a selected item is cleared again only when deselectable.
 * The listener hears every tap on an enabled item with the list selected after it. New items take
 * over the selection of the items they equal (Selectable.equals).
 */
public class SelectableGroup<T extends Selectable> extends RecyclerView {

    public interface SelectListener<T> {
        void onSelected(T item, List<T> selectedList);
    }

    public static class Config {
        int columnCount = 1;
        int horizontalSpacing;
        int verticalSpacing;
        boolean multiSelectable;
        boolean deselectable = true;

        public static class Builder {
            private final Config config = new Config();

            public Builder columnCount(int columnCount) {
                config.columnCount = Math.max(1, columnCount);
                return this;
            }

            public Builder horizontalSpacing(int spacing) {
                config.horizontalSpacing = spacing;
                return this;
            }

            public Builder verticalSpacing(int spacing) {
                config.verticalSpacing = spacing;
                return this;
            }

            public Builder multiSelectable(boolean multiSelectable) {
                config.multiSelectable = multiSelectable;
                return this;
            }

            public Builder deselectable(boolean deselectable) {
                config.deselectable = deselectable;
                return this;
            }

            /** The names the exam-news filter groups use for the same settings. */
            public Builder spanCount(int spanCount) {
                return columnCount(spanCount);
            }

            public Builder horizontalGap(int gap) {
                return horizontalSpacing(gap);
            }

            public Builder verticalGap(int gap) {
                return verticalSpacing(gap);
            }

            public Builder multiChoice(boolean multiChoice) {
                return multiSelectable(multiChoice);
            }

            public Config build() {
                return config;
            }
        }
    }

    private final List<T> items = new ArrayList<>();
    private SelectableViewHolderFactory<T> factory;
    private SelectListener<T> listener;
    private Config config = new Config();
    private ItemDecoration spacing;

    public SelectableGroup(Context context) {
        super(context);
    }

    public SelectableGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setup(SelectableViewHolderFactory<T> factory, SelectListener<T> listener, Config config) {
        this.factory = factory;
        this.listener = listener;
        this.config = config != null ? config : new Config();
        setLayoutManager(new GridLayoutManager(getContext(), this.config.columnCount));
        if (spacing != null) {
            removeItemDecoration(spacing);
        }
        final Config c = this.config;
        spacing = new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                int column = position % c.columnCount;
                outRect.left = column * c.horizontalSpacing / c.columnCount;
                outRect.right = c.horizontalSpacing - (column + 1) * c.horizontalSpacing / c.columnCount;
                outRect.top = position >= c.columnCount ? c.verticalSpacing : 0;
            }
        };
        addItemDecoration(spacing);
        setAdapter(new GroupAdapter());
    }

    public void setItems(List<T> newItems) {
        List<T> previous = getSelectedList();
        items.clear();
        if (newItems != null) {
            for (T item : newItems) {
                if (!item.isSelected()) {
                    for (T old : previous) {
                        if (item.equals(old)) {
                            item.setSelected(true);
                            break;
                        }
                    }
                }
                items.add(item);
            }
        }
        refresh();
    }

    public List<T> getSelectedList() {
        List<T> selected = new ArrayList<>();
        for (T item : items) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    /** Redraws from the items' own selected/enable flags. */
    public void refresh() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /** A tap on an item: the selection rules of the class comment. */
    void onItemClicked(T item) {
        if (!item.isEnable()) {
            return;
        }
        if (item.isSelected()) {
            if (config.deselectable) {
                item.setSelected(false);
            }
        } else {
            for (T other : items) {
                if (other != item && other.isSelected()
                        && (!config.multiSelectable || item.isExclusive() || other.isExclusive())) {
                    other.setSelected(false);
                }
            }
            item.setSelected(true);
        }
        refresh();
        if (listener != null) {
            listener.onSelected(item, getSelectedList());
        }
    }

    private class GroupAdapter extends Adapter<SelectableViewHolder<T>> {
        @NonNull
        @Override
        public SelectableViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return factory.create(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull SelectableViewHolder<T> holder, int position) {
            T item = items.get(position);
            holder.bind(item);
            holder.itemView.setOnClickListener(v -> onItemClicked(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

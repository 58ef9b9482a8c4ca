/*
 * RecyclerView adapter that lays out a header row, the visible rows of a tree list of word nodes,
 * and a bottom hint row. Adapter positions are shifted by one from tree indices, and toItemIndex
 * and toAdapterPosition convert between the two for binding, for toggles and for GroupDecoration.
 * Tapping a row's icon toggles its children in the TreeList, and the returned change drives the
 * matching insert or remove notification and the icon's rotation. GroupDecoration reads the same
 * TreeList to space rows and draw rounded cards behind each node and its children.
 */
package com.vallenix.android.module.jingpinban.training.shenlunword;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.LevelListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.training.shenlunword.data.FormatWord;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.DisplayUtils;
import unnamed.IndexMapper;
import unnamed.TreeItem;
import unnamed.TreeList;
import unnamed.WordNodeTree;

public class FormatWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with GroupDecoration and with the activity, which reloads it in place. Row counts and
     * positions are read from it on every call, so they follow its current expanded state.
     */
    public final TreeList<FormatWord.WordNode> items;

    public final OnWordClickListener listener;

    public FormatWordAdapter(WordNodeTree<FormatWord.WordNode> items, OnWordClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public TreeList<FormatWord.WordNode> getItems() {
        return items;
    }

    public interface OnWordClickListener {
        void onWordClick(FormatWord.WordNode wordNode);
    }

    @Override
    public int getItemCount() {
        // For example, 5 visible tree items give 7 rows: the header at 0, the items at positions 1
        // to 5 (indices 0 to 4), and the bottom hint at 6.
        return (isHeaderShown() ? 1 : 0) + items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 2;
        }
        else if (position == items.size() + 1) {
            return 3;
        }
        else {
            // Any row between the header and the bottom takes its view type from the tree item's
            // type.
            return items.get(toItemIndex(position)).type;
        }
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 0 and 1 are tree node depths, 2 is the header, 3 the bottom hint
        switch (viewType) {
            case 2:
                return new HeadVH(parent);
            case 1:
                return new WordNodeViewHolder(parent, 1);
            case 0:
                return new WordNodeViewHolder(parent, 0);
            case 3:
                return new BottomVH(parent);
            default:
                return new WordNodeViewHolder(parent, 0);
        }
    }

    /**
     * Only the decoration at index 0 is removed, so calling this again does not stack a second
     * GroupDecoration as long as it is the only decoration.
     */
    public void attachTo(RecyclerView recyclerView) {
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        // The decoration gets toItemIndex as its position mapper, so header and bottom rows map
        // outside the item range and it skips them.
        recyclerView.addItemDecoration(new GroupDecoration(items, this::toItemIndex));
        recyclerView.setAdapter(this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadVH) {
        }
        else if (holder instanceof BottomVH) {
        }
        else {
            WordNodeViewHolder wordHolder = (WordNodeViewHolder) holder;
            // The item is looked up by position now, but the click lambda below keeps this object,
            // so a toggle acts on the same node even after rows above it have shifted.
            TreeItem<FormatWord.WordNode> item = items.get(toItemIndex(position));
            wordHolder.bind(item.getType(), item.value, listener);
            // Items of type 2 start with the icon turned 180 degrees, and all other types start at
            // 0. The toggle animation below then turns the icon between these two angles.
            if (item.getType() == 2) {
                wordHolder.icon.setRotation(180);
            }else{
                wordHolder.icon.setRotation(0);
            }
            wordHolder.icon.setOnClickListener(v -> {
                // The change position is a tree index, so it is shifted by one before notifying. A
                // change type other than 1 or 2 sends no notification and leaves the icon as it
                // is.
                TreeList.TreeChange change = items.toggle(item);
                // 1: children were hidden, 2: children were shown
                switch (change.type) {
                    case 1:
                        notifyItemRangeRemoved(toAdapterPosition(change.position),
                                change.count);
                        wordHolder.icon.animate().rotation(0).setDuration(300).start();
                        break;
                    case 2:
                        notifyItemRangeInserted(toAdapterPosition(change.position),
                                change.count);
                        wordHolder.icon.animate().rotation(180).setDuration(300).start();
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Fixed to true, which is why toItemIndex and toAdapterPosition always use an offset of one.
     */
    public final boolean isHeaderShown() {
        return true;
    }

    public int toItemIndex(int adapterPosition) {
        return adapterPosition - 1;
    }

    public int toAdapterPosition(int itemIndex) {
        return itemIndex + 1;
    }

    public static class WordNodeViewHolder extends RecyclerView.ViewHolder {

        @BindView
        public TextView woreNodeName;

        @BindView
        public ImageView icon;

        @BindView
        public ImageView enter;

        /**
         * Set at creation from the view type, and read by bind to decide whether the row gets a
         * click listener.
         */
        public int depth;

        /**
         * Maps depth 0 and depth 1 to their icons. Any other depth yields 0, which is passed on to
         * setImageResource as the resource id.
         */
        public static int iconForDepth(int depth){
            switch (depth) {
                case 0:
                    return R.drawable.jpb_wordtree_node_0;
                case 1:
                    return R.drawable.jpb_word_tree_depth_1_ic;
                default:
                    return 0;
            }
        }

        /**
         * The delegated constructor inflates and binds the views first, so applyDepthStyle can
         * style them.
         */
        public WordNodeViewHolder(@NonNull ViewGroup parent, int depth) {
            this(parent, R.layout.jpb_traning_wordtree_node_item, iconForDepth(depth));
            applyDepthStyle(depth);
            this.depth = depth;
        }

        public WordNodeViewHolder(@NonNull ViewGroup parent, @LayoutRes int layout, @DrawableRes int iconRes) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            ButterKnife.bind(this, itemView);
            icon.setImageResource(iconRes);
        }

        public void bind(int type, FormatWord.WordNode data, OnWordClickListener listener) {
            woreNodeName.setText(data.getTitle());
            if (icon.getDrawable() instanceof LevelListDrawable) {
                // The icon's level is only set when its drawable is a LevelListDrawable. Type 3
                // gets level 3, and every other type gets level 1.
                if (type != 3) {
                    icon.getDrawable().setLevel(1);
                } else {
                    icon.getDrawable().setLevel(3);
                }
            }
            // Depth-0 rows return before bindClick, so the row body gets no click listener and
            // only the icon can be tapped.
            if (depth == 0) {
                return;
            }
            bindClick(data, listener);
        }

        public final void bindClick(FormatWord.WordNode wordNode, OnWordClickListener listener) {
            itemView.setOnClickListener(v -> {
                listener.onWordClick(wordNode);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        /**
         * Both depths get 21dp top and 18dp bottom padding. Depth 0 has larger 15sp dark text and
         * a hidden arrow, depth 1 has 14sp black text and a visible arrow, and any other depth is
         * left unstyled.
         */
        public WordNodeViewHolder applyDepthStyle(int depth) {
            switch (depth) {
                case 0:
                    itemView.setPadding(itemView.getPaddingLeft(), DisplayUtils.dp2px(21),
                            itemView.getPaddingRight(), DisplayUtils.dp2px(18));
                    woreNodeName.setTextSize(15F);
                    woreNodeName.setTextColor(itemView.getResources().getColor(R.color.fb_dark));
                    enter.setVisibility(View.GONE);
                    break;
                case 1:
                    itemView.setPadding(itemView.getPaddingLeft(), DisplayUtils.dp2px(21),
                            itemView.getPaddingRight(), DisplayUtils.dp2px(18));
                    woreNodeName.setTextSize(14F);
                    woreNodeName.setTextColor(itemView.getResources().getColor(R.color.fb_black));
                    enter.setVisibility(View.VISIBLE);
                    break;
            }
            return this;
        }
    }

    /**
     * Item decoration that works on tree indices through positionToGroup. getItemOffsets spaces
     * parent and child rows, and onDraw paints cards beneath the rows.
     */
    public static class GroupDecoration extends RecyclerView.ItemDecoration {

        public final TreeList<FormatWord.WordNode> items;

        public final IndexMapper<Integer, Integer> positionToGroup;

        /**
         * One Paint is reused for every card, so drawCard resets it before each use.
         */
        public final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public final RectF cardRect = new RectF();


        public GroupDecoration(TreeList<FormatWord.WordNode> items, IndexMapper<Integer, Integer> positionToGroup) {
            new DashPathEffect(new float[]{DisplayUtils.dp2px(1), DisplayUtils.dp2px(4)}, 0);
            this.items = items;
            this.positionToGroup = positionToGroup;
        }

        public final int mapPosition(int position) {
            return positionToGroup.apply(position);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The adapter position is mapped to a tree index. The header, the bottom row and
            // unattached views fall outside 0 to size-1 and keep zero offsets.
            int pos = mapPosition(parent.getChildAdapterPosition(view));
            if (pos < 0 || pos >= items.size()) {
                return;
            }
            TreeItem<FormatWord.WordNode> item = items.get(pos);
            // Type-0 rows get a 15dp gap below them.
            if (item.type == 0) {
                outRect.bottom = DisplayUtils.dp2px(15);
            }
            if (item.type == 1) {
                TreeItem<FormatWord.WordNode> lastItem = items.get(pos - 1);

                TreeItem<FormatWord.WordNode> nextItem = items.size() > (pos + 1)
                        ? items.get(pos + 1) : null;
                // A type-1 row directly after a type-0 row gets a negative top offset that cancels
                // that gap, so parent and first child touch.
                if (lastItem.type == 0) {
                    outRect.top = -DisplayUtils.dp2px(15);
                }
                // The last type-1 row before a type-0 row, or at the end of the list, gets the
                // 15dp gap back below it.
                if (nextItem == null || nextItem.type == 0) {
                    outRect.bottom = DisplayUtils.dp2px(15);
                }
            }
        }

        /**
         * Draws before the rows, so cards sit behind them. Each visible type-0 row gets its own
         * card, and a run of type-1 rows gets one card from where the group opens down to where it
         * closes.
         */
        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent,
                           @NonNull RecyclerView.State state) {
            super.onDraw(canvas, parent, state);
            View childGroup = null;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int localPos = mapPosition(parent.getChildAdapterPosition(child));
                if (localPos < 0 || localPos >= items.size()) {
                    continue;
                }
                TreeItem<FormatWord.WordNode> item = items.get(localPos);
                if (item.type == 0) {
                    drawCard(canvas, child, child, parent);
                }
                TreeItem<FormatWord.WordNode> lastTreeItem = localPos != 0
                        ? items.get(localPos - 1) : null;
                TreeItem<FormatWord.WordNode> nextTreeItem = items.size() > (localPos + 1)
                        ? items.get(localPos + 1) : null;

                // A type-0 row followed by type-1 rows, or by nothing, opens a group that starts
                // at its own top.
                if (childGroup == null && item.type == 0) {
                    if (nextTreeItem == null || nextTreeItem.type == 1) {
                        childGroup = child;
                    }
                }
                else if (item.type == 1) {
                    // A type-1 row with no open group continues a group whose parent row is
                    // above the viewport.
                    if (childGroup == null) {
                        childGroup = child;
                    }
                    // The group closes at a type-1 row followed by a type-0 row, by the end of
                    // the list or by the last visible row.
                    if (nextTreeItem == null || nextTreeItem.type == 0
                            || i == parent.getChildCount() - 1) {
                        // The card spans from the row that opened the group to this row's bottom,
                        // and the group is then cleared so the next parent starts a new one.
                        drawCard(canvas, childGroup, child, parent);
                        childGroup = null;
                    }
                }
            }
        }

        /**
         * The card's height follows both views' translationY, so cards move with rows during item
         * animations. The calls shown here always pass a lastChild, so the parent-height fallback
         * is not reached from them.
         */
        public final void drawCard(Canvas canvas, View childGroup, View lastChild, View parent) {
            int top = (int) (childGroup.getTop() + childGroup.getTranslationY());
            int bottom;
            if (lastChild != null) {
                bottom = (int) (lastChild.getBottom() + lastChild.getTranslationY());
            } else {
                bottom = parent.getHeight();
            }

            // The card is inset 15dp from each side of the list. For example, at 3 pixels per dp
            // on a 1080px-wide list it spans x = 45 to 1035.
            cardRect.set(DisplayUtils.dp2px(15), top, parent.getWidth() - DisplayUtils.dp2px(15), bottom);
            dashPaint.reset();
            dashPaint.setColor(0x33FFFFFF);
            dashPaint.setStyle(Paint.Style.FILL);
            // This alpha replaces the alpha in the color set just above, so the fill fades with
            // the group's first row.
            dashPaint.setAlpha((int) (255 * childGroup.getAlpha()));
            dashPaint.setShadowLayer(10.0F, 0, 0, 0x17878A99);
            canvas.drawRoundRect(cardRect, DisplayUtils.dp2px(8), DisplayUtils.dp2px(8), dashPaint);
        }
    }

    /**
     * Header row; onBindViewHolder binds no data to it, so it shows what its layout holds.
     */
    public static class HeadVH extends RecyclerView.ViewHolder {

        @BindView
        public TextView titleView;

        public HeadVH(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.jpb_shenlun_words_head,
                    parent, false));
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Bottom hint row; like the header, it shows only what its layout holds.
     */
    public static class BottomVH extends RecyclerView.ViewHolder {

        @BindView
        public TextView hintText;

        public BottomVH(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.jpb_shenlun_words_bottom, parent, false));
            ButterKnife.bind(this, itemView);

        }
    }
}

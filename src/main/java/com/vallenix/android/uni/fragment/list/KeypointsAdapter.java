/*
 * Shows a tree of QKeypoint nodes as a flat RecyclerView list with one row per visible node, using
 * the node's level as the view type to pick the layout, icon and text style. Tapping a row's icon
 * asks the NodeTree for a change and turns it into a range insert or remove, rotating the icon to
 * match. A nested item decoration draws level-0 dividers, dashed connectors between neighbouring
 * level-1 or level-2 rows and a rounded tint behind runs of level-3+ rows. It also insets those
 * runs. Passing a Selection switches rows into a check-state mode. Passing null switches it off.
 */
package com.vallenix.android.uni.fragment.list;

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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.uni.R;
import com.vallenix.android.business.question.data.QKeypoint;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.NodeTree;
import unnamed.PairFilter;
import unnamed.ResultConsumer;
import unnamed.Selection;
import unnamed.TreeDataSource;
import unnamed.TreeNode;

import static unnamed.DisplayUtils.dp2px;

// 给出一棵树，展示树的节点
class KeypointsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final NodeTree<QKeypoint> nodeTree;
    private final ResultConsumer<QKeypoint> onKeypointClick;
    /**
     * When null, rows hide the select-state icon and show a right arrow; otherwise each row
     * reflects how fully its keypoint is selected.
     */
    private Selection selection;

    public KeypointsAdapter(TreeDataSource<QKeypoint> nodeTree,
                            ResultConsumer<QKeypoint> onKeypointClick) {
        this.nodeTree = nodeTree;
        this.onKeypointClick = onKeypointClick;
    }

    public NodeTree<QKeypoint> getNodeTree() {
        return nodeTree;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Only the first decoration is removed, so attaching the adapter again replaces its own
        // earlier KeypointDecoration instead of drawing it twice, as long as it was the first one
        // added.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        // The decoration gets the same index mapping as binding, so it reads the same nodes as the
        // rows it decorates.
        recyclerView.addItemDecoration(new KeypointDecoration(nodeTree, this::toNodeIndex));
        recyclerView.setAdapter(this);
    }

    public void setSelection(Selection selection) {
        this.selection = selection;
        // Every row is rebound, since switching selection mode changes the icon and arrow on all
        // of them.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are node levels; levels 0 to 2 get their own style, and any other level,
        // including 3 and deeper, shares the level-3 holder.
        switch (viewType) {
            case 0:
                return new KeyPointVH(parent, 0);
            case 1:
                return new KeyPointVH(parent, 1);
            case 2:
                return new KeyPointVH(parent, 2);
            default:
                return new KeyPointVH(parent, 3);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows with a negative level are left unbound.
        if (getItemViewType(position) == -1
                || getItemViewType(position) == -2) {
            return;
        }
        KeyPointVH vh = (KeyPointVH) holder;
        TreeNode node = nodeTree.getNode(toNodeIndex(position));
        vh.bind(node.getLevel(), (QKeypoint) node.data, onKeypointClick, selection);
        // The icon is turned 180 degrees when the next node is deeper, i.e. the node's children
        // are currently shown; the last node and nodes followed by a shallower or equal one show
        // the collapsed 0-degree icon.
        if (toNodeIndex(position) + 1 < nodeTree.size()
                && nodeTree.getNode(toNodeIndex(position) + 1).level > node.getLevel()) {
            vh.icon.setRotation(180);
        } else {
            vh.icon.setRotation(0);
        }

        // The listener holds the node rather than the position, so a row moved by earlier inserts
        // or removes still toggles the right node.
        vh.icon.setOnClickListener(v -> toggleNode(node, vh, v));
    }

    private void toggleNode(TreeNode node, KeyPointVH vh, final View view) {
        // changeOf works out what toggling this node does to the visible list. Type 1 means rows
        // were removed (collapse) and type 2 means rows were inserted (expand); start and count
        // are in node indices, so they are mapped to adapter positions before notifying.
        NodeTree.Change change = nodeTree.changeOf(node);
        switch (change.type) {
            case 1:
                notifyItemRangeRemoved(toAdapterPosition(change.start), change.count);
                vh.icon.animate().rotation(0).setDuration(300).start();
                break;
            case 2:
                notifyItemRangeInserted(toAdapterPosition(change.start), change.count);
                vh.icon.animate().rotation(180).setDuration(300).start();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemViewType(int position) {
        TreeNode node = nodeTree.getNode(toNodeIndex(position));
        return node.level;
    }

    @Override
    public int getItemCount() {
        return nodeTree.size();
    }

    /**
     * The identity mapping between node indices and adapter positions is used everywhere positions
     * cross between the tree and the RecyclerView. An override must keep both methods inverse to
     * each other.
     */
    protected int toAdapterPosition(int nodePosition) {
        return nodePosition;
    }

    protected int toNodeIndex(int adapterPosition) {
        return adapterPosition;
    }

    static class KeypointDecoration extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final NodeTree nodeTree;
        private final PairFilter<Integer, Integer> mapAdapterToNodePosition;
        private final DashPathEffect dashEffect =
                new DashPathEffect(new float[]{dp2px(1), dp2px(4)}, 0);

        private KeypointDecoration(NodeTree nodeTree, PairFilter<Integer, Integer> mapAdapterToNodePosition) {
            this.nodeTree = nodeTree;
            this.mapAdapterToNodePosition = mapAdapterToNodePosition;
        }

        private int mapPosition(int adapterPosition) {
            return mapAdapterToNodePosition.apply(adapterPosition);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            View lastChild = null;
            TreeNode lastNode = null;
            View groupStart = null;
            // Children are walked in the order they are drawn. groupStart marks the first row of
            // an open run of level-3+ rows, and lastChild/lastNode track the previously handled
            // row for connectors and group ends.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int viewPos = mapPosition(parent.getChildAdapterPosition(child));
                if (viewPos < 0 || viewPos >= nodeTree.size()) {
                    continue;
                }
                TreeNode node = nodeTree.getNode(viewPos);
                // Level-0 rows get a 1px divider along their bottom edge, except the final node in
                // the tree.
                if (node.level == 0 && viewPos < nodeTree.size() - 1) {
                    paint.reset();
                    paint.setColor(parent.getResources().getColor(R.color.fb_divider_gray));
                    paint.setStrokeWidth(1);
                    c.drawLine(dp2px(44), child.getBottom(), parent.getWidth() - dp2px(15), child.getBottom(), paint);
                }
                if (groupStart == null && node.level >= 3) {
                    groupStart = child;
                } else {
                    // A shallower row closes the open run; the run's tint ends at lastChild, the
                    // last row handled before this one.
                    if (groupStart != null && node.level < 3) {
                        drawGroupBackground(c, groupStart, lastChild == null ? groupStart : lastChild, parent);
                        groupStart = null;
                    }
                    // Connectors join only rows that are adjacent in the list and share a level,
                    // e.g. two level-1 rows with a level-2 row between them get no line, because
                    // lastNode is then level 2.
                    if (lastNode != null && lastNode.level == node.level) {
                        if (lastNode.level == 1) {
                            drawDashedConnector(c, lastChild, child, dp2px(46), dp2px(18));
                        } else if (lastNode.level == 2) {
                            drawDashedConnector(c, lastChild, child, dp2px(37), dp2px(8));
                        }
                    }
                    lastChild = child;
                    lastNode = node;
                }
            }
            // A run still open after the last visible child continues off screen, so the tint is
            // drawn down to the last child.
            if (groupStart != null) {
                drawGroupBackground(c, groupStart, null, parent);
            }
        }

        private void drawGroupBackground(Canvas c, View groupStart,
                                         View groupEnd,
                                         ViewGroup parent) {
            int groupTop = groupStart.getTop();
            int groupBottom;
            if (groupEnd == null) {
                groupEnd = parent.getChildAt(parent.getChildCount() - 1);
            }
            if (groupEnd != null) {
                groupBottom = groupEnd.getBottom();
            } else {
                groupBottom = parent.getHeight();
            }
            rect.set(dp2px(15), groupTop, parent.getWidth() - dp2px(15), groupBottom);
            paint.reset();
            // The colour's own alpha is 0x0A; it is then replaced by the row alpha times 10, so a
            // fully opaque row keeps 10 and a fading row fades the tint with it.
            paint.setColor(0x0A3C7CFC);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha((int) (groupStart.getAlpha() * 10));
            c.drawRoundRect(rect, dp2px(8), dp2px(8), paint);
        }

        private void drawDashedConnector(Canvas c, View c1, View c2, int c1Offset, int c2Offset) {
            paint.reset();
            paint.setColor(0xFFD1D9E0);
            paint.setStrokeWidth(dp2px(1));
            paint.setPathEffect(dashEffect);
            // The line's alpha follows the upper row, and both ends add translationY, so the
            // connector tracks rows while they animate.
            paint.setAlpha((int) (c1.getAlpha() * 255));
            // Both ends sit at x = 24.5dp, e.g. for level 1 the line runs from 46dp below the
            // upper row's top to 18dp below the lower row's top.
            c.drawLine(dp2px(24.5f), c1.getTop() + c1.getTranslationY() + c1Offset,
                    dp2px(24.5f), c2.getTop() + c2.getTranslationY() + c2Offset, paint);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int pos = mapPosition(parent.getChildAdapterPosition(view));
            if (pos < 0 || pos >= nodeTree.size()) {
                return;
            }
            TreeNode pNode = nodeTree.getNode(pos);
            // Level-3+ rows get a 15dp right inset, 10dp extra above when they follow a level 0–2
            // row, and 10dp below when they are last or followed by a level 0–2 row.
            if (pNode.level >= 3) {
                outRect.right = dp2px(15);
                // A level-3+ node is expected never to be first in the tree, since the previous
                // node is read without a bounds check.
                TreeNode prevNode = nodeTree.getNode(pos - 1);
                TreeNode nextNode = nodeTree.size() > pos + 1 ? nodeTree.getNode(pos + 1) : null;
                if (prevNode.level <= 2) {
                    outRect.top = dp2px(10);
                }
                if (nextNode == null || nextNode.level <= 2) {
                    outRect.bottom = dp2px(10);
                }
            }
        }
    }

    public static class KeyPointVH extends RecyclerView.ViewHolder {
        @BindView(R.id.home_keypoint_title)
        public TextView titleView;
        @BindView(R.id.home_keypoint_icon)
        public ImageView icon;
        @BindView(R.id.question_count)
        public TextView questionCount;
        @BindView(R.id.select_status)
        public ImageView selectStatusIcon;

        /**
         * Levels below 3 use the standard row layout with a per-level tree icon; deeper levels use
         * the level-3 layout, and getTreeIconRes gives 0 for them.
         */
        public KeyPointVH(ViewGroup parent, int level) {
            this(parent, level < 3 ? R.layout.questions_keypoint_item : R.layout.questions_keypoint_item_3,
                    getTreeIconRes(level));
            styleForLevel(level);
        }

        public KeyPointVH(ViewGroup parent, int layout, int iconRes) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            ButterKnife.bind(this, this.itemView);
            icon.setImageResource(iconRes);
        }

        public KeyPointVH styleForLevel(int level) {
            // Padding is reset first, so only levels 0 and 1 end up with the 6dp vertical padding,
            // and deeper levels keep none.
            titleView.setPadding(0, 0, 0, 0);
            switch (level) {
                case 0:
                    titleView.setTextSize(16);
                    titleView.setPadding(0, dp2px(6), 0, dp2px(6));
                    titleView.setTextColor(this.itemView.getResources().getColor(R.color.fb_dark));
                    break;
                case 1:
                    titleView.setTextSize(15);
                    titleView.setPadding(0, dp2px(6), 0, dp2px(6));
                    titleView.setTextColor(this.itemView.getResources().getColor(R.color.fb_dark));
                    break;
                default:
                    titleView.setTextSize(14);
                    titleView.setTextColor(this.itemView.getResources().getColor(R.color.fb_black));
                    break;
            }
            return this;
        }

        public void bind(int level, QKeypoint data,
                         ResultConsumer<QKeypoint> onKeypointClick, Selection selection) {
            titleView.setText(data.getName());
            questionCount.setText(String.format("%s道", data.getCount()));
            // The icon's drawable level is only set when it is a level list: level 3 rows use
            // drawable level 3, and every other row uses 1.
            if (icon.getDrawable() instanceof LevelListDrawable) {
                if (level != 3) {
                    icon.getDrawable().setLevel(1);
                } else {
                    icon.getDrawable().setLevel(3);
                }
            }
            // In select mode the status icon shows all, part or none selected, in that order of
            // checks; without a selection it is hidden and reset to none so a reused row shows no
            // stale state.
            boolean isSelectMode = selection != null;
            selectStatusIcon.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
            if (selection == null) {
                selectStatusIcon.setImageResource(R.drawable.item_select_none);
            } else if (selection.isSelected(data)) {
                selectStatusIcon.setImageResource(R.drawable.item_select_all);
            } else if (selection.isPartSelected(data)){
                selectStatusIcon.setImageResource(R.drawable.item_select_part);
            } else {
                selectStatusIcon.setImageResource(R.drawable.item_select_none);
            }
            // The right arrow is only shown when not selecting, so rows look navigable only
            // outside select mode.
            questionCount.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    isSelectMode ? 0 : R.drawable.arrow_right, 0);
            // The whole row reports the keypoint to onKeypointClick, while the icon's own listener
            // set in onBindViewHolder handles expanding and collapsing.
            itemView.setOnClickListener((v) -> notifyClick(onKeypointClick, data, v));
        }

        private static void notifyClick(ResultConsumer<QKeypoint> onKeypointClick, QKeypoint data, View v) {
            onKeypointClick.accept(data);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private static int getTreeIconRes(int level) {
            switch (level) {
                case 0:
                    return R.drawable.tree_node_0;
                case 1:
                    return R.drawable.tree_node_1;
                case 2:
                    return R.drawable.tree_node_2;
            }
            return 0;
        }
    }
}

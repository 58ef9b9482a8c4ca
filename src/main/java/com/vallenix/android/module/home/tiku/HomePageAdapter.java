/*
 * Shows a flattened, expandable tree of keypoints in a RecyclerView, with an optional header row
 * before the tree rows and an optional footer row after them. A header shifts adapter positions
 * one ahead of tree indices, and toAdapterPosition and toDataPosition convert between the two; the
 * decoration is given toDataPosition so it reads the same tree entries. View types are -1 for the
 * header, -2 for the footer and otherwise the node's level, which picks the row layout, icon and
 * text style. Tapping a row's icon expands or collapses its children; tapping the row calls
 * KeyPointListener.
 */
package com.vallenix.android.module.home.tiku;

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

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.common.ui.DiscreteProgressBar;
import com.vallenix.android.module.home.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.CardPresenter;
import unnamed.DisplayUtils;
import unnamed.ExpandableTree;
import unnamed.MenuPresenter;
import unnamed.PairFilter;
import unnamed.TreeDataSource;
import unnamed.TreeNode;

public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with KeyPointDecoration, so a toggle here changes both the rows the adapter reports
     * and the rows the decoration draws around.
     */
    private final ExpandableTree<Keypoint> keypoints;
    private final KeyPointListener listener;
    private final CardPresenter headerProvider;
    private final MenuPresenter footerProvider;

    /**
     * The header and footer providers may be null; getItemCount then leaves out those rows.
     */
    public HomePageAdapter(TreeDataSource<Keypoint> treeDataSource, CardPresenter headerProvider,
                           MenuPresenter footerProvider, KeyPointListener listener) {
        this.keypoints = treeDataSource;
        this.listener = listener;
        this.headerProvider = headerProvider;
        this.footerProvider = footerProvider;
    }

    public ExpandableTree<Keypoint> getKeypoints() {
        return keypoints;
    }

    /**
     * Removes only the decoration at index 0 before adding a new one, so repeated calls keep a
     * single KeyPointDecoration as long as no other decoration was added ahead of it.
     */
    public void attachTo(RecyclerView recyclerView) {
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new KeyPointDecoration(keypoints, this::toDataPosition));
        recyclerView.setAdapter(this);
    }

    /**
     * Header and footer are wrapped in empty ViewHolders that onBindViewHolder never touches.
     * Levels 0 to 2 each get their own styled holder, and every deeper level shares the level-3
     * one; for example, type 5 builds KeyPointVH(viewGroup, 3).
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // -1: header, -2: footer, otherwise the keypoint's tree level
        switch (type) {
            case -1:
                return new RecyclerView.ViewHolder(headerProvider.getHeaderView()) {
                };
            case -2:
                // The menu view is given full-width, content-height RecyclerView layout params
                // before it is wrapped.
                ViewGroup vg = footerProvider.getMenuView();
                vg.setLayoutParams(
                        new RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT,
                                RecyclerView.LayoutParams.WRAP_CONTENT
                        )
                );
                return new RecyclerView.ViewHolder(vg) {
                };
            case 0:
                return new KeyPointVH(viewGroup, 0);
            case 1:
                return new KeyPointVH(viewGroup, 1);
            case 2:
                return new KeyPointVH(viewGroup, 2);
            default:
                return new KeyPointVH(viewGroup, 3);
        }
    }

    /**
     * Header and footer positions are skipped; every other position is mapped back to a tree index
     * before the node is read.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        if (-1 != getItemViewType(i) && -2 != getItemViewType(i)) {
            KeyPointVH vh = (KeyPointVH) v;
            int index = toDataPosition(i);
            TreeNode<Keypoint> entry = keypoints.get(index);

            vh.bind(entry.getLevel(), entry.data, listener);
            // Level 2 rows are bound with the icon at 180 degrees when their children are shown,
            // else at 0. toggleGroup animates the icon between 0 and 180 when a node is expanded
            // or collapsed.
            if (entry.getLevel() == 2) {
                // A level-2 node counts as expanded when the next tree entry is deeper. For tree
                // levels 2, 3, the level-2 row gets 180. For 2 followed by 2, or a 2 at the end of
                // the tree, it gets 0.
                boolean expanded = index + 1 < keypoints.size() && keypoints.get(index + 1).getLevel() > 2;
                vh.icon.setRotation(expanded ? 180 : 0);
            } else {
                // Holders are recycled, so other levels are reset to 0 to drop a rotation left
                // over from an earlier level-2 bind.
                vh.icon.setRotation(0);
            }
            // The click listener captures this bind's entry and holder. A later bind of the same
            // holder replaces it with one for the new node.
            vh.icon.setOnClickListener(action -> {
                toggleGroup(entry, vh, action);
            });
        }
    }

    /**
     * The tree reports the change as a tree index, a count and a type. The index is shifted by the
     * header before notifying. For example, with a header, three children inserted at tree index 4
     * give notifyItemRangeInserted(5, 3). Any other change type skips both the notification and
     * the icon animation.
     */
    private void toggleGroup(TreeNode<Keypoint> entry, KeyPointVH vh, View v) {
        ExpandableTree.Change change = keypoints.toggle(entry);
        // 2: children were inserted, 1: children were removed
        switch (change.type) {
            case 2:
                notifyItemRangeInserted(toAdapterPosition(change.start), change.count);
                vh.icon.animate().rotation(180).setDuration(300).start();
                break;
            case 1:
                notifyItemRangeRemoved(toAdapterPosition(change.start), change.count);
                vh.icon.animate().rotation(0).setDuration(300).start();
                break;
            default:
        }
        // The click is recorded for analytics whatever the change type.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With a header, a footer and three tree nodes, getItemCount is 5. Position 0 gives -1,
     * position 4 gives -2, and position 2 gives the level of tree index 1. The header check runs
     * first.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasHeader()) {
            return -1;
        }
        if (position == getItemCount() - 1 && hasFooter()) {
            return -2;
        }
        return keypoints.get(toDataPosition(position)).level;
    }

    /**
     * The header is counted only while its provider returns a view, and getHeaderView is asked
     * again on each call. The footer is counted whenever a footer provider exists.
     */
    @Override
    public int getItemCount() {
        int count = keypoints.size();
        if (headerProvider != null && headerProvider.getHeaderView() != null) {
            count++;
        }
        if (footerProvider != null) {
            count++;
        }
        return count;
    }

    private boolean hasHeader() {
        return headerProvider != null && headerProvider.getHeaderView() != null;
    }

    private boolean hasFooter() {
        return footerProvider != null;

    }

    /**
     * Tree index to adapter position: plus one when a header is shown.
     */
    protected int toAdapterPosition(int index) {
        return hasHeader() ? index + 1 : index;
    }

    /**
     * Adapter position to tree index: minus one when a header is shown. The header's own position
     * 0 maps to -1, which the decoration treats as out of range.
     */
    protected int toDataPosition(int index) {
        return hasHeader() ? index - 1 : index;
    }

    /**
     * Row holder for one keypoint. The annotated fields are filled by ButterKnife.bind in the
     * three-argument constructor, so they can be used as soon as construction finishes.
     */
    public static class KeyPointVH extends RecyclerView.ViewHolder {
        @BindView(com.vallenix.android.uni.R.id.home_keypoint_title)
        public TextView titleView;
        @BindView(com.vallenix.android.uni.R.id.home_text_answer_count)
        public TextView answerCount;
        @BindView(com.vallenix.android.uni.R.id.home_keypoint_text_desc)
        public TextView keypointDesc;
        @BindView(com.vallenix.android.uni.R.id.home_continue_practise)
        public TextView continuePractice;
        @BindView(com.vallenix.android.uni.R.id.home_keypoint_icon)
        public ImageView icon;
        @BindView(com.vallenix.android.uni.R.id.home_keypoint_arrow)
        public ImageView actionArrow;
        @BindView(com.vallenix.android.uni.R.id.home_capacity_progress)
        public DiscreteProgressBar homeCapacityProgress;

        /**
         * The keypoint from the latest bind, returned by getKeypoint.
         */
        private Keypoint keypoint;

        /**
         * Levels below 3 use home_keypoint_item and deeper levels use home_keypoint_item_3.
         * getIconRes returns 0 for level 3 and beyond, so those rows keep the layout's own icon
         * drawable. applyLevelStyle runs after the delegated constructor has bound the views.
         */
        public KeyPointVH(ViewGroup parent, int level) {
            this(
                    parent,
                    level < 3 ? com.vallenix.android.uni.R.layout.home_keypoint_item
                            : com.vallenix.android.uni.R.layout.home_keypoint_item_3,
                    getIconRes(level)
            );
            applyLevelStyle(level);
        }

        public KeyPointVH(ViewGroup parent, int layoutId, int iconId) {
            // Inflated without attaching to the parent, because RecyclerView adds item views
            // itself.
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            ButterKnife.bind(this, itemView);
            // Zero stands for no resource; the icon then keeps whatever the layout set.
            if (iconId != 0) {
                icon.setImageResource(iconId);
            }
        }

        /**
         * Keeps the left and right padding and sets the top and bottom padding, title size (sp)
         * and colour by level. Level 0 gets 21/18dp and 16, level 1 gets 21/18dp and 15, and level
         * 2 or deeper gets 12/8dp, 14 and fb_black. Returns this for chaining.
         */
        public KeyPointVH applyLevelStyle(int type) {
            switch (type) {
                case 0: {
                    itemView.setPadding(itemView.getPaddingLeft(), DisplayUtils.dp2px(21),
                            itemView.getPaddingRight(), DisplayUtils.dp2px(18));
                    titleView.setTextSize(16);
                    titleView.setTextColor(itemView.getResources().getColor(R.color.fb_dark));
                }
                break;
                case 1: {
                    itemView.setPadding(itemView.getPaddingLeft(), DisplayUtils.dp2px(21),
                            itemView.getPaddingRight(), DisplayUtils.dp2px(18));
                    titleView.setTextSize(15);
                    titleView.setTextColor(itemView.getResources().getColor(R.color.fb_dark));
                }
                break;
                case 2: {
                    itemView.setPadding(itemView.getPaddingLeft(), DisplayUtils.dp2px(12),
                            itemView.getPaddingRight(), DisplayUtils.dp2px(8));
                    titleView.setTextSize(14);
                    titleView.setTextColor(itemView.getResources().getColor(R.color.fb_black));
                }
                break;
                default: {
                    itemView.setPadding(itemView.getPaddingLeft(), DisplayUtils.dp2px(12),
                            itemView.getPaddingRight(), DisplayUtils.dp2px(8));
                    titleView.setTextSize(14);
                    titleView.setTextColor(itemView.getResources().getColor(R.color.fb_black));
                }
            }
            return this;
        }


        public Keypoint getKeypoint() {
            return keypoint;
        }

        /**
         * Sets the title, icon level, capacity and answer count, then picks the row's action. For
         * requestType 1, the progress and count are hidden and the description shows the question
         * count, plus a tip when only choice questions exist; the row practises unless
         * choice-only. For other types, giant-only rows hide the progress, show a tip and
         * practise, and other rows continue.
         */
        public void bind(int level, Keypoint keypoint, KeyPointListener listener) {
            this.keypoint = keypoint;
            titleView.setText(keypoint.getName());
            // Only a LevelListDrawable icon is switched. Drawable level 3 is used for tree level
            // exactly 3, and level 1 for any other tree level.
            if (icon.getDrawable() instanceof LevelListDrawable) {
                if (level != 3) {
                    icon.getDrawable().setLevel(1);
                } else {
                    icon.getDrawable().setLevel(3);
                }
            }
            homeCapacityProgress.setCapacity((float) keypoint.getCapacity());

            updateAnswerCount(keypoint);
            boolean showContinue;
            boolean showPractice;
            if (keypoint.getRequestType() == 1) {
                homeCapacityProgress.setVisibility(View.GONE);
                answerCount.setVisibility(View.GONE);
                keypointDesc.setVisibility(View.VISIBLE);
                StringBuilder desc = new StringBuilder();
                desc.append(itemView.getResources().getString(R.string.question_count,
                        keypoint.getCount()));
                if (keypoint.isChoiceOnly()) {
                    desc.append("\n");
                    desc.append(itemView.getResources().getString(
                            com.vallenix.android.uni.R.string.tip_keypoint_choice_questions_only));
                }
                keypointDesc.setText(desc);
                showPractice = !keypoint.isChoiceOnly();
                showContinue = false;
            } else {
                homeCapacityProgress.setVisibility(keypoint.isGiantOnly() ? View.GONE : View.VISIBLE);
                answerCount.setVisibility(View.VISIBLE);
                if (keypoint.isGiantOnly()) {
                    keypointDesc.setVisibility(View.VISIBLE);
                    keypointDesc.setText(com.vallenix.android.uni.R.string.tip_keypoint_giants_only);
                } else {
                    keypointDesc.setVisibility(View.GONE);
                }
                showContinue = !keypoint.isGiantOnly();
                showPractice = keypoint.isGiantOnly();
            }
            // A count of zero or below counts as having no questions. The continue label then
            // follows listener.isContinueAvailable, not the showContinue flag used for clicks.
            boolean noQuestion = keypoint.getCount() <= 0;
            setClickAction(keypoint, showContinue, showPractice, noQuestion, listener);
            updateContinueButton(listener.isContinueAvailable(keypoint), noQuestion);
        }

        /**
         * Three outcomes. If continue is available, a blue continue label and the arrow are shown.
         * If it is not and there are no questions, a grey no-question label is shown without the
         * arrow. Otherwise only the arrow is shown.
         */
        private void updateContinueButton(boolean showContinue, boolean noQuestion) {
            if (showContinue) {
                continuePractice.setText(com.vallenix.android.uni.R.string.home_keypoint_continue_practise);
                continuePractice.setTextColor(itemView.getResources().getColor(R.color.fb_blue));
                continuePractice.setVisibility(View.VISIBLE);
                actionArrow.setVisibility(View.VISIBLE);
            } else {
                if (noQuestion) {
                    actionArrow.setVisibility(View.GONE);
                    continuePractice.setVisibility(View.VISIBLE);
                    continuePractice.setTextColor(0xFFA9AFB5);
                    continuePractice.setText(com.vallenix.android.uni.R.string.home_keypoint_no_question);
                } else {
                    actionArrow.setVisibility(View.VISIBLE);
                    continuePractice.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The row is clickable only when exactly one of showContinue and showPractice is true. For
         * example, a choice-only requestType 1 row has both false and is disabled. Disabling
         * returns before a new listener is set.
         */
        private void setClickAction(Keypoint keypoint, boolean showContinue, boolean showPractice, boolean noQuestion, KeyPointListener listener) {
            if (showPractice && showContinue || !showPractice && !showContinue) {
                itemView.setEnabled(false);
                return;
            }
            itemView.setEnabled(true);
            itemView.setOnClickListener(
                    (action) -> handleClick(showContinue, listener, keypoint, noQuestion, showPractice, action));
        }

        /**
         * The noQuestion flag is passed through, so the listener decides what to do for a keypoint
         * without questions. The click is tracked after the callback.
         */
        private static void handleClick(boolean showContinue, KeyPointListener listener, Keypoint keypoint, boolean noQuestion, boolean showPractice, View v) {
            if (showContinue) {
                listener.onContinue(keypoint, noQuestion);
            } else if (showPractice) {
                listener.onPractice(keypoint, noQuestion);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * A negative count clears the text. requestType 1 shows the total alone, for example "12".
         * Other types show answered over total: 3 answered of 12 gives "3/12".
         */
        private void updateAnswerCount(Keypoint keypoint) {
            if (keypoint == null) {
                return;
            }
            int total = keypoint.getCount();
            if (total < 0) {
                answerCount.setText("");
            } else {
                String countDesc;
                if (keypoint.getRequestType() == 1) {
                    countDesc = String.format("%s", total);
                } else {
                    int answered = keypoint.getAnswerCount();
                    countDesc = String.format("%s/%s", answered, total);
                }
                answerCount.setText(countDesc);
            }
        }

        /**
         * Levels 0 to 2 map to their tree-node drawables. Any other level returns 0, which the
         * constructor reads as no icon.
         */
        private static int getIconRes(int level) {
            switch (level) {
                case 0:
                    return R.drawable.tree_node_0;
                case 1:
                    return R.drawable.tree_node_1;
                case 2:
                    return R.drawable.tree_node_2;
                default:
            }
            return 0;
        }
    }

    /**
     * isContinueAvailable is queried on every bind. onContinue and onPractice are called when an
     * enabled row is tapped.
     */
    public interface KeyPointListener {
        boolean isContinueAvailable(Keypoint keypoint);
        void onContinue(Keypoint keypoint, boolean noQuestion);
        void onPractice(Keypoint keypoint, boolean noQuestion);
    }

    /**
     * Paints behind the rows: a divider under level-0 rows, dashed connectors between consecutive
     * level-1 or level-2 siblings, and a tinted rounded card behind each run of level-3-or-deeper
     * rows. It also adds spacing around those runs.
     */
    static class KeyPointDecoration extends RecyclerView.ItemDecoration {
        private final Paint paint;
        private final RectF rect;
        private final DashPathEffect dashEffect;
        private final ExpandableTree<Keypoint> keypoints;
        /**
         * The adapter's toDataPosition. Header, footer and RecyclerView.NO_POSITION all map
         * outside the tree's range, and those rows are skipped.
         */
        private final PairFilter<Integer, Integer> positionMapper;

        private KeyPointDecoration(ExpandableTree<Keypoint> keypoints, PairFilter<Integer, Integer> positionMapper) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            rect = new RectF();
            dashEffect = new DashPathEffect(new float[]{DisplayUtils.dp2px(1), DisplayUtils.dp2px(4)}, 0);
            this.keypoints = keypoints;
            this.positionMapper = positionMapper;
        }

        /**
         * Walks the attached children in layout order. groupFirst marks the first row of the
         * current deep run; prev and prevView track the last row handled in the else branch. For
         * visible levels 2, 3, 3, 2, the card runs from the first 3's top to the second 3's
         * bottom. For 2, 3, 2, it covers only the single 3, because prev is still the level-2 row.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            TreeNode<Keypoint> prev = null;
            View groupFirst = null, prevView = null;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                position = mapPosition(position);
                if (position < 0 || position >= keypoints.size()) {
                    continue;
                }
                TreeNode<Keypoint> entry = keypoints.get(position);
                // No divider under the last tree entry.
                if (entry.level == 0 && position < keypoints.size() - 1) {
                    paint.reset();
                    paint.setColor(parent.getResources().getColor(R.color.fb_divider_gray));
                    paint.setStrokeWidth(1);
                    c.drawLine(DisplayUtils.dp2px(44), child.getBottom(),
                            parent.getWidth() - DisplayUtils.dp2px(15), child.getBottom(), paint);
                }
                // A deep row that starts a run is not recorded in prev, so the next row is not
                // compared with it for dashed lines.
                if (groupFirst == null && entry.level >= 3) {
                    groupFirst = child;
                } else {
                    if (groupFirst != null && entry.level < 3) {
                        drawCardBackground(c, groupFirst, prev == null || prev.level < 3 ? groupFirst : prevView, parent);
                        groupFirst = null;
                    }
                    // Connectors are drawn only between two rows at the same level, and only at
                    // level 1 or 2. The margins are measured from each row's top.
                    if (prev != null && prev.level == entry.level) {
                        if (prev.level == 1) {
                            drawDashedLine(c, prevView, child, DisplayUtils.dp2px(46), DisplayUtils.dp2px(18));
                        } else if (prev.level == 2) {
                            drawDashedLine(c, prevView, child, DisplayUtils.dp2px(37), DisplayUtils.dp2px(8));
                        }
                    }
                    prev = entry;
                    prevView = child;
                }
            }
            // A run still open after the last visible child is drawn down to the bottom of the
            // RecyclerView.
            if (groupFirst != null) {
                drawCardBackground(c, groupFirst, null, parent);
            }
        }

        /**
         * Inset 15dp on both sides with an 8dp corner radius. When last is null the card extends
         * to the parent's bottom edge.
         */
        private void drawCardBackground(Canvas c, View first, View last, View parent) {
            int top = first.getTop();
            int bottom = last == null ? parent.getHeight() : last.getBottom();

            rect.set(DisplayUtils.dp2px(15), top, parent.getWidth() - DisplayUtils.dp2px(15), bottom);
            paint.reset();
            paint.setColor(0x0A3C7CFC);
            paint.setStyle(Paint.Style.FILL);
            // setAlpha replaces the colour's alpha, so a fully opaque first row paints at alpha 10
            // and a half-faded one at 5.
            paint.setAlpha((int) (first.getAlpha() * 10.0f));
            c.drawRoundRect(rect, DisplayUtils.dp2px(8), DisplayUtils.dp2px(8), paint);
        }

        /**
         * Drawn at x = 24.5dp. Adding translationY keeps the line attached to rows while they are
         * animated, and the alpha follows the upper row's fade.
         */
        private void drawDashedLine(Canvas c, View prevView, View child, int topMargin, int bottomMargin) {
            paint.reset();
            paint.setColor(0xFFD1D9E0);
            paint.setStrokeWidth(DisplayUtils.dp2px(1));
            paint.setPathEffect(dashEffect);
            paint.setAlpha((int) (prevView.getAlpha() * 255));
            c.drawLine(
                    DisplayUtils.dp2px(24.5f),
                    prevView.getTop() + prevView.getTranslationY() + topMargin,
                    DisplayUtils.dp2px(24.5f),
                    child.getTop() + child.getTranslationY() + bottomMargin,
                    paint
            );
        }

        /**
         * Header, footer and removed views map outside the tree and get no offset.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            position = mapPosition(position);
            if (position < 0 || position >= keypoints.size()) {
                return;
            }
            TreeNode<Keypoint> entry = keypoints.get(position);
            // Only rows at level 3 or deeper get spacing. A 10dp top offset is added when the
            // previous row is at level 2 or less. A 10dp bottom offset is added when no row
            // follows or the next row is at level 2 or less.
            if (entry.level < 3) {
                return;
            }
            TreeNode<Keypoint> prev = keypoints.get(position - 1);
            TreeNode<Keypoint> next = keypoints.size() > (position + 1) ? keypoints.get(position + 1) : null;

            if (prev.level <= 2) {
                outRect.top = DisplayUtils.dp2px(10);
            }
            if (next == null || next.level <= 2) {
                outRect.bottom = DisplayUtils.dp2px(10);
            }
        }

        /**
         * For example, with a header, adapter position 3 becomes tree index 2, and NO_POSITION
         * (-1) becomes -2.
         */
        private int mapPosition(int position) {
            return positionMapper.apply(position);
        }

    }
}

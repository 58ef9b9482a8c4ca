/*
 * Renders a matching exercise with two vertical columns of text items and straight lines between
 * linked left and right items, and lets the user create or remove links by tapping or dragging.
 * All items share one index space: left items come first and right items follow. A LinkState holds
 * each link as a (left, right) pair in that space. bindLinks turns an AnswerSet into that state
 * and installs a LinkDrawer that builds, styles and paints the items; in editable mode every
 * change is turned back into an AnswerSet for the consumer. Touch handling updates the selection
 * and the state, then redrawLinks restyles the items and invalidates so dispatchDraw repaints the
 * lines.
 */
package com.vallenix.android.question.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vallenix.android.business.question.data.accessory.LinkUpAccessory;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.AnswerSet;
import com.vallenix.android.business.question.data.answer.EnumAnswer;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.question.common.R;
import com.vallenix.android.ui.FbScrollView;
import com.vallenix.android.ui.RoundCornerButton;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.EventLogger;
import unnamed.GeometryUtil;
import unnamed.ResultConsumer;
import unnamed.PairFilter;
import unnamed.ResourceUtil;
import unnamed.CollectionUtils;
import unnamed.DisplayUtils;

/**
 * In the combined index space, with three left items, indices 0 to 2 are left items and 3 onward
 * are right items; getItemRect and forEachChild map an index back to its column and child.
 */
public class LinkUpView extends FbFrameLayout {
    /**
     * Scratch rectangle reused by hit tests, item lookups and drawing; each call overwrites it, so
     * a caller must read it before the next lookup.
     */
    private final Rect hitRect = new Rect();
    /**
     * Latest finger position in this view's coordinates, or (-1, -1) when no gesture is in
     * progress; dispatchDraw draws the pending line only while both coordinates are positive.
     */
    private final PointF touchPoint = new PointF();
    /**
     * Combined index of the selected item, or -1 for none; it starts at 0, so the first left item
     * is selected before any touch.
     */
    private int selected = 0;
    // 最后一次的选中答案
    private int lastSelected = -1;
    /**
     * Start of the current gesture; ACTION_UP measures against it to tell a tap from a drag.
     */
    private final PointF downPoint = new PointF(-1, -1);

    /**
     * Both are replaced together by setContent; dispatchDraw returns early while links is null.
     */
    private LinkDrawer drawer;
    private LinkState links;
    private LinearLayout leftColumn;
    private LinearLayout rightColumn;

    public LinkUpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LinkUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkUpView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Being clickable lets the default touch handling keep receiving a gesture whose
        // ACTION_DOWN missed every item.
        setClickable(true);

        // A single 1dp by 25dp drawable is shared by both columns and shown only between items, so
        // its height sets the vertical gap between them.
        GradientDrawable divider = new GradientDrawable();
        divider.setSize(DisplayUtils.dp2px(1f), DisplayUtils.dp2px(25f));

        leftColumn = new LinearLayout(getContext());
        leftColumn.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams leftParams = generateDefaultLayoutParams();
        // Both columns are 120dp wide, centred vertically and pinned to opposite sides, so the
        // lines span the gap between their inner edges.
        leftParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        leftParams.width = DisplayUtils.dp2px(120f);
        leftParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        leftColumn.setDividerDrawable(divider);
        leftColumn.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        addView(leftColumn, leftParams);

        rightColumn = new LinearLayout(getContext());
        rightColumn.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams rightParams = generateDefaultLayoutParams();
        rightParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        rightParams.width = DisplayUtils.dp2px(120f);
        rightParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        rightColumn.setDividerDrawable(divider);
        rightColumn.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        addView(rightColumn, rightParams);
    }

    /**
     * Read-only result mode: it draws the links from answer, colours each one by whether result
     * holds it, and disables touch.
     */
    public void setAnswers(LinkUpAccessory accessory, AnswerSet answer, AnswerSet result) {
        bindLinks(accessory, answer, result, null);
    }

    /**
     * Editable mode: it starts from the links in answer and reports every later add or remove to
     * consumer.
     */
    public void setAnswersWithListener(LinkUpAccessory accessory, AnswerSet answer, ResultConsumer<Answer> consumer) {
        bindLinks(accessory, answer, null, consumer);
    }

    private void bindLinks(LinkUpAccessory accessory, AnswerSet answer, AnswerSet result, ResultConsumer<Answer> consumer) {
        // This Paint is shared with the drawer, which sets its colour and width before drawing
        // each line.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(DisplayUtils.dp2px(1f));

        LinkState state = buildLinkState(answer, accessory);
        LinkDrawer drawer;
        if (result != null) {
            // The state built from result is only consulted for colouring; the view draws the
            // links built from answer.
            LinkState prevState = buildLinkState(result, accessory);
            drawer = new ResultDrawer(prevState, state, paint);
        } else {
            drawer = new DefaultDrawer(state, paint);
            // The listener is attached after buildLinkState has added the initial links, so
            // restoring an answer does not call the consumer; after that, each successful addLink
            // or removeLink rebuilds and reports the full AnswerSet.
            state.setListener(allLinks -> notifyResult(consumer, accessory, allLinks));
        }

        setContent(state, accessory.getLeftElements(), accessory.getRightElements(), drawer);
        // When the view is disabled, onTouchEvent falls back to the default handling, so the
        // result view cannot be edited.
        setEnabled(result == null);
    }

    private static void notifyResult(ResultConsumer<Answer> consumer, LinkUpAccessory accessory, List<Pair<Integer, Integer>> allLinks) {
        if (consumer != null) {
            AnswerSet value = buildAnswerSet(allLinks, accessory);
            consumer.accept(value);
        }
    }

    /**
     * drawer must be assigned before fillColumn, which asks it to create each item view.
     * touchPoint is reset so no pending line remains, while the current selection index is kept.
     */
    public void setContent(LinkState state, List<String> leftData, List<String> rightData, LinkDrawer drawer) {
        this.drawer = drawer;
        this.links = state;
        fillColumn(leftColumn, leftData);
        fillColumn(rightColumn, rightData);
        touchPoint.set(-1, -1);
        redrawLinks(selected, touchPoint);
    }

    /**
     * Inverse of buildLinkState. With three left items, the link (1, 5) becomes a detail keyed by
     * left.get(1) whose blanks include "2", the right index 5 - 3.
     */
    private static AnswerSet buildAnswerSet(List<Pair<Integer, Integer>> links, LinkUpAccessory accessory) {
        List<String> left = accessory.getLeftElements();
        AnswerSet answerSet = new AnswerSet();

        // Empty left items or no links yield an AnswerSet whose details were never set.
        if (CollectionUtils.isEmpty(left) || CollectionUtils.isEmpty(links)) {
            return answerSet;
        }

        // Right indices are grouped by left index, so a left item linked to several right items
        // becomes one detail with several blanks, in the order the links were stored.
        Map<Integer, List<Integer>> blanks = new HashMap<>();
        for (int i = 0; i < links.size(); i++) {
            Pair<Integer, Integer> value = links.get(i);
            // Pairs are stored as (min, max), so min is the left index and max is the offset right
            // index.
            int index = Math.min(value.first, value.second);
            List<Integer> blank = blanks.get(index);
            if (blank == null) {
                blank = new LinkedList<>();
                blanks.put(index, blank);
            }

            blank.add(Math.max(value.first, value.second) - left.size());
        }

        List<AnswerSet.AnswerDetail> answerDetailList = new LinkedList<>();
        // Details follow the HashMap's key iteration order, not the order in which the links were
        // made.
        for (Integer index : blanks.keySet()) {
            if (index < 0 || index > left.size()) {
                continue;
            }

            List<Integer> blank = blanks.get(index);
            if (CollectionUtils.isEmpty(blank)) {
                continue;
            }

            String[] blankArr = new String[blank.size()];
            for (int i = 0; i < blank.size(); i++) {
                blankArr[i] = String.valueOf(blank.get(i));
            }
            AnswerSet.AnswerDetail answerDetail = new AnswerSet.AnswerDetail();
            EnumAnswer enumAnswer = new EnumAnswer();
            enumAnswer.setBlanks(blankArr);
            answerDetail.setAnswer(enumAnswer);
            answerDetail.setKey(left.get(index));
            answerDetailList.add(answerDetail);
        }
        answerSet.setAnswerDetails(answerDetailList);
        return answerSet;
    }

    /**
     * If either column has no items, the result is a state with count 0, where addLink rejects
     * every pair because every non-negative index falls in the right-hand range.
     */
    private static LinkState buildLinkState(AnswerSet answerSet, LinkUpAccessory accessory) {
        if (CollectionUtils.isEmpty(accessory.getLeftElements()) || CollectionUtils.isEmpty(accessory.getRightElements())) {
            return new LinkState(0);
        }

        int leftCount = accessory.getLeftElements().size();
        LinkState state = new LinkState(leftCount);
        if (answerSet != null && CollectionUtils.isNotEmpty(answerSet.getAnswerDetails())) {
            for (AnswerSet.AnswerDetail answerDetail : answerSet.getAnswerDetails()) {
                // Each detail's key is matched against the left items with equals; keys that are
                // not found are skipped.
                int leftIndex = accessory.getLeftElements().indexOf(answerDetail.getKey());
                if (leftIndex < 0) {
                    continue;
                }

                if (!(answerDetail.getAnswer() instanceof EnumAnswer)) {
                    continue;
                }

                EnumAnswer answer = (EnumAnswer) answerDetail.getAnswer();
                if (CollectionUtils.isEmpty(answer.getBlanks())) {
                    continue;
                }

                // Each blank is a right-column index written as a decimal string. Empty or
                // non-digit strings are skipped, and indices past the right column are dropped.
                // With three left items, blank "2" becomes a link to index 5.
                for (String rightIndexStr : answer.getBlanks()) {
                    if (TextUtils.isEmpty(rightIndexStr) || !TextUtils.isDigitsOnly(rightIndexStr)) {
                        continue;
                    }

                    int rightIndex = Integer.parseInt(rightIndexStr);
                    if (rightIndex < accessory.getRightElements().size()) {
                        state.addLink(leftIndex, rightIndex + leftCount);
                    }
                }
            }
        }

        return state;
    }

    /**
     * Each column is cleared and rebuilt, so child order matches data order and a child's position
     * gives its index.
     */
    private void fillColumn(ViewGroup column, List<String> data) {
        column.removeAllViews();
        for (String text : data) {
            column.addView(drawer.createItemView(getContext(), text));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after the children, so they appear above the item views.
        super.dispatchDraw(canvas);
        if (links == null) {
            return;
        }

        // retainAll is used here only to visit every link: both callbacks return true, so nothing
        // is removed. Links not touching the selection are drawn first and the ones touching it
        // second, so the highlighted lines end up on top.
        this.links.retainAll(link -> drawInactiveLink(canvas, link));

        this.links.retainAll(link -> drawActiveLink(canvas, link));

        // The pending line from the selected item to the finger is drawn only during a drag, and
        // only once the finger has left the selected item's rectangle.
        if (selected < 0 || touchPoint.x <= 0 || touchPoint.y <= 0) {
            return;
        }

        getItemRect(hitRect, selected);
        if (!hitRect.contains((int) touchPoint.x, (int) touchPoint.y)) {
            float startX = getEdgeX(hitRect);
            float startY = hitRect.centerY();
            drawer.drawPendingLink(canvas, startX, startY, touchPoint.x, touchPoint.y);
        }
    }

    /**
     * Returns true to keep the link. Links with an end on the selected item are skipped here
     * because drawActiveLink draws them.
     */
    private Boolean drawInactiveLink(Canvas canvas, Pair<Integer, Integer> link) {
        if (link.first == selected || link.second == selected) {
            return true;
        }

        // Each end of a line sits at the item's inner edge, centred vertically.
        getItemRect(hitRect, link.first);
        float startX = getEdgeX(hitRect);
        float startY = hitRect.centerY();

        getItemRect(hitRect, link.second);
        float endX = getEdgeX(hitRect);
        float endY = hitRect.centerY();
        drawer.drawLink(canvas, startX, startY, endX, endY, link.first, link.second, selected);
        return true;
    }

    /**
     * Counterpart of drawInactiveLink: it draws only the links with an end on the selected item,
     * and it also returns true for every link.
     */
    private Boolean drawActiveLink(Canvas canvas, Pair<Integer, Integer> link) {
        if (link.first != selected && link.second != selected) {
            return true;
        }

        getItemRect(hitRect, link.first);
        float startX = getEdgeX(hitRect);
        float startY = hitRect.centerY();

        getItemRect(hitRect, link.second);
        float endX = getEdgeX(hitRect);
        float endY = hitRect.centerY();
        drawer.drawLink(canvas, startX, startY, endX, endY, link.first, link.second, selected);
        return true;
    }

    /**
     * Picks the edge that faces the other column: an item whose centre lies in the left half of
     * this view uses its right edge, otherwise its left edge, moved 1dp inward.
     */
    private float getEdgeX(Rect rect) {
        boolean onLeft = rect.centerX() < getWidth() / 2f;
        if (onLeft) {
            return rect.right - DisplayUtils.dp2px(1f);
        } else {
            return rect.left + DisplayUtils.dp2px(1f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the view is disabled, as in result mode, all touch input goes to the default
        // handling.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        int action = event.getActionMasked();
        boolean consumed = false;
        boolean redraw = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记住按下前的选中项
                lastSelected = selected;

                // indexAt returns -1 when the finger is not on an item, and only a hit on an item
                // claims the event here.
                selected = indexAt(event.getX(), event.getY());
                consumed = selected >= 0;
                touchPoint.set(event.getX(), event.getY());

                // downPoint stays fixed for the whole gesture, while touchPoint follows later
                // moves.
                downPoint.set(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves within the tap timeout are ignored, so a quick tap never shows a pending
                // line; after that, touchPoint follows the finger only while an item is selected.
                if (selected >= 0 && Math.abs(event.getEventTime() - event.getDownTime()) > ViewConfiguration.getTapTimeout()) {
                    touchPoint.set(event.getX(), event.getY());
                    redraw = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A tap requires the finger to stay within the touch slop of downPoint on both
                // axes and to lift before the tap timeout; anything else is handled as a drag.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                int tapped = -1;
                if (Math.abs(event.getX() - downPoint.x) < slop && Math.abs(event.getY() - downPoint.y) < slop
                        && Math.abs(event.getEventTime() - event.getDownTime()) < ViewConfiguration.getTapTimeout()) {
                    tapped = indexAt(downPoint.x, downPoint.y);
                }

                // Tap with an earlier selection: if tapped and lastSelected can be linked, the
                // link is added and lastSelected stays selected. If they were already linked, the
                // link is removed and lastSelected stays selected. If neither happens, as with two
                // items in the same column, the tapped item becomes the selection.
                if (tapped >= 0) {
                    // 点击
                    if (lastSelected >= 0) {
                        if (!links.addLink(tapped, lastSelected)) {
                            if (!links.removeLink(tapped, lastSelected)) {
                                selected = tapped;
                            } else {
                                selected = lastSelected;
                            }
                        } else {
                            selected = lastSelected;
                        }
                    } else {
                        // With no earlier selection, the tap simply selects the item.
                        selected = tapped;
                    }
                } else {
                    // 拖拽
                    int currentTouched = indexAt(touchPoint.x, touchPoint.y);
                    // Drag: the code tries to link the item where the drag started with the item
                    // under the last touchPoint, so dragging from left item 0 onto index 4 adds
                    // (0, 4). If no link forms, as when the drag starts off an item or ends in
                    // empty space, at most one link is removed: one with an end at lastSelected
                    // that passes within 20dp of touchPoint. If a link was removed, the earlier
                    // selection is restored; otherwise lastSelected is cleared.
                    if (!this.links.addLink(selected, currentTouched)) {
                        // 如果本次拖拽没有形成连接，检查lastSelected的选中关系是否有变化
                        if (this.links.retainAllOrStop(link -> isNotTapped(link), true)) {
                            // 没有变化，则清空lastSelected
                            lastSelected = -1;
                        } else {
                            // 有变化则还原之前的selected状态
                            selected = lastSelected;
                        }
                    } else {
                        EventLogger.log(10030026L, "method", "拖拽");
                    }
                }

                // Clearing touchPoint removes the pending line and the hover highlight on the
                // redraw below.
                touchPoint.set(-1, -1);
                redraw = true;
                break;
        }

        if (redraw) {
            redrawLinks(selected, touchPoint);
        }

        // While a finger is down or moving with an item selected, scrolling and paging in the
        // enclosing views are turned off so the drag is not taken over; ACTION_UP and
        // ACTION_CANCEL turn them back on.
        boolean disallow = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        setScrollEnabled(this, !disallow || selected < 0);
        // Only an ACTION_DOWN on an item sets consumed; every other event returns whatever the
        // default handling returns.
        return consumed || super.onTouchEvent(event);
    }

    /**
     * Filter for retainAllOrStop, where returning false removes the link. Only links with an end
     * at lastSelected are tested. It uses the items' exact inner edges, without the 1dp inset, and
     * a link within 20dp of touchPoint counts as tapped.
     */
    private Boolean isNotTapped(Pair<Integer, Integer> selectedLink) {
        if (selectedLink.first != lastSelected && selectedLink.second != lastSelected) {
            return true;
        }

        getItemRect(hitRect, selectedLink.first);
        float x1 = hitRect.centerX() < getWidth() / 2f ? hitRect.right : hitRect.left;
        float y1 = hitRect.centerY();
        getItemRect(hitRect, selectedLink.second);
        float x2 = hitRect.centerX() < getWidth() / 2f ? hitRect.right : hitRect.left;
        float y2 = hitRect.centerY();

        boolean linkClicked = GeometryUtil.isPointNearLine(touchPoint.x, touchPoint.y, x1, y1, x2, y2, DisplayUtils.dp2px(20f));
        if (linkClicked) {
            EventLogger.log(10030027L, "method", "点击");
        }
        return !linkClicked;
    }

    /**
     * Restyles every item for the given selection and for the item under touchPoint, then
     * schedules dispatchDraw through postInvalidate.
     */
    private void redrawLinks(int selected, PointF touchPoint) {
        int hoverAt = indexAt(touchPoint.x, touchPoint.y);
        forEachChild(child -> styleChild(selected, hoverAt, child));
        postInvalidate();
    }

    /**
     * Returns false so that forEachChild visits every item.
     */
    private Boolean styleChild(int selected, int hoverAt, Pair<Integer, View> child) {
        drawer.styleItem(child.second, child.first, selected, hoverAt, leftColumn.getChildCount());
        return false;
    }

    /**
     * Maps a combined index to its item's rectangle; a negative index yields an empty rectangle.
     */
    private void getItemRect(Rect out, int index) {
        if (index < 0) {
            out.setEmpty();
        } else if (index < leftColumn.getChildCount()) {
            getViewRect(leftColumn.getChildAt(index), out);
        } else {
            getViewRect(rightColumn.getChildAt(index - leftColumn.getChildCount()), out);
        }
    }

    /**
     * Returns the combined index of the first item whose rectangle contains the point, or -1; the
     * AtomicInteger serves as a mutable holder the lambda can write to.
     */
    private int indexAt(float x, float y) {
        AtomicInteger result = new AtomicInteger(-1);
        forEachChild(child -> findChildAt(x, y, result, child));
        return result.get();
    }

    /**
     * Returning true stops forEachChild at the first hit.
     */
    private Boolean findChildAt(float x, float y, AtomicInteger out, Pair<Integer, View> child) {
        if (containsPoint(child.second, x, y)) {
            out.set(child.first);
            return true;
        }

        return false;
    }

    private boolean containsPoint(View view, float x, float y) {
        getViewRect(view, hitRect);
        return hitRect.contains((int) x, (int) y);
    }

    /**
     * Gives the view's bounds in this view's coordinates by adding its column's offset and then
     * its own offset inside the column; this holds only for items whose column sits directly in
     * this view, and getX/getY include any translation.
     */
    private void getViewRect(View view, Rect out) {
        out.set(0, 0, view.getWidth(), view.getHeight());
        ViewGroup parent = (ViewGroup) view.getParent();
        out.offset((int) parent.getX(), (int) parent.getY());
        out.offset((int) view.getX(), (int) view.getY());
    }

    /**
     * Visits the left items, then the right items, with their combined index, and stops as soon as
     * the filter returns true.
     */
    private void forEachChild(PairFilter<Pair<Integer, View>, Boolean> filter) {
        for (int i = 0; i < leftColumn.getChildCount() + rightColumn.getChildCount(); i++) {
            boolean isLeft = i < leftColumn.getChildCount();
            View child = (isLeft ? leftColumn : rightColumn).getChildAt(isLeft ? i : (i - leftColumn.getChildCount()));

            if (filter.apply(new Pair<>(i, child))) {
                break;
            }

        }
    }

    /**
     * Starts at this view and walks up through each ancestor, toggling every FbScrollView and
     * FbViewPager it meets, until it reaches a null parent.
     */
    private void setScrollEnabled(ViewParent parent, boolean enabled) {
        if (parent instanceof FbScrollView) {
            ((FbScrollView) parent).setScrollable(enabled);
        }
        if (parent instanceof FbViewPager) {
            ((FbViewPager) parent).setPagingEnabled(enabled);
        }

        if (parent == null) {
            return;
        }
        setScrollEnabled(parent.getParent(), enabled);
    }


    /**
     * Creates the item views and paints the lines, which sets the look of the editable and result
     * modes.
     */
    public interface LinkDrawer {
        View createItemView(Context context, String text);

        void styleItem(View v, int index, int selected, int hoverAt, int leftCount);

        /**
         * leftIndex and rightIndex are the combined indices of the link's ends, and selected is
         * the current selection or -1.
         */
        void drawLink(Canvas canvas, float startX, float startY, float endX, float endY, int leftIndex, int rightIndex, int selected);

        void drawPendingLink(Canvas canvas, float startX, float startY, float endX, float endY);
    }


    /**
     * Holds links between left indices below count and right indices from count upward; each is
     * stored once as (min, max), so first is always the left end.
     */
    public static class LinkState {
        private final int count;
        private final List<Pair<Integer, Integer>> pairs = new LinkedList<>();
        /**
         * Receives the live pair list after each successful addLink or removeLink; removals made
         * through retainAllOrStop do not call it.
         */
        private ResultConsumer<List<Pair<Integer, Integer>>> listener;

        public LinkState(int count) {
            this.count = count;
        }

        public void setListener(ResultConsumer<List<Pair<Integer, Integer>>> listener) {
            this.listener = listener;
        }

        public boolean retainAll(PairFilter<Pair<Integer, Integer>, Boolean> filter) {
            // 返回true表示没有进行删除
            return retainAllOrStop(filter, false);
        }

        /**
         * Removes each link the filter rejects, or only the first rejected one when
         * stopWhenRemoved is true; with stopWhenRemoved and two rejected links, the second stays.
         */
        public boolean retainAllOrStop(PairFilter<Pair<Integer, Integer>, Boolean> filter, boolean stopWhenRemoved) {
            // 返回true表示没有进行删除
            boolean removed = false;
            Iterator<Pair<Integer, Integer>> iterator = pairs.iterator();
            while (iterator.hasNext()) {
                Pair<Integer, Integer> link = iterator.next();
                if (!filter.apply(link)) {
                    iterator.remove();
                    removed = true;
                    if (stopWhenRemoved) {
                        break;
                    }
                }
            }

            return !removed;
        }

        /**
         * The order of the arguments does not matter because both are normalised, and a negative
         * index never matches a stored pair.
         */
        public boolean hasLink(int index1, int index2) {
            for (Pair<Integer, Integer> link : pairs) {
                if (link.first == Math.min(index1, index2) && link.second == Math.max(index1, index2)) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Rejects a negative index, two items from the same column, or a duplicate, returning
         * false without notifying. With count 3, addLink(4, 1) stores (1, 4), and a later
         * addLink(1, 4) returns false.
         */
        public boolean addLink(int index1, int index2) {
            if ((index1 < 0 || index2 < 0)
                    || (index1 < count && index2 < count)
                    || (index1 >= count && index2 >= count)) {
                return false;
            }

            for (Pair<Integer, Integer> link : pairs) {
                if (link.first == Math.min(index1, index2) && link.second == Math.max(index1, index2)) {
                    return false;
                }
            }
            pairs.add(new Pair<>(Math.min(index1, index2), Math.max(index1, index2)));

            if (this.listener != null) {
                this.listener.accept(this.pairs);
            }
            return true;
        }

        /**
         * The order of the indices does not matter; it returns false and does not notify when no
         * such link exists.
         */
        public boolean removeLink(int index1, int index2) {
            for (Iterator<Pair<Integer, Integer>> iterator = this.pairs.iterator(); iterator.hasNext(); ) {
                Pair<Integer, Integer> link = iterator.next();
                if (link.first == Math.min(index1, index2)
                        && link.second == Math.max(index1, index2)) {
                    iterator.remove();

                    if (this.listener != null) {
                        this.listener.accept(this.pairs);
                    }
                    return true;
                }
            }

            return false;
        }

    }


    /**
     * Editable-mode look, in which lines and items related to the selection are highlighted.
     */
    public static class DefaultDrawer implements LinkDrawer {
        /**
         * The same LinkState the view edits; styleItem reads it to mark items linked to the
         * selection.
         */
        private final LinkState links;
        private final Paint paint;

        public DefaultDrawer(LinkState links, Paint paint) {
            this.links = links;
            this.paint = paint;
        }

        @Override
        public void drawLink(Canvas canvas, float startX, float startY, float endX, float endY, int leftIndex, int rightIndex, int selected) {
            // Lines with an end on the selection are drawn 1.5dp wide in the highlight colour, and
            // all others 1dp wide in a fixed colour.
            if (leftIndex == selected || rightIndex == selected) {
                paint.setColor(ResourceUtil.getColor(R.color.fb_blue));
                paint.setStrokeWidth(DisplayUtils.dp2px((float) 1.5));
            } else {
                paint.setColor(0xffbcc2cc);
                paint.setStrokeWidth(DisplayUtils.dp2px(1f));
            }
            canvas.drawLine(startX, startY, endX, endY, paint);
        }

        @Override
        public void drawPendingLink(Canvas canvas, float startX, float startY, float endX, float endY) {
            // The pending line uses the highlight colour and keeps whatever stroke width the paint
            // last had.
            paint.setColor(ResourceUtil.getColor(R.color.fb_blue));
            canvas.drawLine(startX, startY, endX, endY, paint);
        }

        /**
         * With leftCount 3 and selected 1, index 4 counts as across and index 2 does not. Styles
         * are chosen in priority order: the hovered item across from the selection, then the
         * selection itself, then items linked to it, then idle items, which get highlight-coloured
         * text only when across.
         */
        @Override
        public void styleItem(View view, int index, int selected, int hoverAt, int leftCount) {
            // 与选中项位于不同列
            boolean acrossFromSelected = selected >= 0
                    && (selected >= leftCount || index >= leftCount)
                    && (selected < leftCount || index < leftCount);

            RoundCornerButton button = (RoundCornerButton) view;
            if (acrossFromSelected && hoverAt == index) {
                button.setBorderColor(ResourceUtil.getColor(R.color.fb_blue)).
                        setBorderWidth(DisplayUtils.dp2px((float) 1.5)).
                        setFillColor(0).
                        setTextColor(ResourceUtil.getColor(R.color.fb_blue));
            } else if (index == selected) {
                button.setBorderColor(ResourceUtil.getColor(R.color.fb_blue)).
                        setBorderWidth(DisplayUtils.dp2px((float) 1.5)).
                        setFillColor(0).setTextColor(ResourceUtil.getColor(R.color.fb_blue));
            } else if (links.hasLink(selected, index)) {
                // Linked items are filled with white text, unlike the outlined selection.
                button.setBorderColor(ResourceUtil.getColor(R.color.fb_blue)).
                        setBorderWidth(DisplayUtils.dp2px((float) 1.5)).
                        setFillColor(ResourceUtil.getColor(R.color.fb_blue)).
                        setTextColor(ResourceUtil.getColor(R.color.fb_white));
            } else {
                if (acrossFromSelected) {
                    button.setBorderColor(ResourceUtil.getColor(R.color.ubb_fput_idle_border)).
                            setBorderWidth(DisplayUtils.dp2px((float) 0.5)).
                            setFillColor(0).setTextColor(ResourceUtil.getColor(R.color.fb_blue));
                } else {
                    button.setBorderColor(ResourceUtil.getColor(R.color.ubb_fput_idle_border)).
                            setBorderWidth(DisplayUtils.dp2px((float) 0.5)).
                            setFillColor(0).setTextColor(ResourceUtil.getColor(R.color.fb_black));
                }
            }
        }

        /**
         * Items are RoundCornerButton views, and styleItem casts back to that type, so a subclass
         * that creates other views must also override styleItem.
         */
        @Override
        public View createItemView(Context context, String text) {
            RoundCornerButton button = new RoundCornerButton(context);
            button.setPadding(DisplayUtils.dp2px(12f), DisplayUtils.dp2px(11f), DisplayUtils.dp2px(12f), DisplayUtils.dp2px(11f));
            button.setText(text);
            button.setMaxLines(3);
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(13f);
            button
                    .setBorderWidth(DisplayUtils.dp2px((float) 0.5)).
                    setBorderColor(ResourceUtil.getColor(R.color.ubb_fput_idle_border)).
                    setCornerRadius(DisplayUtils.dp2px(20f)).
                    setTextColor(ResourceUtil.getColor(R.color.fb_black));
            return button;
        }
    }

    /**
     * Result-mode look: every item is styled as idle, and each line is coloured by whether the
     * second LinkState contains it.
     */
    public static class ResultDrawer extends DefaultDrawer {
        private final Paint paint;
        /**
         * bindLinks passes the state built from result here as answerLinks, while the superclass
         * receives the state built from answer.
         */
        private final LinkState links;

        public ResultDrawer(LinkState answerLinks, LinkState resultLinks, Paint paint) {
            super(resultLinks, paint);
            this.paint = paint;
            this.links = answerLinks;
        }

        @Override
        public void drawLink(Canvas canvas, float startX, float startY, float endX, float endY, int leftIndex, int rightIndex, int selected) {
            // The view's links come from answer; a pair also present in this state gets the
            // correct colour, and any other pair gets the incorrect colour.
            if (links.hasLink(leftIndex, rightIndex)) {
                paint.setColor(ResourceUtil.getColor(R.color.option_solution_bg_correct));
            } else {
                paint.setColor(ResourceUtil.getColor(R.color.option_solution_bg_incorrect));
            }
            canvas.drawLine(startX, startY, endX, endY, paint);
        }

        @Override
        public void styleItem(View view, int index, int selected, int hoverAt, int leftCount) {
            // Selection and hover are ignored, so every item looks idle.
            RoundCornerButton button = (RoundCornerButton) view;
            button.setBorderColor(ResourceUtil.getColor(R.color.ubb_fput_idle_border)).
                    setBorderWidth(DisplayUtils.dp2px((float) 0.5)).
                    setFillColor(0).setTextColor(ResourceUtil.getColor(R.color.fb_black));
        }
    }
}

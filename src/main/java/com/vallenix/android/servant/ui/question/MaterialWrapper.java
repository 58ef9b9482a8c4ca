/*
 * Puts the material panel in a scroll view above a drag handle, so the user can resize how much of
 * the material is visible by dragging the handle. The first measure pass in which the panel, the
 * dragger, and the delegate's container and other heights are all non-zero runs doMeasure once.
 * That pass sets the max height to the smaller of material and container height, computes a
 * default initial height, and restores the height and scroll the delegate kept from before.
 * Touches that start on the handle are intercepted and turned into height changes clamped between
 * minContentHeight and maxContentHeight. Taps near either limit reset to the computed height.
 * Every settled height or scroll is reported back through MaterialDelegate.onUiChanged so the host
 * can store it.
 */
package com.vallenix.android.servant.ui.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.core.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.servant.data.question.Question;
import com.vallenix.android.servant.util.Statistics;

import java.util.Random;

public class MaterialWrapper extends FbLinearLayout implements ITextResizable {

    @ViewId(R.id.container_dragger)
    private ViewGroup draggerContainer;
    @ViewId(R.id.dragger_material)
    private TextView materialDragger;
    @ViewId(R.id.scroll_material)
    private ScrollView materialScroll;

    /**
     * Host callbacks. Setting the delegate must come before render, because onMeasure calls it as
     * soon as the panel has a non-zero height.
     */
    private MaterialDelegate delegate;
    private MaterialPanel materialPanel;

    /**
     * True from the first move past the slop fraction until ACTION_UP or ACTION_CANCEL; while it
     * is set, moves outside the handle still resize.
     */
    private boolean isBeingDragged;
    private int touchSlop;
    /**
     * Y of the last handled move in view coordinates, nudged by the rounding remainder so the
     * height tracks the finger exactly.
     */
    private float lastMotionY;

    private int minContentHeight = UniApplication.getInstance().getResources()
            .getDimensionPixelSize(R.dimen.material_min_height);
    private int maxContentHeight;
    /**
     * Once true, onMeasure stops recomputing; doMeasure sets it, and so does any ACTION_DOWN on
     * the handle, so a user resize is never overwritten by a later layout pass.
     */
    private boolean measured;
    /**
     * Polling period in milliseconds used to detect when a fling of the scroll view has stopped.
     */
    private final int MSG_INTERVAL = 10;
    /**
     * Position passed to render; it only appears in debug logs.
     */
    private int arrayIndex = -1;

    /**
     * Default height from the last doMeasure, the target when a tap at the min or max edge resets
     * the panel.
     */
    private int computedInitHeight;
    private static final Statistics stat = Statistics.getInstance();
    /**
     * Slack in pixels for treating a height as being at the min or max, and for how far above the
     * handle a touch may start.
     */
    private static final int TOLERATE = UIUtils.dip2pix(10);

    public MaterialWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaterialWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialWrapper(Context context) {
        super(context);
    }

    protected void init(final Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // the material's scroll above its dragger, one under the other
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_material_wrapper, this);
        Injector.inject(this, this);

        final ViewConfiguration cfg = ViewConfiguration.get(context);
        // The paging touch slop is used, and determineDrag needs only a quarter of it, so the
        // handle reacts sooner than a pager would.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(cfg);

        // Returning false leaves scrolling to the ScrollView; the listener only watches for
        // ACTION_UP to start polling for the end of a fling.
        this.materialScroll.setOnTouchListener(new OnTouchListener() {

            private int lastScrollY = 0;
            // A random message code keeps these messages apart from any other what value on the
            // same handler.
            private int scrollStopEvent = new Random().nextInt();

            Handler handler = new Handler() {
                @SuppressLint("HandlerLeak")
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Each check compares scrollY with the value seen 10 ms earlier; while they
                    // differ it reposts itself, and once two reads match the scroll has settled
                    // and is reported with toSave true.
                    if (msg.what == scrollStopEvent) {
                        int currScrollY = materialScroll.getScrollY();
                        if (lastScrollY == currScrollY) {
                            delegate.onUiChanged(contentHeight(), scrollY(), true);
                        } else {
                            handler.sendMessageDelayed(newScrollStopMessage(), MSG_INTERVAL);
                            lastScrollY = currScrollY;
                        }
                    }

                }

            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.sendMessageDelayed(newScrollStopMessage(), MSG_INTERVAL);
                }
                return false;
            }

            private Message newScrollStopMessage() {
                return handler.obtainMessage(scrollStopEvent);
            }

        });
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        L.d(this, "try measure: " + arrayIndex);
        // Every height must be non-zero, because a zero means the view or host has not been laid
        // out yet and the computed heights would collapse to the minimum.
        if (!measured && materialPanel != null
                && materialHeight() != 0 && draggerHeight() != 0
                && delegate.getContainerHeight() != 0
                && delegate.getOtherHeight() != 0) {
            L.d(this, "try-do measure");
            doMeasure(true);
        }

    }

    /**
     * Forces the layout to be recomputed even after the first measure or a user drag, for example
     * after the material changed size; the result is applied but not reported to the delegate.
     */
    public void reMeasure() {
        doMeasure(false);
    }

    /**
     * For example, with container 1000, other 300 and material 800, the total of 1100 needs
     * scrolling and 800 exceeds half, so the initial height is 500 and the max is 800. With
     * material 400 the total of 700 fits, so both are 400.
     */
    private void doMeasure(boolean saveUi) {

        measured = true;

        L.d(this, "do measure: " + arrayIndex);

        int containerHeight = delegate.getContainerHeight();
        int materialHeight = materialHeight();

        // maxHeight取materialHeight和containerHeight中较小者
        if (materialHeight > containerHeight) {
            setMaxHeight(containerHeight);
        } else {
            setMaxHeight(materialHeight);
        }

        int initHeight, computedInitHeight;
        int halfHeight = containerHeight / 2;
        // materialHeight+otherHeight>containerHeight，需要滚动
        if (delegate.getOtherHeight() + materialHeight > containerHeight) {
            if (materialHeight > halfHeight) {
                // 默认呈现一半高度
                computedInitHeight = halfHeight;
            } else {
                computedInitHeight = materialHeight;
            }
        } else {
            computedInitHeight = materialHeight;
        }

        // 通过delegate来做存储
        int[] prevUi = delegate.getPrevUi();
        int initHeightPrev = prevUi[0];
        int scrollYPrev = prevUi[1];

        if (initHeightPrev == 0) {
            // 没有之前的高度时，用computedInitHeight
            initHeight = computedInitHeight;
        } else {
            initHeight = initHeightPrev;
        }

        // The local computedInitHeight is passed in here. adjustUi stores it in the field.
        adjustUi(saveUi, initHeight, computedInitHeight, scrollYPrev);
    }

    public void render(int courseId, Question question, QuestionPanel.Mode mode, int index) {
        this.materialPanel = getOrCreateMaterialPanel();
        materialPanel.render(courseId, question, mode);
        this.arrayIndex = index;
    }

    private MaterialPanel getOrCreateMaterialPanel() {
        if (this.materialPanel == null) {
            this.materialPanel = new MaterialPanel(getContext());
            materialScroll.addView(materialPanel);
        }
        return this.materialPanel;
    }

    /**
     * Despite the parameter name, it receives whichever of material or container height is
     * smaller.
     */
    private void setMaxHeight(int containerHeight) {
        this.maxContentHeight = containerHeight;
    }

    @SuppressLint("NewApi")
    private void adjustUi(boolean saveUi, int initHeight, int computedHeight, int scrollY) {
        boolean heightChanged = false;
        boolean uiChanged = false;
        // 高度计算
        int originHeight = this.getMeasuredHeight();
        int originScrollY = materialScroll.getScrollY();
        this.computedInitHeight = computedHeight;
        if (initHeight != originHeight) {
            this.setContentHeight(initHeight);
            heightChanged = true;
        }
        if (scrollY != originScrollY) {
            post(new Runnable() {
                @Override
                public void run() {
                    materialScroll.scrollTo(0, scrollY);
                }
            });
            uiChanged = true;
        }
        // The delegate hears only about real changes, and never during reMeasure, where saveUi is
        // false.
        if (saveUi && (heightChanged || uiChanged)) {
            delegate.onUiChanged(initHeight, scrollY, false);
        }
    }


    /**
     * Only ever shrinks: a value at or below zero drops to minContentHeight, and a value not below
     * the current height is ignored, so for example 300 on a 500-high panel gives 300 while 600
     * leaves it at 500.
     */
    public void shrinkHeight(int shrinkHeight) {
        ViewGroup.LayoutParams params = materialScroll.getLayoutParams();
        if (shrinkHeight <= 0) {
            setContentHeight(0);
        } else {
            if (shrinkHeight < params.height) {
                setContentHeight(shrinkHeight);
            }
        }
    }

    private void setContentHeight(int height) {
        ViewGroup.LayoutParams params = materialScroll.getLayoutParams();
        // Every height set here is raised to at least minContentHeight, but only drag moves are
        // capped at maxContentHeight; the computed initial height is already at most that max.
        params.height = (height < minContentHeight) ? minContentHeight : height;
        materialScroll.setLayoutParams(params);
    }

    /**
     * Reads the requested layout height, not the measured one, so it reflects a change at once,
     * before layout runs.
     */
    private int contentHeight() {
        return materialScroll.getLayoutParams().height;
    }

    private int materialHeight() {
        return materialPanel.getMeasuredHeight();
    }

    private int draggerHeight() {
        return draggerContainer.getMeasuredHeight();
    }

    /**
     * Clamps the offset to the range from 0 to the hidden part of the material. For material 800
     * and content 500, a scroll of 350 reports 300; if the material is shorter than the content,
     * the bound is negative and 0 is reported.
     */
    private int scrollY() {
        int scroll = materialScroll.getScrollY();
        int otherHeight = materialHeight() - contentHeight();
        if (scroll > otherHeight) {
            scroll = otherHeight;
        }
        if (scroll < 0) {
            scroll = 0;
        }
        return scroll;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return thisTouchAllowed(ev);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isBeingDragged || thisTouchAllowed(ev)) {
            final int action = ev.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    measured = true;
                    if (!isBeingDragged) {
                        lastMotionY = ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!isBeingDragged) {
                        determineDrag(ev);
                    }
                    if (isBeingDragged) {
                        final float y = ev.getY();
                        final float deltaY = y - lastMotionY;
                        lastMotionY = y;
                        final float oldHeight = contentHeight();
                        // The delta is added directly, so dragging the handle down grows the
                        // panel.
                        float newHeight = oldHeight + deltaY;
                        if (newHeight < minContentHeight) {
                            newHeight = minContentHeight;
                        } else if (newHeight > maxContentHeight) {
                            newHeight = maxContentHeight;
                        }
                        final int roundHeight = Math.round(newHeight);
                        // Carries the rounding remainder into lastMotionY. For height 300 and
                        // delta 10.6, the new height is 311 and lastMotionY moves 0.4 ahead, so
                        // the next delta is measured from where the applied height already is.
                        lastMotionY += roundHeight - newHeight;
                        setContentHeight(roundHeight);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isBeingDragged) {
                        endDrag();
                        afterActionUp();
                    } else {
                        // A tap without a drag toggles between the edges and the default: near the
                        // minimum or the maximum, within TOLERATE, it restores computedInitHeight,
                        // and in between it only shows a hint toast.
                        if (contentHeight() <= minContentHeight + TOLERATE) {
                            stat.logMaterialClickAtTop(delegate.getStatPage());
                            //如果处于最小高度，则变成初始高度
                            setContentHeight(computedInitHeight);
                            afterActionUp();
                        } else if (contentHeight() >= maxContentHeight - TOLERATE) {
                            stat.logMaterialClickAtBtm(delegate.getStatPage());
                            //如果处于最大高度，则变成初始高度
                            setContentHeight(computedInitHeight);
                            afterActionUp();
                        } else {
                            stat.logMaterialClickAtMid(delegate.getStatPage());
                            UIUtils.toast("拖动试试~");
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (isBeingDragged) {
                        endDrag();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        return false;
    }

    private void determineDrag(MotionEvent ev) {
        final float y = ev.getY();
        final float deltaY = Math.abs(y - lastMotionY);
        // Integer division: with a slop of 16 px, a move of more than 4 px starts the drag.
        if (deltaY > touchSlop / 4) {
            startDrag();
            lastMotionY = y;
        }
    }

    /**
     * Records whether the drag began near the minimum, the maximum or in between, using the same
     * TOLERATE margins as taps.
     */
    private void startDrag() {
        isBeingDragged = true;
        if (contentHeight() <= minContentHeight + TOLERATE) {
            stat.logMaterialDragAtTop(delegate.getStatPage());
        } else if (contentHeight() >= maxContentHeight - TOLERATE) {
            stat.logMaterialDragAtBtm(delegate.getStatPage());
        } else {
            stat.logMaterialDragAtMid(delegate.getStatPage());
        }
    }

    private void endDrag() {
        isBeingDragged = false;
    }

    private void afterActionUp() {
        // Posted so the report runs after the height change has been laid out and scrollY has been
        // clamped by the scroll view.
        post(new Runnable() {
            @Override
            public void run() {
                delegate.onUiChanged(contentHeight(), scrollY(), true);
            }
        });
    }

    private boolean thisTouchAllowed(MotionEvent ev) {
        return touchInHandler(ev);
    }

    private int[] handlerLocation = new int[2];

    /**
     * Uses screen coordinates, so the test works regardless of where this view sits; the top edge
     * is widened by TOLERATE so a touch slightly above the handle still counts.
     */
    private boolean touchInHandler(MotionEvent ev) {
        materialDragger.getLocationOnScreen(handlerLocation);
        return ev.getRawX() >= handlerLocation[0] && ev.getRawX() <= handlerLocation[0] + materialDragger.getWidth()
                && ev.getRawY() >= handlerLocation[1] - TOLERATE
                && ev.getRawY() <= handlerLocation[1] + materialDragger.getHeight();
    }

    public void setDelegate(MaterialDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(this, R.color.bg_material);
        getThemePlugin().applyBackgroundDrawable(materialDragger, R.drawable.selector_dragger_material);
    }

    /**
     * Host side of the wrapper. It supplies the available and other heights, stores and returns
     * the last height and scroll, and names the page for statistics.
     */
    public abstract static class MaterialDelegate {

        public void delegate(MaterialWrapper view) {
            view.setDelegate(this);
        }

        public abstract int getContainerHeight();

        public abstract int getOtherHeight();

        /**
         * 获取之前的materialView高度和滚动位置
         */
        public abstract int[] getPrevUi();

        /**
         * The first argument is the scroll area's height; toSave is true after user actions and
         * settled scrolls, and false after the first automatic measure.
         */
        public abstract void onUiChanged(int containerHeight, int containerScrollY, boolean toSave);

        public abstract String getStatPage();

    }

    @Override
    public void adjustFontSize(int fontSize) {
        // Before the first render there is no panel, and the call is ignored.
        if (materialPanel != null) {
            materialPanel.adjustFontSize(fontSize);
        }
    }
}

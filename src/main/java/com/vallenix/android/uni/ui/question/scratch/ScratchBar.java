/*
 * Toolbar for a scratch area with back, clear, undo and redo buttons. Clear, undo and redo clicks
 * are first forwarded to a DraftListener and then logged twice through StatsTracker. One log is an
 * event name; the other is a draft action whose last label depends on the from value.
 * updateButtonStates enables the buttons from counts the caller passes in, and applyTheme sets the
 * bar colour and a background for each button.
 */
package com.vallenix.android.uni.ui.question.scratch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.ui.bar.NavigationBar;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.constant.UIConst;

import unnamed.BackClickListener;
import unnamed.StatsTracker;
import unnamed.Themeable;

public class ScratchBar extends FbLinearLayout implements Themeable {
    private TextView backView;
    private TextView emptyView;
    private TextView redoView;
    private TextView undoView;

    /**
     * Picks the analytics label: 1 or 2 logs "test", and any other value, including the default 0,
     * logs "exam".
     */
    private int from;

    /**
     * Each click handler calls it before any logging, so it must be set before the clear, undo or
     * redo buttons are pressed.
     */
    DraftListener draftListener;

    public ScratchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScratchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScratchBar(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_scratch_bar, this);
        Injector.inject(this, this);
        // Left padding matches the shared navigation bar default, and right padding uses the
        // normal margin constant.
        setPadding(NavigationBar.DEFAULT_PADDING, 0, UIConst.marginNormal, 0);
        backView = (TextView) findViewById(R.id.text_back);
        emptyView = (TextView) findViewById(R.id.text_empty);
        undoView = (TextView) findViewById(R.id.text_undo);
        redoView = (TextView) findViewById(R.id.text_redo);

        // Back uses the shared back action directly and is neither forwarded to the DraftListener
        // nor logged.
        backView.setOnClickListener(new BackClickListener(getContext()));

        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                draftListener.onClear();
                StatsTracker.getInstance().trackEvent(getContext(), "fb_question_draft_clear");
                if (from == 1 || from == 2) {
                    StatsTracker.getInstance().trackAction("draft", "clear", "test");
                } else {
                    StatsTracker.getInstance().trackAction("draft", "clear", "exam");
                }
            }
        });
        undoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                draftListener.onUndo();
                StatsTracker.getInstance().trackEvent(getContext(), "fb_question_draft_undo");
                if (from == 1 || from == 2) {
                    StatsTracker.getInstance().trackAction("draft", "undo", "test");
                } else {
                    StatsTracker.getInstance().trackAction("draft", "undo", "exam");
                }
            }
        });
        redoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                draftListener.onRedo();
                StatsTracker.getInstance().trackEvent(getContext(), "fb_question_draft_redo");
                if (from == 1 || from == 2) {
                    StatsTracker.getInstance().trackAction("draft", "redo", "test");
                } else {
                    StatsTracker.getInstance().trackAction("draft", "redo", "exam");
                }
            }
        });
    }

    /**
     * Example: with drawTimes 3, undoTimes 0 enables only redo. undoTimes 3 disables redo (3 < 3
     * is false) and enables undo, and it also enables clear unless scratchLock is set. The lock
     * affects clear alone.
     */
    public final void updateButtonStates(int drawTimes, int undoTimes, boolean scratchLock) {
        emptyView.setEnabled(undoTimes > 0 && !scratchLock);
        undoView.setEnabled(undoTimes > 0);
        redoView.setEnabled(undoTimes < drawTimes);
    }

    /**
     * Abstract class rather than interface, so callers subclass it; each method runs on its
     * button's click, before the matching StatsTracker calls.
     */
    public static abstract class DraftListener {
        public abstract void onClear();

        public abstract void onUndo();

        public abstract void onRedo();
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The background colour comes from a shared bar colour resource, and each button gets its
        // own selector drawable.
        getThemePlugin().applyBackgroundColor(this, com.easemob.helpdeskdemo.R.color.bg_bar);

        getThemePlugin().applyBackground((View) backView, R.drawable.selector_bar_item_close);
        getThemePlugin().applyBackground((View) emptyView, R.drawable.selector_bar_item_empty);
        getThemePlugin().applyBackground((View) undoView, R.drawable.selector_bar_item_undo);
        getThemePlugin().applyBackground((View) redoView, R.drawable.selector_bar_item_redo);
    }
}

/*
 * A horizontal tool bar for the scratch sheet. It inflates a back button and four other buttons
 * into itself: scroll-up, scroll-down, undo and redo. Each click on those four is forwarded to a
 * ScratchBarDelegate, which attaches itself through ScratchBarDelegate.delegate. The click
 * handlers call the delegate without a null check, so it must be installed before any of those
 * buttons is clicked. The owner reports its stroke history through renderUndoRedo to enable or
 * disable undo and redo.
 */
package com.vallenix.android.servant.ui.question.scratch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.constant.FbUIConst;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.ui.bar.NavigationBar;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.listener.OnBackClickListener;
import com.vallenix.android.servant.R;

public class ScratchBar extends FbLinearLayout implements IThemable {

    /**
     * Callback set implemented by the bar's owner; calling delegate(bar) installs this instance as
     * the receiver of the button clicks, replacing any earlier one.
     */
    public static abstract class ScratchBarDelegate {
        public void delegate(ScratchBar scratchBar) {
            scratchBar.delegate = this;
        }

        public abstract void onScrollUp();

        public abstract void onScrollDown();

        public abstract void onUndo();

        public abstract void onRedo();
    }

    private ScratchBarDelegate delegate;

    private TextView btnBack;
    private TextView btnScrollUp;
    private TextView btnScrollDown;
    private TextView btnUndo;
    private TextView btnRedo;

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

        // The layout's children are inflated into this view itself, so the findViewById lookups
        // below resolve against that layout.
        inflater.inflate(R.layout.view_scratch_bar, this);

        Injector.inject(this, this);

        setPadding(NavigationBar.DEFAULT_PADDING, 0, FbUIConst.PADDING_10DIP, 0);

        btnBack = (TextView) findViewById(R.id.text_back);
        btnScrollUp = (TextView) findViewById(R.id.text_scroll_up);
        btnScrollDown = (TextView) findViewById(R.id.text_scroll_down);
        btnUndo = (TextView) findViewById(R.id.text_undo);
        btnRedo = (TextView) findViewById(R.id.text_redo);

        // Back uses the shared back listener; the other four buttons only relay to the delegate.
        btnBack.setOnClickListener(new OnBackClickListener(getContext()));
        btnScrollUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onScrollUp();
            }
        });
        btnScrollDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onScrollDown();
            }
        });
        btnUndo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onUndo();
            }
        });
        btnRedo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onRedo();
            }
        });
    }

    /**
     * Undo is enabled while at least one stroke is shown, and redo while undone strokes remain
     * past nextStroke. For example, size 3 with nextStroke 1 enables both buttons, and size 3 with
     * nextStroke 3 enables only undo.
     */
    public void renderUndoRedo(int size, int nextStroke) {
        btnUndo.setEnabled(nextStroke > 0);
        btnRedo.setEnabled(nextStroke < size);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(this, R.color.bg_bar);
    }
}

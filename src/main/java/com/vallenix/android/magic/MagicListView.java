package com.vallenix.android.magic;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ListView;

import com.vallenix.android.common.ui.magic.IMagicView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's list view that its report and tree lists build on: a ListView that animates the
 * {@link IMagicView}s added to it (header rows) when they show, and again whenever they are rendered anew.
 */
public class MagicListView extends ListView {
    private final List<IMagicView> pending = new ArrayList<>();

    public MagicListView(Context context) {
        super(context);
    }

    public MagicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addMagic(IMagicView magic) {
        pending.add(magic);
    }

    /** Plays the magics whose views now show (after the list's content or position changed). */
    public void notifyScrollChanged() {
        Rect visible = new Rect();
        for (int i = pending.size() - 1; i >= 0; i--) {
            IMagicView magic = pending.get(i);
            if (magic.getView() != null && magic.getView().getLocalVisibleRect(visible)) {
                if (magic.needMagic()) {
                    magic.startMagic();
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        notifyScrollChanged();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyScrollChanged();
    }
}

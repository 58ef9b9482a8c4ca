package com.vallenix.android.common.ui.magic;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScrollMagic;

/**
 * A scroll view that plays the {@link ScrollMagic}s added to it, each once, when its view first shows
 * within the visible part (on layout and on every scroll).
 */
public class MagicScrollView extends ScrollView {
    private final List<ScrollMagic> pending = new ArrayList<>();

    public MagicScrollView(Context context) {
        super(context);
    }

    public MagicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addMagic(ScrollMagic magic) {
        pending.add(magic);
    }

    /** Animates {@code magic} in ({@link IMagicView#startMagic()}) once it shows, if it still waits to. */
    public void addMagic(final IMagicView magic) {
        addMagic(new ScrollMagic() {
            @Override
            public View getView() {
                return magic.getView();
            }

            @Override
            public void play() {
                if (magic.needMagic()) {
                    magic.startMagic();
                }
            }
        });
    }

    public void scrollToTop() {
        scrollTo(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        playVisible();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        playVisible();
    }

    private void playVisible() {
        Rect visible = new Rect();
        for (int i = pending.size() - 1; i >= 0; i--) {
            ScrollMagic magic = pending.get(i);
            if (magic.getView() != null && magic.getView().getLocalVisibleRect(visible)) {
                pending.remove(i);
                magic.play();
            }
        }
    }
}

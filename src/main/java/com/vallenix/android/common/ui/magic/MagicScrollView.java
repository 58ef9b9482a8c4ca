package com.vallenix.android.common.ui.magic;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A scroll view that animates its magic views in ({@link IMagicView#startMagic()}) as they are
 * scrolled into sight.
 */
public class MagicScrollView extends ScrollView {

    private final List<IMagicView> magics = new ArrayList<IMagicView>();

    public MagicScrollView(Context context) {
        super(context);
    }

    public MagicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Animates {@code magic} in once it is in sight (at once when it already is). */
    public void addMagic(IMagicView magic) {
        magics.add(magic);
        post(new Runnable() {
            @Override
            public void run() {
                startVisibleMagics();
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        startVisibleMagics();
    }

    private void startVisibleMagics() {
        Rect sight = new Rect();
        getDrawingRect(sight);
        Iterator<IMagicView> it = magics.iterator();
        while (it.hasNext()) {
            IMagicView magic = it.next();
            if (!magic.needMagic()) {
                it.remove();
                continue;
            }
            Rect rect = new Rect();
            magic.getView().getDrawingRect(rect);
            try {
                offsetDescendantRectToMyCoords(magic.getView(), rect);
            } catch (IllegalArgumentException e) {
                // not laid out inside this view yet: looked at again on the next scroll
                continue;
            }
            if (rect.top - magic.showMagicEarly() < sight.bottom && rect.bottom > sight.top) {
                magic.startMagic();
                it.remove();
            }
        }
    }
}

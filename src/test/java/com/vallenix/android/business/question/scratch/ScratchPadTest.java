package com.vallenix.android.business.question.scratch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.ti.PracticeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PathData;

/**
 * The scratch pad over a question: strokes drawn with one finger can be undone and redone,
 * and closing keeps them (undone ones too) for the next time the pad opens on that question.
 */
@RunWith(RobolectricTestRunner.class)
public class ScratchPadTest {

    @Test
    public void strokes_undoRedo_andKeptWhenClosed() {
        FbActivity page = Robolectric.buildActivity(FbActivity.class).setup().get();
        assertNull(ScratchFragment.ScratchStore.getInstance().load("q-7"));
        View pad = open(page);

        draw(pad, 100, 100);
        draw(pad, 400, 300);
        assertTrue(pad.findViewById(R.id.scratch_undo).isEnabled());
        assertFalse(pad.findViewById(R.id.scratch_redo).isEnabled());

        pad.findViewById(R.id.scratch_undo).performClick();
        assertTrue(pad.findViewById(R.id.scratch_redo).isEnabled());

        pad.findViewById(R.id.scratch_close).performClick();
        Pair<Pair<Integer, Integer>, Pair<PathData[], Integer>> saved = ScratchFragment.ScratchStore.getInstance().load("q-7");
        assertNotNull(saved);
        assertEquals(2, saved.second.first.length);
        assertEquals(1, (int) saved.second.second);
        assertEquals(100f, saved.second.first[0].getXs()[0], 0.01f);

        // Opened again on the same question: the undone stroke can be redone.
        FbActivity again = Robolectric.buildActivity(FbActivity.class).setup().get();
        View reopened = open(again);
        assertTrue(reopened.findViewById(R.id.scratch_undo).isEnabled());
        assertTrue(reopened.findViewById(R.id.scratch_redo).isEnabled());
    }

    private static View open(FbActivity page) {
        ScratchFragment.show(page.getSupportFragmentManager(), "q-7", android.R.id.content);
        PracticeSupport.idle();
        View root = page.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        PracticeSupport.idle();
        return page.getSupportFragmentManager().findFragmentByTag(ScratchFragment.class.getName()).requireView();
    }

    /** A one-finger stroke from (x, y) to the right and down. */
    private static void draw(View pad, float x, float y) {
        ViewGroup canvas = (ViewGroup) ((ViewGroup) pad.findViewById(R.id.scroll_scratch)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + i * 20, y + i * 15, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + 100, y + 75, 0));
    }
}

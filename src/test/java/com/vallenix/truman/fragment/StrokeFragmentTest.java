package com.vallenix.truman.fragment;

import static org.junit.Assert.assertSame;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.truman.data.Stroke;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Strokes given to the fragment before its view exists are drawn once the view is there. */
@RunWith(RobolectricTestRunner.class)
public class StrokeFragmentTest {

    @Test
    public void strokesSetBeforeTheView_reachTheStrokeView() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        StrokeFragment fragment = StrokeFragment.newInstance(1, 2, 3, 4);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        List<Stroke> strokes = new ArrayList<>();
        strokes.add(new Stroke());
        fragment.setStrokes(strokes);

        controller.start().resume().visible();
        assertSame(strokes, ReflectionHelpers.getField(fragment.strokeView, "strokes"));
    }
}

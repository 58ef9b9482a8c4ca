package com.vallenix.android.module.video.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.module.video.data.Stroke;

import java.util.ArrayList;
import java.util.List;

/** The teacher's strokes over the slide shown: the page's stored strokes and those drawn since. */
public class StrokeView extends View {

    private final List<Stroke> strokes = new ArrayList<>();

    public StrokeView(Context context) {
        super(context);
    }

    public StrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokes(List<Stroke> strokes) {
        this.strokes.clear();
        this.strokes.addAll(strokes);
        invalidate();
    }

    public void addStroke(Stroke stroke) {
        strokes.add(stroke);
        invalidate();
    }

    public void clear() {
        strokes.clear();
        invalidate();
    }

    public List<Stroke> getStrokes() {
        return strokes;
    }
}

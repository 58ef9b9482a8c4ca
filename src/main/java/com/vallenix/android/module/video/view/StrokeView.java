package com.vallenix.android.module.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.module.video.data.Stroke;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer over the slides that holds the teacher's strokes of the current page. The stroke data
 * carries no points yet (module.video.data.Stroke), so it draws none.
 */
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
        if (strokes != null) {
            this.strokes.addAll(strokes);
        }
    }

    public void addStroke(Stroke stroke) {
        strokes.add(stroke);
    }

    public void clearStrokes() {
        strokes.clear();
    }
}

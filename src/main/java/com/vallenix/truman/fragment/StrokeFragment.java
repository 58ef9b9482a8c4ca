/*
 * Holds one page's strokes for a StrokeView. It reads its page index from the arguments built by
 * newInstance and passes the stroke list to the view. When setStrokes is called before the view
 * exists, the list is only stored and afterViewsInflate hands it over. The list must be set after
 * onCreate, because onCreate replaces it with a new empty list.
 */
package com.vallenix.truman.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.servant.R;
import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.truman.data.Stroke;
import com.vallenix.truman.ui.StrokeView;

import java.util.ArrayList;
import java.util.List;

public class StrokeFragment extends BaseFragment {

    @ViewId(R.id.stroke_view)
    public StrokeView strokeView;

    public int pageIndex;

    public List<Stroke> strokes;

    /**
     * Packs the room, keynote, page and stroke ids into the arguments. onCreate keeps only
     * pageIndex in a field.
     */
    public static StrokeFragment newInstance(long roomId, int keynoteId, int pageIndex, long strokeId) {
        StrokeFragment fragment = new StrokeFragment();
        Bundle args = new Bundle();
        args.putLong("roomId", roomId);
        args.putInt("keynoteId", keynoteId);
        args.putInt("pageIndex", pageIndex);
        args.putLong("strokeId", strokeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getLong("roomId");
            getArguments().getInt("keynoteId");
            pageIndex = getArguments().getInt("pageIndex");
            getArguments().getLong("strokeId");
        }
        // Gives the view an empty list to draw when no strokes have been set. Any list set before
        // onCreate is replaced here.
        strokes = new ArrayList<>();
    }

    public final void setStrokes(List<Stroke> strokes) {
        this.strokes = strokes;
        // The view is null until inflation. Strokes set before that are applied in
        // afterViewsInflate, and later calls redraw at once.
        if (this.strokeView != null) {
            this.strokeView.setStrokes(this.strokes);
            this.strokeView.invalidate();
        }
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();
        // Hands over the current list but does not invalidate, so the view's first draw shows it.
        this.strokeView.setStrokes(this.strokes);
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stroke, container, false);
    }
}

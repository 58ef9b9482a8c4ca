package com.vallenix.android.module.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.vallenix.android.module.video.data.Stroke;
import com.vallenix.android.module.video.view.StrokeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The strokes over the keynote page shown: the room's strokes are kept by page as they come, and
 * the page's are drawn when it is shown ({@link #loadStrokes}).
 */
public class StrokeFragment extends Fragment {
    private final Map<Integer, List<Stroke>> pageStrokes = new HashMap<>();
    private StrokeView strokeView;
    private long roomId;
    private int keynoteId;
    private int pageIndex;

    public static StrokeFragment newInstance(long roomId, int keynoteId, int pageIndex, long strokeId) {
        StrokeFragment fragment = new StrokeFragment();
        Bundle args = new Bundle();
        args.putLong("roomId", roomId);
        args.putInt("keynoteId", keynoteId);
        args.putInt("pageIndex", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            roomId = args.getLong("roomId");
            keynoteId = args.getInt("keynoteId");
            pageIndex = args.getInt("pageIndex");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        strokeView = new StrokeView(inflater.getContext());
        return strokeView;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void addStroke(Stroke stroke) {
        List<Stroke> strokes = pageStrokes.get(stroke.getPageIndex());
        if (strokes == null) {
            strokes = new ArrayList<>();
            pageStrokes.put(stroke.getPageIndex(), strokes);
        }
        strokes.add(stroke);
        if (strokeView != null && stroke.getPageIndex() == pageIndex) {
            strokeView.addStroke(stroke);
            strokeView.invalidate();
        }
    }

    public void clearStrokes() {
        pageStrokes.remove(pageIndex);
        if (strokeView != null) {
            strokeView.clearStrokes();
            strokeView.invalidate();
        }
    }

    /** Shows the strokes kept for the keynote's page; another keynote starts with none. */
    public void loadStrokes(int keynoteId, int pageIndex, long latestStrokeId) {
        if (keynoteId != this.keynoteId) {
            pageStrokes.clear();
            this.keynoteId = keynoteId;
        }
        this.pageIndex = pageIndex;
        if (strokeView != null) {
            strokeView.setStrokes(pageStrokes.get(pageIndex));
            strokeView.invalidate();
        }
    }
}

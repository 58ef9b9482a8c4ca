package com.vallenix.truman.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.vallenix.android.servant.R;

/**
 * The search box at the head of the user's lectures: a tap on it opens the search of them.
 */
public class LectureSearchBox extends FrameLayout {

    private final View searchView;

    public LectureSearchBox(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lecture_search_box, this, true);
        searchView = findViewById(R.id.lecture_search_box);
    }

    public View getSearchView() {
        return searchView;
    }
}

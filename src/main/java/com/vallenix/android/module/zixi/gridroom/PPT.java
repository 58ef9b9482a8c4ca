package com.vallenix.android.module.zixi.gridroom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.vallenix.android.business.ke.data.Episode;

/**
 * The teacher's cell's slides: the keynote the teacher opened, else the episode's recorded slides,
 * on the current page. No slide document can be rendered here, so it names the slides and the page.
 */
public class PPT extends AppCompatTextView {

    private String slides = "";
    private int page;

    public PPT(Context context) {
        super(context);
    }

    public PPT(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The episode's recorded slides. */
    public void setEpisode(Episode episode) {
        slides = episode.getTitle();
        render();
    }

    /** The keynote the teacher opened. */
    public void loadPpt(String ppt) {
        slides = ppt;
        render();
    }

    public void showPage(int page) {
        this.page = page;
        render();
    }

    private void render() {
        setText(String.format("%s  %d", slides, page + 1));
    }
}

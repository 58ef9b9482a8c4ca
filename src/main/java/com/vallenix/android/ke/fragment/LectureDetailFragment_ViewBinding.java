package com.vallenix.android.ke.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ke.R;
import com.vallenix.android.webview.FbWebView;

import unnamed.ViewFinder;

public class LectureDetailFragment_ViewBinding implements Unbinder {
    private LectureDetailFragment target;

    public LectureDetailFragment_ViewBinding(LectureDetailFragment target, View source) {
        this.target = target;

        target.tabDescText = ViewFinder.findRequiredViewAsType(source, R.id.tabDescText, "field 'tabDescText'", TextView.class);
        target.tabDescDivider = ViewFinder.findRequiredView(source, R.id.tabDescDivider, "field 'tabDescDivider'");
        target.tabEpisodeText = ViewFinder.findRequiredViewAsType(source, R.id.tabEpisodeText, "field 'tabEpisodeText'", TextView.class);
        target.tabEpisodeDivider = ViewFinder.findRequiredView(source, R.id.tabEpisodeDivider, "field 'tabEpisodeDivider'");
        target.tabTeacherText = ViewFinder.findRequiredViewAsType(source, R.id.tabTeacherText, "field 'tabTeacherText'", TextView.class);
        target.tabTeacherDivider = ViewFinder.findRequiredView(source, R.id.tabTeacherDivider, "field 'tabTeacherDivider'");
        target.tabDescView = ViewFinder.findRequiredView(source, R.id.tabDesc, "field 'tabDescView'");
        target.tabEpisodeView = ViewFinder.findRequiredView(source, R.id.tabEpisode, "field 'tabEpisodeView'");
        target.tabTeacherView = ViewFinder.findRequiredView(source, R.id.tabTeacher, "field 'tabTeacherView'");
        target.descContentView = ViewFinder.findRequiredViewAsType(source, R.id.contentDesc, "field 'descContentView'", FbWebView.class);
        target.episodeContentView = ViewFinder.findRequiredViewAsType(source, R.id.contentEpisode, "field 'episodeContentView'", ListView.class);
        target.teacherContentView = ViewFinder.findRequiredViewAsType(source, R.id.contentTeacher, "field 'teacherContentView'", ListView.class);
    }
}

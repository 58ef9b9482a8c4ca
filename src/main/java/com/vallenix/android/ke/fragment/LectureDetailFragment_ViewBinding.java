/*
 * Copies the fragment's twelve views out of an inflated layout into its package-visible fields by
 * id, and clears them all again in unbind. The constructor must run on the fragment's root view
 * before any of those fields is read. After unbind the fields are null, which is why delayed work
 * in the fragment checks for null before touching a view.
 */
package com.vallenix.android.ke.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ke.R;
import com.vallenix.android.webview.FbWebView;

import butterknife.internal.Utils;

public class LectureDetailFragment_ViewBinding implements Unbinder {
    private LectureDetailFragment target;

    public LectureDetailFragment_ViewBinding(LectureDetailFragment target, View source) {
        this.target = target;

        // A missing id makes findRequiredView throw an exception naming the field description. The
        // AsType variant also checks that the found view is of the given class.
        target.tabDescText = Utils.findRequiredViewAsType(source, R.id.tabDescText, "field 'tabDescText'", TextView.class);
        target.tabDescDivider = Utils.findRequiredView(source, R.id.tabDescDivider, "field 'tabDescDivider'");
        target.tabEpisodeText = Utils.findRequiredViewAsType(source, R.id.tabEpisodeText, "field 'tabEpisodeText'", TextView.class);
        target.tabEpisodeDivider = Utils.findRequiredView(source, R.id.tabEpisodeDivider, "field 'tabEpisodeDivider'");
        target.tabTeacherText = Utils.findRequiredViewAsType(source, R.id.tabTeacherText, "field 'tabTeacherText'", TextView.class);
        target.tabTeacherDivider = Utils.findRequiredView(source, R.id.tabTeacherDivider, "field 'tabTeacherDivider'");
        target.tabDescView = Utils.findRequiredView(source, R.id.tabDesc, "field 'tabDescView'");
        target.tabEpisodeView = Utils.findRequiredView(source, R.id.tabEpisode, "field 'tabEpisodeView'");
        target.tabTeacherView = Utils.findRequiredView(source, R.id.tabTeacher, "field 'tabTeacherView'");
        target.descContentView = Utils.findRequiredViewAsType(source, R.id.contentDesc, "field 'descContentView'", FbWebView.class);
        target.episodeContentView = Utils.findRequiredViewAsType(source, R.id.contentEpisode, "field 'episodeContentView'", ListView.class);
        target.teacherContentView = Utils.findRequiredViewAsType(source, R.id.contentTeacher, "field 'teacherContentView'", ListView.class);
    }

    @Override
    public void unbind() {
        // The target reference is cleared first and then every bound field, so neither the binding
        // nor the fragment keeps the old views.
        LectureDetailFragment target = this.target;
        this.target = null;

        target.tabDescText = null;
        target.tabDescDivider = null;
        target.tabEpisodeText = null;
        target.tabEpisodeDivider = null;
        target.tabTeacherText = null;
        target.tabTeacherDivider = null;
        target.tabDescView = null;
        target.tabEpisodeView = null;
        target.tabTeacherView = null;
        target.descContentView = null;
        target.episodeContentView = null;
        target.teacherContentView = null;
    }
}

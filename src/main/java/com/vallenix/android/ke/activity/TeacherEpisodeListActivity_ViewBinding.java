/*
 * Butter Knife binding for TeacherEpisodeListActivity. It finds the title bar, the main container
 * and the episode list by id in the root view and assigns them to the activity's fields; unbind
 * only clears the stored activity reference.
 */
package com.vallenix.android.ke.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.ke.R;

import butterknife.internal.Utils;

public class TeacherEpisodeListActivity_ViewBinding implements Unbinder {

    private TeacherEpisodeListActivity target;

    public TeacherEpisodeListActivity_ViewBinding(TeacherEpisodeListActivity target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", ViewGroup.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.episode_list, "field 'listView'", ListViewWithLoadMore.class);
    }

    @Override
    public void unbind() {
        this.target = null;
    }
}

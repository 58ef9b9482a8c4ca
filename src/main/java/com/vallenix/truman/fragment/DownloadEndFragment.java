package com.vallenix.truman.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vallenix.android.business.ke.data.Episode;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadManager;

/**
 * The downloads tab of finished episodes: the titles of the course's downloaded episodes, the latest
 * first. The tree has no class under this name: this is its plainest form.
 */
public class DownloadEndFragment extends BaseFragment {
    /** The one course of the older lecture screens. */
    static final String COURSE = "gwy";

    private ListView listView;

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        return listView;
    }

    @Override
    public void onStart() {
        super.onStart();
        List<String> titles = new ArrayList<>();
        for (Episode episode : load()) {
            titles.add(episode.getTitle());
        }
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles));
    }

    /** The episodes the tab lists. */
    protected List<Episode> load() {
        return DownloadManager.getInstance().getDownloaded(COURSE);
    }
}

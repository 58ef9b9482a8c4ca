package com.vallenix.truman.fragment;

import com.vallenix.android.business.ke.data.Episode;

import java.util.List;

import unnamed.DownloadManager;

/**
 * The downloads tab of episodes still downloading (waiting, running, paused or failed). The tree has
 * no class under this name: this is its plainest form.
 */
public class DownloadActiveFragment extends DownloadEndFragment {

    @Override
    protected List<Episode> load() {
        return DownloadManager.getInstance().getUnfinished(COURSE);
    }
}

package com.vallenix.android.business.ke.data;

import com.vallenix.android.common.data.BaseData;

/** A node of a course's tree that is one episode. */
public class EpisodeNode extends BaseData {
    private Episode episode;

    public Episode getEpisode() {
        return episode;
    }
}

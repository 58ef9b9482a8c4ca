package com.vallenix.android.ke.data;

import com.vallenix.android.business.ke.data.Episode;

/**
 * An episode of the favourites list: the episode, the course it belongs to (kePrefix, from the
 * server) and whether it is ticked in the list's editing mode.
 */
public class SelectableEpisode extends Episode {

    public String kePrefix;

    /** Ticked in editing mode; kept on the screen only, never sent. */
    public transient boolean selected;
}

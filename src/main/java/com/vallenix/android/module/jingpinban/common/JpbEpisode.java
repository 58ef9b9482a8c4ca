/*
 * Episode subtype whose only addition is a read-only kePrefix string.
 */
package com.vallenix.android.module.jingpinban.common;

import com.vallenix.android.business.ke.data.Episode;

public class JpbEpisode extends Episode {
    private String kePrefix;

    public String getKePrefix() {
        return kePrefix;
    }
}

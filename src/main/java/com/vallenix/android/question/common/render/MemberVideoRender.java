package com.vallenix.android.question.common.render;

import unnamed.MediaMetaUtils;
import unnamed.StringUtils;

/** The member video under a solution. */
public final class MemberVideoRender {

    /** The formats a solution's video plays inline: those with an address. */
    public static final MediaMetaUtils.Filter MEDIA_META_FILTER = meta -> StringUtils.isNotEmpty(meta.getUrl());

    private MemberVideoRender() {
    }
}

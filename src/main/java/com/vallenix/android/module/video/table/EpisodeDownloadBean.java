package com.vallenix.android.module.video.table;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.MediaMeta;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import unnamed.JsonUtils;

/**
 * A downloaded episode of a lecture course, read as the newer players read it: the row of the
 * download table ({@code truman.table.EpisodeDownloadBean} writes it), its episode and the media
 * file's meta as the lecture course's classes.
 */
@DatabaseTable(tableName = "episode_download")
public class EpisodeDownloadBean {
    @DatabaseField(id = true)
    private String _id;
    @DatabaseField(uniqueIndexName = "uid_episodeId")
    private long episodeId;
    @DatabaseField(columnName = "course_set")
    private String courseSet;
    @DatabaseField
    private int status;
    @DatabaseField
    private String detail;
    @DatabaseField
    private String meta;
    @DatabaseField(uniqueIndexName = "uid_episodeId")
    private int uid;

    public long getEpisodeId() {
        return episodeId;
    }

    public String getCourseSet() {
        return courseSet;
    }

    public int getStatus() {
        return status;
    }

    public Episode getEpisodeDetailObj() {
        return JsonUtils.fromJson(detail, Episode.class);
    }

    public MediaMeta getMediaEpisodeMetaObj() {
        return JsonUtils.fromJson(meta, MediaMeta.class);
    }
}

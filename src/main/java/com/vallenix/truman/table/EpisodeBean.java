package com.vallenix.truman.table;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.vallenix.truman.data.Episode;
import com.vallenix.truman.datasource.DbHelper;

/** An episode kept by id (its JSON), so downloaded material can be named without the server. */
@DatabaseTable(tableName = "episode")
public class EpisodeBean {
    @DatabaseField(id = true)
    private int id;
    @DatabaseField(dataType = DataType.LONG_STRING)
    private String detail;

    public EpisodeBean() {
    }

    public EpisodeBean(Episode episode) {
        this.id = (int) episode.getId();
        this.detail = DbHelper.encode(episode);
    }

    public Episode getEpisode() {
        return detail == null ? null : DbHelper.decode(detail, Episode.class);
    }
}

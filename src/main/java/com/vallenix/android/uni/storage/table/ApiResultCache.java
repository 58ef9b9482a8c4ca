package com.vallenix.android.uni.storage.table;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/** An api's last answer kept by ApiCacheLogic: its key (the user's id joined for per-user answers), content and when it came. */
@DatabaseTable(tableName = "api_result_cache")
public class ApiResultCache {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(unique = true)
    private String key;
    @DatabaseField(dataType = DataType.LONG_STRING)
    private String content;
    @DatabaseField
    private Date mtime;

    /** The key of {@code key} for user {@code uid}. */
    public static String composeKey(String key, int uid) {
        return key + "_" + uid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMtime(Date mtime) {
        this.mtime = mtime;
    }
}

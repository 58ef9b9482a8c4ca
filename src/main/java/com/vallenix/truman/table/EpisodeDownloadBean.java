/*
 * An ORMLite row for one user's download of one episode, stored in the episode_download table. Its
 * primary key is the string uid + "_" + episodeId, rebuilt whenever setUid or setEpisodeId runs.
 * The episode detail, episode meta and keynote meta are stored as JSON strings. Their object
 * getters parse the JSON on first use and cache the result in fields that are not persisted. Some
 * setters write both the JSON and the cached object, and others write only one of the two.
 */
package com.vallenix.truman.table;

import com.vallenix.truman.data.Episode;
import com.vallenix.truman.data.EpisodeMeta;
import com.vallenix.truman.data.KeynoteMeta;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

import unnamed.JsonUtils;

@DatabaseTable(tableName = "episode_download")
public class EpisodeDownloadBean {
    /**
     * Column names for building queries; course_set matches the explicit columnName on courseSet,
     * the rest match their field names.
     */
    public static final String COLUMN_KEY_ID = "_id";
    public static final String COLUMN_KEY_EPISODE_ID = "episodeId";
    public static final String COLUMN_KEY_COURSE_SET = "course_set";
    public static final String COLUMN_KEY_STATUS = "status";
    public static final String COLUMN_KEY_CTIME = "ctime";
    public static final String COLUMN_KEY_UID = "uid";

    /**
     * Values for the status column; the idle value 99 lies outside the 0 to 3 run used by the
     * other states.
     */
    public static final int STATUS_PAUSE = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_END = 2;
    public static final int STATUS_WAIT = 3;
    public static final int STATUS_IDLE = 99;

    /**
     * Primary key in the form uid_episodeId, for example uid 7 and episode 1234 give "7_1234"; it
     * is composed only by setUid, setEpisodeId or an explicit set_id.
     */
    @DatabaseField(id = true)
    private String _id;
    /**
     * Shares the uid_episodeId unique index with uid, so the database rejects a second row for the
     * same user and episode.
     */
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
    @DatabaseField
    private Date ctime;
    @DatabaseField
    @Deprecated
    private String keynoteMeta;

    /**
     * Stored as an int flag: the boolean setter writes 1 or 0, and isForceNotWifi treats any
     * nonzero value as true.
     */
    @DatabaseField
    private int forceNotWifi;

    @DatabaseField(uniqueIndexName = "uid_episodeId")
    private int uid;
    /**
     * Read as true by isDownloadUserInfo only when it is exactly 1.
     */
    @DatabaseField
    private int isDownloadUserinfo;
    @DatabaseField
    private String from;

    private Episode episodeInfo;
    private EpisodeMeta metaInfo;
    private KeynoteMeta keynoteMetaInfo;

    public EpisodeDownloadBean() {


    }

    /**
     * Fields are assigned directly, so uid stays 0 and _id stays null until setUid, setEpisodeId
     * or set_id is called.
     */
    public EpisodeDownloadBean(long episodeId, String courseSet, int status, String detail, String meta, Date ctime) {
        super();
        this.episodeId = episodeId;
        this.status = status;
        this.detail = detail;
        this.meta = meta;
        this.ctime = ctime;
        this.courseSet = courseSet;
    }

    /**
     * Only the JSON column changes here; setEpisodeInfo also replaces the cached object that
     * getEpisodeDetailObj returns.
     */
    public void setDetail(Episode episodeBean) {
        detail = JsonUtils.toJson(episodeBean);
    }

    /**
     * Parses detail only while no object is cached; later calls return that same instance until
     * setEpisodeInfo replaces it.
     */
    public Episode getEpisodeDetailObj() {
        if (episodeInfo == null) {
            episodeInfo = JsonUtils.fromJson(detail, Episode.class);
        }
        return episodeInfo;
    }

    public void setEpisodeInfo(Episode episodeInfo) {
        this.episodeInfo = episodeInfo;
        detail = JsonUtils.toJson(episodeInfo);
    }

    /**
     * Writes the JSON column and the cached object together, so getMetaObj returns metaBean
     * without parsing.
     */
    public void setMeta(EpisodeMeta metaBean) {
        meta = JsonUtils.toJson(metaBean);
        metaInfo = metaBean;
    }

    public EpisodeMeta getMetaObj() {
        if (metaInfo == null) {
            metaInfo = JsonUtils.fromJson(meta, EpisodeMeta.class);
        }
        return metaInfo;
    }

    /**
     * Only the cached object changes here; the meta column keeps its previous JSON.
     */
    public void setMetaInfo(EpisodeMeta metaInfo) {
        this.metaInfo = metaInfo;
    }

    public long getEpisodeId() {
        return episodeId;
    }

    /**
     * Recomposes _id from the current uid, so the key follows both parts whichever setter runs
     * last.
     */
    public void setEpisodeId(long episodeId) {
        this.episodeId = episodeId;
        composeUniqueId();
    }

    public String getCourseSet() {
        return courseSet;
    }

    public void setCourseSet(String courseSet) {
        this.courseSet = courseSet;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public Date getCtime() {
        return ctime;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public String getKeynoteMeta() {
        return keynoteMeta;
    }

    public void setKeynoteMeta(String keynoteMeta) {
        this.keynoteMeta = keynoteMeta;
    }

    public int getForceNotWifi() {
        return forceNotWifi;
    }

    public void setForceNotWifi(int forceNotWifi) {
        this.forceNotWifi = forceNotWifi;
    }

    /**
     * Maps true to 1 and false to 0 through the int setter.
     */
    public void setForceNotWifi(boolean forceNotWifi) {
        this.setForceNotWifi(forceNotWifi ? 1 : 0);
    }

    public boolean isForceNotWifi() {
        return forceNotWifi != 0;
    }

    @Deprecated
    public KeynoteMeta getKeynoteMetaInfo() {
        // Parses keynoteMeta on first use, in the same way as the other lazy getters.
        if (keynoteMetaInfo == null) {
            keynoteMetaInfo = JsonUtils.fromJson(keynoteMeta, KeynoteMeta.class);
        }
        return keynoteMetaInfo;
    }

    public void setKeynoteMetaInfo(KeynoteMeta keynoteMetaInfo) {
        this.keynoteMetaInfo = keynoteMetaInfo;
        keynoteMeta = JsonUtils.toJson(keynoteMetaInfo);
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
        composeUniqueId();
    }

    public int getIsDownloadUserinfo() {
        return isDownloadUserinfo;
    }

    public void setIsDownloadUserinfo(int isDownloadUserinfo) {
        this.isDownloadUserinfo = isDownloadUserinfo;
    }

    /**
     * Only the value 1 counts here, unlike isForceNotWifi, which accepts any nonzero value.
     */
    public boolean isDownloadUserInfo() {
        return isDownloadUserinfo == 1;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    private void composeUniqueId() {
        _id = composeUniqueId(uid, episodeId);
    }

    /**
     * Static, so callers can build the key for a lookup without an instance; uid 3 and episode 42
     * give "3_42".
     */
    public static String composeUniqueId(int uid, long episodeId) {
        return uid + "_" + episodeId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}

/*
 * ORMLite entity for the "download_pdf" table, keyed by the PDF id, with the DownloadPaperPdf
 * serialized as JSON in data and the course prefix kept in the "course_set" column. setDownloadPdf
 * fills id and data together, and getDownloadPdf parses data back.
 */
package com.vallenix.android.uni.feature.download;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import unnamed.GsonHelper;

@DatabaseTable(tableName = "download_pdf")
public class DownloadPdfBean {

    /**
     * This is the ORMLite primary key, so no two rows in the table share an id.
     */
    @DatabaseField(id = true)
    protected long id;

    /**
     * json format
     */
    @DatabaseField
    protected String data;

    public static final String COLUMN_KEY_COURSE_SET = "course_set";

    @DatabaseField(columnName = COLUMN_KEY_COURSE_SET)
    protected String coursePrefix;

    /**
     * Names the primary key column for queries; it matches the field name id, which sets no
     * columnName of its own.
     */
    public static final String COLUMN_KEY_ID = "id";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCoursePrefix() {
        return coursePrefix;
    }

    public void setCoursePrefix(String coursePrefix) {
        this.coursePrefix = coursePrefix;
    }

    public void setDownloadPdf(DownloadPaperPdf paperPdf) {
        this.id = paperPdf.getId();
        this.data = GsonHelper.toJson(paperPdf);
    }

    public DownloadPaperPdf getDownloadPdf() {
        // Gson returns null here when data is null.
        return GsonHelper.getGson().fromJson(data, DownloadPaperPdf.class);
    }
}

/*
 * Stores a downloaded paper PDF as an ORMLite row in the "paper_pdf" table, adding a paper id
 * column to the inherited id, JSON data and course prefix columns. setPaperPdf and getPaperPdf
 * convert a DownloadPaperPdf to and from that JSON.
 */
package com.vallenix.android.uni.feature.download;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import unnamed.GsonHelper;

@DatabaseTable(tableName = "paper_pdf")
public class DownloadPaperPdfBean extends DownloadPdfBean {

    public static final String COLUMN_KEY_PAPER_ID = "paper_id";

    @DatabaseField(columnName = COLUMN_KEY_PAPER_ID)
    private long paperId;

    public long getPaperId() {
        return paperId;
    }

    public void setPaperId(long key) {
        this.paperId = key;
    }

    public void setPaperPdf(DownloadPaperPdf paperPdf) {
        // The row id is taken from the PDF's own id, so two PDFs with the same id map to one row.
        this.id = paperPdf.getId();
        this.data = GsonHelper.toJson(paperPdf);
    }

    public DownloadPaperPdf getPaperPdf() {
        return GsonHelper.getGson().fromJson(data, DownloadPaperPdf.class);
    }
}

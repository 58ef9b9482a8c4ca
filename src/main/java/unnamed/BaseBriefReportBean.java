package unnamed;

import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.vallenix.android.gwy.mkds.data.BriefReport;

/**
 * A cached mock-exam report brief (one ORMLite row): its key and the brief as JSON. The tables of
 * the mock exam and the forecast exam subclass it, each with its own table name.
 */
public class BaseBriefReportBean {
    private static final Gson GSON = new Gson();

    @DatabaseField(id = true, columnName = "key")
    private String key;

    @DatabaseField(columnName = "value")
    private String value;

    /** For ORMLite, which builds rows through the no-argument constructor. */
    public BaseBriefReportBean() {
    }

    public BaseBriefReportBean(String key, BriefReport briefReport) {
        this.key = key;
        this.value = briefReport == null ? null : GSON.toJson(briefReport);
    }

    public String getKey() {
        return key;
    }

    /** The brief kept in this row, or null when there is none. */
    public BriefReport getBriefReport() {
        return value == null ? null : GSON.fromJson(value, BriefReport.class);
    }
}

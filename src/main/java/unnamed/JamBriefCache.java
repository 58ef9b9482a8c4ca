package unnamed;

import com.vallenix.android.gwy.mkds.data.BriefReport;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's handed-in mock exams (their briefs) as last fetched, with the user version they were
 * fetched at (-1 before any) and the label version of the running jams then. Held for the process.
 */
public class JamBriefCache {

    private static final JamBriefCache INSTANCE = new JamBriefCache();

    private List<BriefReport> reports = new ArrayList<>();
    private long userVersion = -1;
    private long labelVersion;

    public static JamBriefCache getInstance() {
        return INSTANCE;
    }

    public synchronized List<BriefReport> getReports() {
        return reports;
    }

    public synchronized long getUserVersion() {
        return userVersion;
    }

    public synchronized void update(List<BriefReport> reports, long userVersion, long labelVersion) {
        this.reports = reports == null ? new ArrayList<BriefReport>() : reports;
        this.userVersion = userVersion;
        this.labelVersion = labelVersion;
    }
}

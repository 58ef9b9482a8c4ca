package unnamed;

import com.vallenix.android.log.logback.ExternalMarker;

/** The log markers of the smart pen's records. */
public final class SmartPenLogTags {
    public static final ExternalMarker TAG = ExternalMarker.create("smartpen");
    public static final ExternalMarker TAG_POINTS = ExternalMarker.create("smartpen_points");

    private SmartPenLogTags() {
    }
}

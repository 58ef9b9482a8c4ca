package unnamed;

import java.util.Locale;

/** The user's seat in an offline class: where it is read, and the page where it is chosen. */
public class SeatHelper {

    public static SchoolLectureApi api() {
        return SchoolLectureApi.getInstance();
    }

    public static RouteRequest buildSeatSelectRoute(long offlineClassId) {
        return new RouteRequest.RouteRequestBuilder()
                .path(String.format(Locale.CHINESE, "/offline/school/class/%d/seat/select", offlineClassId))
                .build();
    }
}

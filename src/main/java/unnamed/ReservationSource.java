/*
 * Contract for objects with ids and a settable status: implementers must supply getIds and
 * setStatus, the other getters default to 0 or null, and updateState passes this object to
 * ReservationSourceHelper.
 */
package unnamed;

import java.util.List;

public interface ReservationSource {

    default int getCount() {
        return 0;
    }

    default String getName() {
        return null;
    }

    default int getStatus() {
        return 0;
    }

    default String getTiCourse() {
        return null;
    }

    List<Long> getIds();

    void setStatus(int status);

    default void updateState(boolean selected, long givenClassId) {
        ReservationSourceHelper.updateState(this, selected, givenClassId);
    }
}

package unnamed;

import java.util.List;

public interface ReservationSource {

    int getCount();

    String getName();

    List<Long> getIds();

    void setStatus(int status);

    /**
     * The selection state arrives together with the class id it applies to.
     */
    void updateState(boolean selected, long givenClassId);
}

package unnamed;

/** Hands a reservation's new state to the screen that shows it: 1 reserved, 0 not. */
public final class ReservationSourceHelper {

    private ReservationSourceHelper() {
    }

    public static void updateState(ReservationSource source, boolean reserved, long time) {
        source.setStatus(reserved ? 1 : 0);
    }
}

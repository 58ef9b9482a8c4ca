package unnamed;

/** Statistics of the prime manual review's purchases list. */
public final class PrimeManualHistoryEvents {
    private PrimeManualHistoryEvents() {
    }

    /** A purchase in the list was opened. */
    public static void onItemClick() {
        EventLogger.logEvent("prime_manual_history_click");
    }
}

package unnamed;

/** A screen of the casting that closes when the TV is let go. */
public interface DlnaPage {
    void finish();
}

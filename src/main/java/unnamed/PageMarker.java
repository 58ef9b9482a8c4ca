package unnamed;

/** A fragment that is one page of a screen; it hears when its page comes to the front again. */
public interface PageMarker {

    void onResumeFragment();
}

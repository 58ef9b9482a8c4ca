package unnamed;

import com.vallenix.android.paging2.LoadType;

/** What a paged list's load is doing, told to its {@link PagingConfig.Listener}. */
public class PagingEvent {

    private final LoadType loadType;

    PagingEvent(LoadType loadType) {
        this.loadType = loadType;
    }

    /** The first page (also on refresh) or the next one. */
    public LoadType getLoadType() {
        return loadType;
    }

    /** A load began. */
    public static class Start extends PagingEvent {
        Start(LoadType loadType) {
            super(loadType);
        }
    }

    /** The first page came back with nothing in it. */
    public static class Empty extends PagingEvent {
        Empty(LoadType loadType) {
            super(loadType);
        }
    }

    /** A load ended, well or not. */
    public static class Finish extends PagingEvent {
        Finish(LoadType loadType) {
            super(loadType);
        }
    }
}

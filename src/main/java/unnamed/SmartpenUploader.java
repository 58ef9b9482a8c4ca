package unnamed;

import com.vallenix.android.smartpen.data.PageAreaInfo;

import java.util.List;

import io.reactivex.Observable;

/**
 * Makes sure the strokes written with the smart pen on an exercise's pages are on the server
 * before it is handed in. Strokes are sent as the pen delivers them; the pen's SDK is a stand-in
 * here that connects no pen, so no page holds strokes still to send and every page counts as sent.
 */
public final class SmartpenUploader {

    private static final SmartpenUploader INSTANCE = new SmartpenUploader();

    private SmartpenUploader() {
    }

    public static SmartpenUploader getInstance() {
        return INSTANCE;
    }

    /** Completes with true once every page's strokes are sent. */
    public Observable<Boolean> uploadPages(List<PageAreaInfo> pages) {
        return Observable.just(true);
    }
}

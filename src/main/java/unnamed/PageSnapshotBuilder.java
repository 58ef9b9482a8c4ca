package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.vallenix.android.smartpen.data.Book;

import io.reactivex.Single;

/** Renders one page of a book into a bitmap, to be shared as an image. */
public class PageSnapshotBuilder {
    private final PenPageRenderer.Session session;
    private final int page;
    private final Bitmap bitmap;

    private PageSnapshotBuilder(PenPageRenderer.Session session, int page, Bitmap bitmap) {
        this.session = session;
        this.page = page;
        this.bitmap = bitmap;
    }

    public static PageSnapshotBuilder create(Context context, PenPageRenderer.Session session, Book book, int page,
                                             boolean noteOnly, Bitmap bitmap, BitmapPool pool) {
        return new PageSnapshotBuilder(session, page, bitmap);
    }

    public Single<Bitmap> build() {
        return Single.fromCallable(() -> {
            session.render(page, bitmap);
            return bitmap;
        });
    }
}

package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.vallenix.android.common.util.L;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.smartpen.SmartpenApi;
import com.vallenix.android.smartpen.data.Book;
import com.vallenix.android.smartpen.table.PointServerBean;

import java.util.List;
import java.util.function.Consumer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Renders a page of a smart-pen book: its printed page (or a blank one when only the pen's points
 * are wanted) with the strokes the user wrote on it, as the server keeps them.
 */
public class PageRenderer {
    private static final int POINT_LIMIT = 10000;

    private final PickPageViewModel viewModel;
    private final ImageModel cache;
    private final int width;
    private final int height;
    private Disposable loading;

    public PageRenderer(PickPageViewModel viewModel, ImageModel cache, int width, int height) {
        this.viewModel = viewModel;
        this.cache = cache;
        this.width = width;
        this.height = height;
    }

    /** Renders the page off the main thread and hands the picture to {@code onLoaded} on it. */
    public void load(Context context, PdfLoader.PdfDocument document, int pageIndex, boolean onlyPoint,
                     Consumer<Bitmap> onLoaded) {
        cancel();
        Bitmap bitmap = cache.createBitmap(width, height);
        loading = render(context, document, viewModel.pdfSource, pageIndex, onlyPoint, bitmap, cache)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onLoaded::accept, e -> L.w(this, e));
    }

    public void cancel() {
        if (loading != null) {
            loading.dispose();
            loading = null;
        }
    }

    /** The page drawn into {@code bitmap}, with the book's points on it. */
    public static Observable<Bitmap> render(Context context, PdfLoader.PdfDocument document, Book book, int pageIndex,
                                            boolean onlyPoint, Bitmap bitmap, ImageModel cache) {
        return Observable.fromCallable(() -> {
            if (onlyPoint) {
                bitmap.eraseColor(Color.WHITE);
            } else {
                document.render(pageIndex, bitmap);
            }
            BaseRsp<List<PointServerBean>> rsp = SmartpenApi.create().pointList(book.id, pageIndex, 0, POINT_LIMIT)
                    .execute().body();
            if (rsp != null && rsp.getData() != null) {
                drawPoints(bitmap, document.getPageSize(pageIndex), rsp.getData());
            }
            return bitmap;
        });
    }

    /** The points joined into strokes, from the page's units to the bitmap's. */
    private static void drawPoints(Bitmap bitmap, PointF pageSize, List<PointServerBean> points) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(3);
        float scale = bitmap.getWidth() / pageSize.x;
        Canvas canvas = new Canvas(bitmap);
        for (int i = 1; i < points.size(); i++) {
            PointServerBean a = points.get(i - 1);
            PointServerBean b = points.get(i);
            canvas.drawLine(a.x * scale, a.y * scale, b.x * scale, b.y * scale, paint);
        }
    }
}

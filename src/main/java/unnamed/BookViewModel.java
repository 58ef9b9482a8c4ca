package unnamed;

import android.graphics.PointF;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bbb.bpen.model.PointData;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.smartpen.SmartpenApi;
import com.vallenix.android.smartpen.book.detail.BookDetailActivity;
import com.vallenix.android.smartpen.data.Book;
import com.vallenix.android.smartpen.data.NotePageInfo;
import com.vallenix.android.smartpen.table.FbPointBean;
import com.vallenix.android.smartpen.table.PointServerBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.vallenix.android.common.util.L;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The book on the book screen: the book and its PDF (loaded by book id or by one of its pen pages),
 * the pages shown (every page, or in NOTE mode only those written on), the pen's points on each
 * page (those the server kept from before, then the new ones, which it also sends to the server).
 */
public class BookViewModel extends ViewModel {
    public Book book;
    public BookDetailActivity.Mode mode;
    public final MutableLiveData<List<Integer>> pages = new MutableLiveData<>();
    public final MutableLiveData<List<Integer>> notePages = new MutableLiveData<>();
    public final MutableLiveData<Integer> jumpPageIndex = new MutableLiveData<>();
    /** The page that last got points. */
    public final MutableLiveData<Integer> changedPage = new MutableLiveData<>();
    private final Map<Integer, List<PointF>> points = new TreeMap<>();
    private static final int POINT_CHUNK = 500;

    /** Where a book's PDF is kept, as the renderer opens it. */
    public static File getRenderConfig(long bookId) {
        return new File(AppContextHolder.get().getCacheDir(), String.format("smartpen-book-%s.pdf", bookId));
    }

    public Observable<DataResource> loadBook(long bookId) {
        return SmartpenApi.create().book(bookId).map(this::onBook);
    }

    public Observable<DataResource> loadBySmartpenPage(long smartpenPageId, int paperType) {
        return SmartpenApi.create().book(paperType, smartpenPageId).map(this::onBook);
    }

    private DataResource<Book> onBook(BaseRsp<Book> rsp) throws IOException {
        Book loaded = rsp.getData();
        if (loaded == null) {
            return new DataResource<>(DataResource.SUCCESS);
        }
        File pdf = getRenderConfig(loaded.id);
        Request request = new Request.Builder().url(CourseConfig.getSmartPenBaseUrl() + loaded.pdfUrl).build();
        try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute();
             InputStream in = response.body().byteStream()) {
            if (!response.isSuccessful()) {
                throw new IOException("PDF download failed: HTTP " + response.code());
            }
            Files.copy(in, pdf.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        if (book == null || book.id != loaded.id) {
            Map<Integer, List<PointF>> stored = storedPoints(loaded);
            synchronized (points) {
                points.clear();
                points.putAll(stored);
            }
        }
        book = loaded;
        return new DataResource<>(DataResource.SUCCESS, null, loaded);
    }

    /** The points the user wrote in the book before, page by page (the pages written on, each page's points in chunks). */
    private static Map<Integer, List<PointF>> storedPoints(Book book) throws IOException {
        Map<Integer, List<PointF>> stored = new TreeMap<>();
        List<NotePageInfo> written = SmartpenApi.create().notePageList(book.id, 0, book.pageCount).blockingFirst().getData();
        if (written == null) {
            return stored;
        }
        for (NotePageInfo info : written) {
            List<PointF> list = new ArrayList<>();
            long start = 0;
            while (true) {
                BaseRsp<List<PointServerBean>> rsp = SmartpenApi.create()
                        .pointList(book.id, (int) info.pageNum, start, POINT_CHUNK).execute().body();
                List<PointServerBean> chunk = rsp == null ? null : rsp.getData();
                if (chunk == null || chunk.isEmpty()) {
                    break;
                }
                for (PointServerBean point : chunk) {
                    list.add(new PointF(point.x, point.y));
                }
                start += chunk.size();
                if (chunk.size() < POINT_CHUNK) {
                    break;
                }
            }
            if (!list.isEmpty()) {
                stored.put((int) info.pageNum, list);
            }
        }
        return stored;
    }

    public void setPageIndex(int pageIndex) {
        jumpPageIndex.setValue(pageIndex);
    }

    /** The position of a page of the book among the pages shown, 0 when it isn't shown. */
    public int getPagePosition(int pageIndex) {
        List<Integer> shown = pages.getValue();
        if (mode == BookDetailActivity.Mode.ALL || shown == null) {
            return pageIndex;
        }
        return Math.max(0, shown.indexOf(pageIndex));
    }

    /** Notebooks, and NOTE mode, show only the pages written on; else every page of the book. */
    public void setMode(BookDetailActivity.Mode mode) {
        this.mode = mode;
        notePages.setValue(writtenPages());
        if (mode == BookDetailActivity.Mode.NOTE || book.isNoteType()) {
            pages.setValue(notePages.getValue());
        } else {
            List<Integer> all = new ArrayList<>();
            for (int i = 0; i < book.pageCount; i++) {
                all.add(i);
            }
            pages.setValue(all);
        }
    }

    private List<Integer> writtenPages() {
        synchronized (points) {
            return new ArrayList<>(points.keySet());
        }
    }

    public List<PointF> getPoints(int page) {
        synchronized (points) {
            List<PointF> list = points.get(page);
            return list == null ? new ArrayList<>() : list;
        }
    }

    /** Keeps the points of this book's pages for drawing, and sends them all to the server. */
    public void addPointData(List<PointData> pointDataList) {
        for (PointData point : pointDataList) {
            if (book == null || !book.isMinePage(point.getPage_id(), point.getPaper_type())) {
                continue;
            }
            int page = (int) (point.getPage_id() - book.startSmartpenPageId);
            boolean newPage;
            synchronized (points) {
                List<PointF> list = points.get(page);
                newPage = list == null;
                if (newPage) {
                    list = new ArrayList<>();
                    points.put(page, list);
                }
                list.add(new PointF(point.get_x(), point.get_y()));
            }
            if (newPage) {
                setMode(mode);
            }
            changedPage.setValue(page);
        }
        List<FbPointBean> beans = BeanConverter.convert(pointDataList, FbPointBean.class);
        Observable.fromCallable(() -> SmartpenApi.create().appendPoint(beans).execute().body())
                .subscribeOn(Schedulers.io())
                .subscribe(rsp -> { }, e -> L.w(this, e));
    }
}

package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.smartpen.SmartpenApi;
import com.vallenix.android.smartpen.data.Book;
import com.vallenix.android.smartpen.data.NotePageInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The pages of a smart-pen book to pick answers from: the book (its PDF kept in a file), the pages
 * the user wrote on ({@link #pageList}, their indexes in {@link #pageItems}) and the latest of them
 * ({@link #selectedPage}).
 */
public class PickPageViewModel extends ViewModel {
    private static final int PAGE_LIMIT = 500;

    public final MutableLiveData<List<NotePageInfo>> pageList = new MutableLiveData<>();
    public final MutableLiveData<List<Integer>> pageItems = new MutableLiveData<>();
    public final MutableLiveData<Integer> selectedPage = new MutableLiveData<>();
    /** The book the pages are of. */
    public Book pdfSource;

    /** Where a book's PDF is kept for the pick. */
    public static File getPdfFile(long bookId) {
        return new File(AppContextHolder.get().getCacheDir(), String.format("smartpen-pick-%s.pdf", bookId));
    }

    /** Loads the book, its PDF and the pages written on; failing, a FAILED resource. */
    public Observable<DataResource> loadPages(long bookId) {
        return SmartpenApi.create().book(bookId)
                .flatMap(rsp -> {
                    Book book = rsp.getData();
                    download(book, getPdfFile(bookId));
                    pdfSource = book;
                    return SmartpenApi.create().notePageList(bookId, 0, PAGE_LIMIT);
                })
                .map(this::onPages)
                .onErrorReturn(e -> new DataResource<>(DataResource.FAILED, e.getMessage(), null));
    }

    private DataResource onPages(BaseRsp<List<NotePageInfo>> rsp) {
        List<NotePageInfo> written = rsp.getData() == null ? new ArrayList<>() : rsp.getData();
        List<Integer> pages = new ArrayList<>();
        for (NotePageInfo page : written) {
            pages.add((int) page.pageNum);
        }
        pageList.postValue(written);
        if (!pages.isEmpty()) {
            selectedPage.postValue(pages.get(pages.size() - 1));
        }
        List<Integer> inOrder = new ArrayList<>(new java.util.TreeSet<>(pages));
        pageItems.postValue(inOrder);
        return new DataResource<>(DataResource.SUCCESS, null, written);
    }

    private static void download(Book book, File file) throws Exception {
        Request request = new Request.Builder().url(CourseConfig.getSmartPenBaseUrl() + book.pdfUrl).build();
        try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute();
             InputStream in = response.body().byteStream()) {
            if (!response.isSuccessful()) {
                throw new IOException("PDF download failed: HTTP " + response.code());
            }
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}

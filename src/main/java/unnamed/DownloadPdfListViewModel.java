package unnamed;

import com.google.gson.Gson;
import com.vallenix.android.question.common.pdf.PdfInfo;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

/**
 * One download folder's PDFs, newest first, a page at a time: the files "*.pdf" of the app's folder
 * {@code <cacheDirName>/<tiCourse>}, each described by its "*.pdf.json" sibling (a {@link PdfInfo};
 * without one the file's name and time stand for it). The bytes the folder uses go to the usage
 * callback whenever they change.
 */
public class DownloadPdfListViewModel extends PagingViewModel<PdfItem, Integer> {
    public static final String INFO_SUFFIX = ".json";

    private final File dir;
    private final Function<Long, Boolean> usageCallback;

    public DownloadPdfListViewModel(String cacheDirName, String tiCourse, Function<Long, Boolean> usageCallback) {
        this.dir = new File(new File(AppContextHolder.get().getFilesDir(), cacheDirName), tiCourse);
        this.usageCallback = usageCallback;
    }

    @Override
    protected Integer getInitialKey() {
        return 0;
    }

    @Override
    protected void loadData(Integer offset, int pageSize, PageCallback<PdfItem> callback) {
        List<PdfItem> all = scan();
        int from = Math.min(offset == null ? 0 : offset, all.size());
        callback.onLoaded(new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size()))));
        usageCallback.apply(getUsedSize());
    }

    /** Asks for the page after the last one (the adapter's loader). */
    public void loadMore() {
        loadNextPage();
    }

    /** Bytes taken by the folder's PDFs. */
    public long getUsedSize() {
        long used = 0;
        for (PdfItem item : scan()) {
            used += item.size;
        }
        return used;
    }

    /** Deletes the items' files with their descriptions. */
    public void deleteItems(Collection<PdfItem> items) {
        for (PdfItem item : items) {
            new File(item.file.getPath() + INFO_SUFFIX).delete();
            item.file.delete();
        }
        usageCallback.apply(getUsedSize());
    }

    private List<PdfItem> scan() {
        List<PdfItem> items = new ArrayList<>();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".pdf"));
        if (files == null) {
            return items;
        }
        for (File file : files) {
            PdfItem item = new PdfItem();
            item.file = file;
            item.size = file.length();
            item.info = readInfo(file);
            items.add(item);
        }
        items.sort((a, b) -> Long.compare(b.info.time, a.info.time));
        return items;
    }

    private static PdfInfo readInfo(File file) {
        File infoFile = new File(file.getPath() + INFO_SUFFIX);
        PdfInfo info = null;
        if (infoFile.isFile()) {
            try (Reader reader = new FileReader(infoFile)) {
                info = new Gson().fromJson(reader, PdfInfo.class);
            } catch (Exception e) {
                info = null;
            }
        }
        if (info == null) {
            info = new PdfInfo();
        }
        if (info.name == null) {
            info.name = file.getName().substring(0, file.getName().length() - ".pdf".length());
        }
        if (info.time == 0) {
            info.time = file.lastModified();
        }
        return info;
    }
}

package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.ti.R;
import com.vallenix.android.ti.pdf.DownloadPdfViewHolder;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

/**
 * The rows of a PDF download list. In edit mode each row has a check box; the picked rows are kept
 * here, and each change of them is told with their count. A non-negative delete position shows that
 * row's delete button (a long press on a row shows it), which deletes that one PDF.
 */
public class DownloadPdfAdapter extends PagingAdapter<PdfItem, DownloadPdfViewHolder> {
    private final Function<PdfItem, Boolean> transformSelect;
    private final Function<Integer, Boolean> onFinishSelect;
    private final PdfDownloadCenter.Downloader downloader;
    private final DownloadPdfViewHolder.ItemActionListener deleteCallback;
    private final DownloadPdfListViewModel viewModel;
    private final Set<PdfItem> selectedItems = new HashSet<>();
    private boolean editMode;
    private int deletePosition = -1;

    public DownloadPdfAdapter(Loader loader, Function<PdfItem, Boolean> transformSelect,
                              Function<Integer, Boolean> onFinishSelect, PdfDownloadCenter.Downloader downloader,
                              DownloadPdfViewHolder.ItemActionListener deleteCallback, DownloadPdfListViewModel viewModel) {
        super(loader);
        this.transformSelect = transformSelect;
        this.onFinishSelect = onFinishSelect;
        this.downloader = downloader;
        this.deleteCallback = deleteCallback;
        this.viewModel = viewModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DownloadPdfViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ti_pdf_download_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        PdfItem item = getItem(position);
        DownloadPdfViewHolder pdfHolder = (DownloadPdfViewHolder) holder;
        pdfHolder.bind(item, selectedItems, transformSelect, onFinishSelect, editMode,
                downloader.isDownloading(item.info.sourceUrl, item.file), deletePosition == position ? position : -1);
        pdfHolder.itemView.setOnLongClickListener(v -> !editMode && deleteCallback.onItemSelected(position));
        pdfHolder.deleteView.setOnClickListener(v -> {
            Set<PdfItem> one = new HashSet<>();
            one.add(item);
            deletePosition = -1;
            removeItems(one);
            viewModel.deleteItems(one);
        });
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setDeletePosition(int deletePosition) {
        this.deletePosition = deletePosition;
    }

    public Set<PdfItem> getSelectedItems() {
        return selectedItems;
    }

    public void selectAll() {
        selectedItems.addAll(items);
        notifyDataSetChanged();
        onFinishSelect.apply(selectedItems.size());
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
        onFinishSelect.apply(0);
    }

    /** Takes the items off the list (their files are the view model's). */
    public void removeItems(Collection<PdfItem> removed) {
        items.removeAll(removed);
        selectedItems.removeAll(removed);
        notifyDataSetChanged();
    }
}

package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.shenlun.download.pdf_list.ShenlunDownloadPdfListViewHolder;
import com.vallenix.android.servant.R;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The essay course's downloaded PDFs, one row each, with a selection for deleting: a tap selects
 * when {@code clickCheck} lets it (edit mode), and {@code selectCallback} hears the selected count.
 */
public class PdfSelectionAdapter extends PagingAdapter<PdfItem, ShenlunDownloadPdfListViewHolder> {
    private final ValueCallback<PdfItem, Boolean> clickCheck;
    private final ValueCallback<Integer, Boolean> selectCallback;
    private final Set<PdfItem> selected = new HashSet<>();
    private boolean editable;

    public PdfSelectionAdapter(Loader loader, ValueCallback<PdfItem, Boolean> clickCheck,
                               ValueCallback<Integer, Boolean> selectCallback) {
        super(loader);
        this.clickCheck = clickCheck;
        this.selectCallback = selectCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ShenlunDownloadPdfListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shenlun_download_pdf_list_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ShenlunDownloadPdfListViewHolder) holder).bind(getItem(position), selected, clickCheck, selectCallback, editable);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public Set<PdfItem> getSelected() {
        return selected;
    }

    public int getSelectedTotal() {
        return getDataCount();
    }

    public void selectAll() {
        selected.addAll(items);
        notifyDataSetChanged();
        selectCallback.apply(selected.size());
    }

    public void clearSelected() {
        selected.clear();
        notifyDataSetChanged();
        selectCallback.apply(0);
    }

    /** Takes the items off the list (their files are the view model's). */
    public void removeSelected(Collection<PdfItem> removed) {
        items.removeAll(removed);
        selected.removeAll(removed);
        notifyDataSetChanged();
    }
}

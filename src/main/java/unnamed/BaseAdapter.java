package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.pdf.PdfView;

import java.util.Collections;
import java.util.List;

/** The pages of the PDF list it is set on, each bound with its page index and the document. */
public abstract class BaseAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private PdfView pdfView;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        pdfView = (PdfView) recyclerView;
    }

    private List<Integer> pages() {
        // no pages until the document is there
        return pdfView == null || pdfView.getSession() == null ? Collections.emptyList() : pdfView.getPages();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(position, pages().get(position), (PdfLoader.PdfDocument) pdfView.getSession());
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        holder.recycle();
    }

    @Override
    public int getItemCount() {
        return pages().size();
    }
}

package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.pdf.PdfView;

import java.util.Collections;
import java.util.List;

/** The pages of the PdfView it is set on; the screen makes the holders. */
public abstract class BookPageAdapter<VH extends BookPageViewHolder> extends RecyclerView.Adapter<VH> {
    private PdfView pdfView;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        pdfView = (PdfView) recyclerView;
    }

    private List<Integer> pages() {
        return pdfView == null ? Collections.emptyList() : pdfView.getPages();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(pdfView.getSession(), pages().get(position));
    }

    @Override
    public int getItemCount() {
        return pages().size();
    }
}

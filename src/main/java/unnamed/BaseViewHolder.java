package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A page of a {@link BaseAdapter}'s PDF list. */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** Shows the page {@code pageIndex} of the document at list position {@code position}. */
    public abstract void bind(int position, int pageIndex, PdfLoader.PdfDocument document);

    /** The holder leaves the list: work for its page stops. */
    public void recycle() {
    }
}

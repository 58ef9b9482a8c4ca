package unnamed;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;

/**
 * The pages of a PDF file as a list: each page is drawn by the platform's PDF renderer into an image
 * as wide as the list, keeping the page's proportions. {@link #loadPage} opens the file and shows the
 * given page; {@link #release()} closes it.
 */
public class KeynoteAdapter extends RecyclerView.Adapter<KeynoteAdapter.PageHolder> {

    private static final String TAG = "KeynoteAdapter";

    private ParcelFileDescriptor file;
    private PdfRenderer renderer;
    private int currentPage;

    /** Opens the PDF at path and scrolls to the page (from 0); an unreadable file shows no pages. */
    public void loadPage(RecyclerView recyclerView, String path, int page) {
        release();
        try {
            file = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(file);
        } catch (IOException e) {
            Log.w(TAG, "can't open " + path, e);
            release();
        }
        notifyDataSetChanged();
        if (page > 0 && page < getItemCount()) {
            recyclerView.scrollToPosition(page);
        }
        currentPage = Math.max(0, Math.min(page, getItemCount() - 1));
    }

    /** Follows the page at the top of the list as it scrolls. */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if (first != RecyclerView.NO_POSITION) {
                currentPage = first;
            }
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void release() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
            }
            file = null;
        }
    }

    @Override
    public int getItemCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setAdjustViewBounds(true);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PageHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        int width = holder.itemView.getResources().getDisplayMetrics().widthPixels;
        try (PdfRenderer.Page page = renderer.openPage(position)) {
            int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            ((ImageView) holder.itemView).setImageBitmap(bitmap);
        }
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(ImageView view) {
            super(view);
        }
    }
}

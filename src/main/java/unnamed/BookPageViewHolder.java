package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.smartpen.table.FbPointBean;
import com.vallenix.android.smartpen.view.BangbangPenView;

import java.util.ArrayList;
import java.util.List;

/** One page of the book: its PDF render, with the strokes the pen wrote on it drawn over it by a {@link BangbangPenView}. */
public class BookPageViewHolder extends RecyclerView.ViewHolder {
    private final BookViewModel viewModel;
    private final BitmapPool bitmapPool;
    private final ImageView pageView;
    private final BangbangPenView penView;
    private int page = -1;
    private PointF pageSize;
    private Bitmap bitmap;

    public BookPageViewHolder(@NonNull ViewGroup parent, BookViewModel viewModel, BitmapPool bitmapPool) {
        super(new FrameLayout(parent.getContext()));
        this.viewModel = viewModel;
        this.bitmapPool = bitmapPool;
        FrameLayout frame = (FrameLayout) itemView;
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        pageView = new ImageView(parent.getContext());
        pageView.setAdjustViewBounds(true);
        frame.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        penView = new BangbangPenView(parent.getContext());
        frame.addView(penView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // a new stroke on this page draws it again
        viewModel.changedPage.observe((LifecycleOwner) parent.getContext(), changed -> {
            if (changed != null && changed == page) {
                drawPoints();
            }
        });
    }

    public void bind(PenPageRenderer.Session session, int page) {
        PointF size = session.getPageSize(page);
        Bitmap bitmap = this.bitmap;
        if (bitmap != null && bitmap.getWidth() == (int) size.x && bitmap.getHeight() == (int) size.y) {
            bitmap.eraseColor(Color.TRANSPARENT);
        } else {
            bitmap = bitmapPool.obtain((int) size.x, (int) size.y);
        }
        this.bitmap = bitmap;
        session.render(page, bitmap);
        this.page = page;
        this.pageSize = size;
        pageView.setImageBitmap(bitmap);
        drawPoints();
    }

    /** The page's points, in the page's units, as the one stroke the pen view joins them into. */
    private void drawPoints() {
        List<FbPointBean> beans = new ArrayList<>();
        for (PointF point : viewModel.getPoints(page)) {
            FbPointBean bean = new FbPointBean();
            bean.x = point.x;
            bean.y = point.y;
            bean.paperWidth = pageSize.x;
            bean.paperHeight = pageSize.y;
            bean.stroke_start = beans.isEmpty();
            beans.add(bean);
        }
        penView.clear();
        penView.addPoints(beans);
    }
}

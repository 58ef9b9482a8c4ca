package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** One page of the book: its PDF render with the strokes the pen wrote on it drawn over it. */
public class BookPageViewHolder extends RecyclerView.ViewHolder {
    private final BookViewModel viewModel;
    private final BitmapPool bitmapPool;
    private final PageView pageView;

    public BookPageViewHolder(@NonNull ViewGroup parent, BookViewModel viewModel, BitmapPool bitmapPool) {
        super(new PageView(parent.getContext()));
        this.viewModel = viewModel;
        this.bitmapPool = bitmapPool;
        this.pageView = (PageView) itemView;
        pageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        pageView.setAdjustViewBounds(true);
        // a new stroke on this page draws it again
        viewModel.changedPage.observe((LifecycleOwner) parent.getContext(), page -> {
            if (page != null && page == pageView.page) {
                pageView.invalidate();
            }
        });
    }

    public void bind(PenPageRenderer.Session session, int page) {
        PointF size = session.getPageSize(page);
        Bitmap bitmap = bitmapPool.obtain((int) size.x, (int) size.y);
        session.render(page, bitmap);
        pageView.page = page;
        pageView.pageSize = size;
        pageView.points = viewModel.getPoints(page);
        pageView.setImageBitmap(bitmap);
    }

    /** The page's image, and the pen's points on it joined into strokes, in the page's units. */
    static class PageView extends ImageView {
        int page = -1;
        PointF pageSize;
        List<PointF> points;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PageView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(3);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (points == null || pageSize == null || pageSize.x <= 0) {
                return;
            }
            float scale = getWidth() / pageSize.x;
            for (int i = 1; i < points.size(); i++) {
                PointF a = points.get(i - 1);
                PointF b = points.get(i);
                canvas.drawLine(a.x * scale, a.y * scale, b.x * scale, b.y * scale, paint);
            }
        }
    }
}

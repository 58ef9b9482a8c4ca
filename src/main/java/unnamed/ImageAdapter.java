package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.pickimage.Image;

import java.io.File;
import java.util.List;

/**
 * The pictures of a post being written, in a grid: each picture, then an "add" cell while fewer
 * than maxCount are chosen. Tapping the add cell calls the listener with edit = true (open the
 * picker with the current list); tapping a picture calls it with its index and edit = false (open
 * the viewer there).
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnImageClickListener {
        void onClick(List<Image> images, int index, boolean edit);
    }

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private final List<Image> images;
    private final OnImageClickListener listener;
    private final int maxCount;

    public ImageAdapter(List<Image> images, OnImageClickListener listener, int maxCount) {
        this.images = images;
        this.listener = listener;
        this.maxCount = maxCount;
    }

    public List<Image> getImages() {
        return images;
    }

    @Override
    public int getItemCount() {
        return images.size() < maxCount ? images.size() + 1 : images.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < images.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int size = context.getResources().getDisplayMetrics().widthPixels / 3;
        View view;
        if (viewType == TYPE_IMAGE) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view = image;
        } else {
            TextView add = new TextView(context);
            add.setText("+");
            add.setTextSize(32);
            add.setTextColor(Color.GRAY);
            add.setGravity(Gravity.CENTER);
            view = add;
        }
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_IMAGE) {
            String path = images.get(position).getPath();
            ImageLoader.load((ImageView) holder.itemView, path == null ? null : new File(path).toURI().toString());
            holder.itemView.setOnClickListener(v -> listener.onClick(images, holder.getAdapterPosition(), false));
        } else {
            holder.itemView.setOnClickListener(v -> listener.onClick(images, images.size(), true));
        }
    }
}

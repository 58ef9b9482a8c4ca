package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.sales_view.SalesComment;
import com.vallenix.android.servant.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One buyer's comment on a product: who, the score out of 5, what they wrote and when. */
public class SalesCommentViewHolder extends RecyclerView.ViewHolder {

    public SalesCommentViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_comment_item, parent, false));
    }

    public void bind(SalesComment comment) {
        new ViewHelper(itemView)
                .setText(R.id.name, comment.getNickName())
                .setText(R.id.score, comment.getScore() + "分")
                .setText(R.id.comment, comment.getComment())
                .setText(R.id.time, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(new Date(comment.getCreatedTime())))
                .loadImage(R.id.avatar, comment.getAvtarUrl());
    }
}

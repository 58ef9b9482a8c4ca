package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.training_camp.summary.recitedata.ReciteKeyPoint;

/** One key point page: its title and content. */
public class KeyPointViewHolder extends RecyclerView.ViewHolder {

    public KeyPointViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(ReciteKeyPoint keyPoint) {
        ((TextView) itemView.findViewById(R.id.title)).setText(keyPoint == null ? null : keyPoint.getTitle());
        ((TextView) itemView.findViewById(R.id.content)).setText(keyPoint == null ? null : keyPoint.getContent());
    }
}

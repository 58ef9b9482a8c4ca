package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.training_camp.R;

/** The title row on top of a vocabulary camp's exercise list. */
public class TitleViewHolder extends RecyclerView.ViewHolder {

    public TitleViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.camp_vocabulary_title, parent, false));
    }
}

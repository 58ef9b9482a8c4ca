/*
 * RecyclerView holder whose item is a new empty View; the parent supplies only its context.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(@NonNull ViewGroup parent) {
        super(new View(parent.getContext()));
    }
}

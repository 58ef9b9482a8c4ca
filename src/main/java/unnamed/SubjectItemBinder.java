package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallenix.android.module.pay.contentset.ContentSubject;
import com.vallenix.android.servant.R;

/** The cells of the one-to-one products sheet's subject group: the subject's name, selected or not. */
public class SubjectItemBinder implements SelectableViewHolderFactory<ContentSubject> {
    private final int layoutRes;

    public SubjectItemBinder(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public SelectableViewHolder<ContentSubject> create(ViewGroup parent) {
        return new SelectableViewHolder<ContentSubject>(parent, layoutRes) {
            @Override
            public void bind(@NonNull ContentSubject item) {
                TextView name = itemView.findViewById(R.id.subject_name);
                name.setText(item.getName());
                itemView.setSelected(item.isSelected());
            }
        };
    }
}

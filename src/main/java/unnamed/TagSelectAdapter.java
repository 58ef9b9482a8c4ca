package unnamed;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallenix.android.module.msfd.R;
import com.vallenix.android.module.msfd.enroll.data.InterviewTag;

/** The cells of the enroll screen's tag picker: the tag's name, highlighted when chosen. */
public class TagSelectAdapter implements SelectableViewHolderFactory<InterviewTag> {
    private final int layoutRes;

    public TagSelectAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public SelectableViewHolder<InterviewTag> create(ViewGroup parent) {
        return new SelectableViewHolder<InterviewTag>(parent, layoutRes) {
            @Override
            public void bind(@NonNull InterviewTag tag) {
                itemView.setSelected(tag.isSelected());
                itemView.setEnabled(tag.isEnable());
                TextView title = itemView.findViewById(R.id.title);
                title.setText(tag.getTagName());
                title.setTextColor(Color.parseColor(tag.isSelected() ? "#FF8700" : "#3C464F"));
            }
        };
    }
}

package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenix.android.module.jingpinban.R;

/** The offline premium class's task card (layout jpb_offline_task_card), made in its list. */
public class ItemViewCreator extends TaskCardViewHolder {

    public ItemViewCreator(@NonNull ViewGroup parent) {
        super(parent, R.layout.jpb_offline_task_card);
    }
}

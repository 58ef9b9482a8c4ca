package com.vallenix.android.uni.ui.list;

import android.content.Context;
import android.widget.ImageView;

import com.vallenix.android.business.question.data.QKeypoint;
import com.vallenix.android.uni.R;

/**
 * A keypoint row of a question list while questions are picked for an export: the row with a mark
 * of how far its keypoint is selected (none, part, all).
 */
public class SelectableHistoryItemView extends HistoryItemView {

    ImageView selectStatusView;

    public SelectableHistoryItemView(Context context) {
        super(context);
    }

    public void renderSelectStatus(int selectStatus) {
        selectStatusView.setImageResource(selectStatus == QKeypoint.SELECT_ALL ? R.drawable.checkbox_checked
                : selectStatus == QKeypoint.SELECT_PART ? R.drawable.item_select_part : R.drawable.checkbox_normal);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_adapter_selectable_history_item;
    }
}

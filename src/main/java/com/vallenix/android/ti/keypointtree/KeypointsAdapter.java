package com.vallenix.android.ti.keypointtree;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.question.data.QKeypoint;
import com.vallenix.android.ti.R;

import unnamed.DisplayUtils;
import unnamed.KeypointItems;
import unnamed.KeypointSelection;

/**
 * The rows of a keypoint tree: each keypoint with its question count, its children shown under
 * it once its arrow is tapped. A tap on a row goes to the listener; with a selection set (edit
 * mode) each row shows whether it is picked.
 */
public class KeypointsAdapter extends RecyclerView.Adapter<KeypointsAdapter.KeypointVH> {

    public interface OnKeypointClickListener {
        void onClick(QKeypoint keypoint);
    }

    private final KeypointItems items;
    private final OnKeypointClickListener listener;
    private KeypointSelection selection;

    public KeypointsAdapter(KeypointItems items, OnKeypointClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void attach(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
    }

    /** The selection to show; null leaves edit mode's marks out. */
    public void setSelection(KeypointSelection selection) {
        this.selection = selection;
    }

    @Override
    public KeypointVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KeypointVH(parent);
    }

    @Override
    public void onBindViewHolder(KeypointVH holder, int position) {
        KeypointItems.Item item = items.getItems().get(position);
        QKeypoint keypoint = item.keypoint;
        holder.itemView.setPadding(DisplayUtils.dp2px(16 + 16 * item.level), 0, DisplayUtils.dp2px(16), 0);
        holder.expandView.setText(KeypointItems.hasChildren(keypoint) ? (items.isExpanded(keypoint) ? "－" : "＋") : "");
        holder.expandView.setOnClickListener(v -> {
            if (KeypointItems.hasChildren(keypoint)) {
                items.toggleExpand(keypoint);
                notifyDataSetChanged();
            }
        });
        holder.titleView.setText(keypoint.getName());
        holder.countView.setText(String.format("%s道", keypoint.getCount()));
        if (selection == null) {
            holder.selectView.setVisibility(ViewGroup.GONE);
        } else {
            holder.selectView.setVisibility(ViewGroup.VISIBLE);
            holder.selectView.setImageResource(keypoint.getSelectStatus() == QKeypoint.SELECT_NONE
                    ? R.drawable.ti_icon_unselected : R.drawable.ti_icon_selected);
            holder.selectView.setAlpha(keypoint.getSelectStatus() == QKeypoint.SELECT_PART ? 0.5f : 1f);
        }
        holder.itemView.setOnClickListener(v -> listener.onClick(keypoint));
    }

    @Override
    public int getItemCount() {
        return items.getItems().size();
    }

    public static class KeypointVH extends RecyclerView.ViewHolder {
        final ImageView selectView;
        final TextView expandView;
        final TextView titleView;
        final TextView countView;

        KeypointVH(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(52)));
            selectView = new ImageView(parent.getContext());
            row.addView(selectView, new LinearLayout.LayoutParams(DisplayUtils.dp2px(20), DisplayUtils.dp2px(20)));
            expandView = new TextView(parent.getContext());
            expandView.setGravity(Gravity.CENTER);
            expandView.setTextColor(0xFF3C7CFC);
            row.addView(expandView, new LinearLayout.LayoutParams(DisplayUtils.dp2px(32), ViewGroup.LayoutParams.MATCH_PARENT));
            titleView = new TextView(parent.getContext());
            titleView.setTextColor(0xFF3C464F);
            titleView.setTextSize(15);
            row.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            countView = new TextView(parent.getContext());
            countView.setTextColor(Color.GRAY);
            row.addView(countView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}

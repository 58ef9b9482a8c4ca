/*
 * Shows an array of reservation themes in a RecyclerView, one row per element. Each row is
 * inflated from jpb_reservation_subject_item, and ButterKnife binds its two TextViews. On bind,
 * the row is filled with the theme's display content and, when the theme has a subject, that
 * subject's title.
 */
package com.vallenix.android.module.jingpinban.reservation.subjects;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.module.jingpinban.reservation.data.ReservationDetail;

import unnamed.R;

public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeItemViewHolder> {
    /**
     * May be null; getItemCount then reports zero, so no row is bound.
     */
    private ReservationDetail.Theme[] themes;

    public ThemeListAdapter(ReservationDetail.Theme[] themes) {
        this.themes = themes;
    }

    @Override
    public ThemeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ThemeItemViewHolder holder, int position) {
        // The position is below getItemCount, so the array is non-null here.
        holder.bindTheme(themes[position]);
    }

    @Override
    public int getItemCount() {
        return themes == null ? 0 : themes.length;
    }

    static class ThemeItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.type)
        TextView type;

        public ThemeItemViewHolder(ViewGroup parent) {
            // Passing parent with attachToRoot false gives the view the parent's layout params
            // without adding it; RecyclerView adds it itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.jpb_reservation_subject_item, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bindTheme(ReservationDetail.Theme theme) {
            // A null element returns before any text is set, leaving the row's views unchanged.
            if (theme == null) {
                return;
            }
            content.setText(theme.getShowContent());
            // Without a subject the type text is cleared, so a recycled row does not keep an earlier
            // subject title.
            if (theme.getSubject() != null) {
                type.setText(theme.getSubject().title);
            } else {
                type.setText("");
            }
        }
    }
}

/*
 * Holds one list row for a prime-service stat. The constructor inflates the row layout and binds
 * its four views. bind fills the icon and subtitle from the task, the title from the stat name,
 * and shows the corner badge only when the stat has a non-empty special hint. It logs an analytics
 * event on every bind, plus a second event when the badge is shown.
 */
package com.vallenix.android.module.jingpinban.overall.primeservice;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Overall;

import unnamed.PrimeServiceTask;
import unnamed.EventLogger;

public class PrimeServiceViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.icon)
    public ImageView iconView;
    @BindView(R.id.title)
    public TextView titleView;
    @BindView(R.id.subtitle)
    public TextView subtitleView;
    @BindView(R.id.corner)
    public TextView corner;

    public PrimeServiceViewHolder(@NonNull ViewGroup parent) {
        this(parent, R.layout.jpb_prime_service_item);
    }

    public PrimeServiceViewHolder(@NonNull ViewGroup parent, @LayoutRes int layout) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(@NonNull Overall.UserPrimeServiceStat stat, View.OnClickListener onClickListener, PrimeServiceTask task) {
        iconView.setImageResource(task.iconRes);
        titleView.setText(stat.getName());
        subtitleView.setText(task.subtitleBuilder.apply(stat));
        // TextUtils.isEmpty treats both null and "" as empty; GONE then removes the badge from
        // layout entirely.
        if(!TextUtils.isEmpty(stat.getSpecialHint())) {
            corner.setText(stat.getSpecialHint());
            corner.setVisibility(View.VISIBLE);
            EventLogger.logEvent(60010094L);

        } else {
            corner.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(onClickListener);
        // Fires on every bind, so a row that is rebound while scrolling is logged again.
        EventLogger.logEvent(60010036L);
    }
}

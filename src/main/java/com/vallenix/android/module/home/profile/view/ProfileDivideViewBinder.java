/*
 * Renders a fixed divider row in a MultiType list; the Divide item carries no data, so the binder
 * only inflates the divider layout and binds nothing.
 */
package com.vallenix.android.module.home.profile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.uni.R;

import com.drakeet.multitype.ItemViewBinder;

public class ProfileDivideViewBinder extends ItemViewBinder<ProfileDivideViewBinder.Divide, ProfileDivideViewBinder.DivideViewHolder> {

    @Override
    public DivideViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return createViewHolder(inflater, viewGroup);
    }

    @Override
    public void onBindViewHolder(DivideViewHolder viewHolder, Divide data) {
        bindDivide(viewHolder, data);
    }

    /**
     * Protected so a subclass can supply a different layout; onCreateViewHolder delegates here.
     */
    protected DivideViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return new DivideViewHolder(inflater.inflate(
                R.layout.profile_me_item_divide, viewGroup, false));
    }

    /**
     * Empty because a divider needs no data; a subclass can override it to style the row.
     */
    protected void bindDivide(DivideViewHolder viewHolder, Divide divide) {
    }

    public static final class Divide extends BaseData {
    }

    static class DivideViewHolder extends RecyclerView.ViewHolder {

        public DivideViewHolder(View itemView) {
            super(itemView);
        }
    }
}

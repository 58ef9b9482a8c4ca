/*
 * Displays one block of question material as UBB markup in a RecyclerView row. The constructor
 * inflates the row layout without attaching it and binds ubbView. bind then pushes the text
 * together with a fixed colour, size and line spacing.
 */
package com.vallenix.android.module.interview_jams.leader_less.kao_ti;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.ubb.UbbView;

import unnamed.DisplayUtils;
import unnamed.ViewHelper;

public class KaoTiQuestionMaterialViewHolder extends RecyclerView.ViewHolder {
    @BindView
    public UbbView ubbView;

    public KaoTiQuestionMaterialViewHolder(@NonNull ViewGroup parent) {
        super(ViewHelper.inflate(parent, R.layout.leader_less_question_material_view, false));

        ButterKnife.bind(this, itemView);
    }

    /**
     * Styling is reapplied on each bind. Size and spacing pass through sp and dp conversion so
     * they follow the device display.
     */
    public void bind(String ubb) {
        ubbView.setUbb(ubb);
        ubbView.setTextColor(Color.parseColor("#3C464F"));
        ubbView.setTextSize(DisplayUtils.sp2px(16f));
        ubbView.setLineSpacing(DisplayUtils.dp2px(6f));
    }
}

/*
 * Looks up ubbView by id in the row view and assigns it to the holder's field. unbind does
 * nothing, so the field stays set for the life of the holder.
 */
package com.vallenix.android.module.interview_jams.leader_less.kao_ti;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.ubb.UbbView;

import butterknife.internal.Utils;

public class KaoTiQuestionMaterialViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public KaoTiQuestionMaterialViewHolder_ViewBinding(KaoTiQuestionMaterialViewHolder target, View source) {
        target.ubbView = Utils.findRequiredViewAsType(source, R.id.ubb_view, "field 'ubbView'", UbbView.class);
    }

    @Override
    public void unbind() {
    }
}

/*
 * Assigns EssayProductItemView's five row views by id (title, price, minus, count and add). A view
 * that is missing or of the wrong type makes the lookup fail, with the quoted field name in the
 * error. unbind sets all five fields to null.
 */
package com.vallenix.android.essay.correct_count.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class EssayProductItemView_ViewBinding implements Unbinder {
    private EssayProductItemView target;

    @UiThread
    public EssayProductItemView_ViewBinding(EssayProductItemView target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.priceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceView'", TextView.class);
        target.minusView = Utils.findRequiredViewAsType(source, R.id.minus, "field 'minusView'", ImageView.class);
        target.countView = Utils.findRequiredViewAsType(source, R.id.count, "field 'countView'", TextView.class);
        target.addView = Utils.findRequiredViewAsType(source, R.id.add, "field 'addView'", ImageView.class);
    }

    @Override
    public void unbind() {
        EssayProductItemView target = this.target;
        // Throws on a second call, because the first call clears target, which also drops this
        // binding's reference to the row view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.priceView = null;
        target.minusView = null;
        target.countView = null;
        target.addView = null;
    }

}

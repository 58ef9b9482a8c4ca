/*
 * A reusable wallet row that inflates its own layout into itself and exposes four text views
 * (title, left label, count and unit), both as public fields and through setters that only pass
 * text or visibility through to those views.
 */
package com.vallenix.android.setting.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.setting.R;

public class WalletItemLayout extends ConstraintLayout {
    public TextView title;
    public TextView label;
    public TextView count;
    public TextView unit;

    public WalletItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated children to this ConstraintLayout, so the
        // findViewById calls below search inside it; the lookups must come after this inflation.
        LayoutInflater.from(context).inflate(R.layout.wallet_home_item_layout, this, true);
        title = findViewById(R.id.title);
        label = findViewById(R.id.leftLabel);
        count = findViewById(R.id.count);
        unit = findViewById(R.id.unit);
    }

    public void setLabelVisible(boolean labelVisible) {
        // GONE, unlike INVISIBLE, also frees the label's space in the layout, so views constrained
        // to it can shift when it is hidden.
        label.setVisibility(labelVisible ? VISIBLE : GONE);
    }

    public void setCount(String count) {
        this.count.setText(count);
    }

    public void setLabel(String label) {
        this.label.setText(label);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setUnit(String unit) {
        this.unit.setText(unit);
    }
}

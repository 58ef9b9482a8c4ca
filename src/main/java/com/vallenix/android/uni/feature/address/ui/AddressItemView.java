/*
 * A LinearLayout row for one address: it inflates address_item into itself and binds the name,
 * phone, detail and action icon views. These are exposed as public fields so that
 * AddressAdapter.bindView can fill them.
 */
package com.vallenix.android.uni.feature.address.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;

public class AddressItemView extends FbLinearLayout {
	
	@ViewId(R.id.address_name)
    public TextView nameView;

    @ViewId(R.id.address_phone)
    public TextView phoneView;

    @ViewId(R.id.address_detail)
    public TextView addressView;
    
    /** 用来显示地址编辑/地址选中状态 */
    @ViewId(R.id.address_action_icon)
    public ImageView actionImageView;

	/**
	 * All three constructors only pass their arguments through to FbLinearLayout.
	 */
	public AddressItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AddressItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddressItemView(Context context) {
		super(context);
	}
	
	@Override
	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		// Attaching to this view puts the inflated children inside the row, and that has to happen
		// before Injector.inject, which looks up the @ViewId views among them.
		inflater.inflate(R.layout.address_item, this, true);
		Injector.inject(this, this);
	}
}

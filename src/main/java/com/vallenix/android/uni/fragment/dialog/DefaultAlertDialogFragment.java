/*
 * Builds the dialog for an alert fragment from a layout, filling a title, a message and up to two
 * buttons from the base fragment's getters and hiding each part whose text is null or empty.
 * Subclasses can swap the layout through getLayoutId and attach extra handlers through
 * setCustomAction, which runs after the standard wiring on the same inflated view. Button clicks
 * are forwarded to the base class's positive and negative callbacks.
 */
package com.vallenix.android.uni.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import unnamed.StringUtils;
import com.vallenix.android.uni.R;

/**
 * The default alert dialog.
 *
 */

public class DefaultAlertDialogFragment extends FbAlertDialogFragment {

	@Override
	public Dialog innerCreateDialog(Bundle savedInstanceState) {
		// The translucent no-title theme leaves all visible framing to the inflated layout.
		final Dialog dialog = new Dialog(getFbActivity(), android.R.style.Theme_Translucent_NoTitleBar);

        LayoutInflater inflater = LayoutInflater.from(getFbActivity());
        View v;
        // A negative id means no subclass layout; getLayoutId returns -1 here, so the default
        // layout is used unless a subclass returns an id of zero or more.
        if (getLayoutId() < 0) {
        	v = inflater.inflate(R.layout.alert_dialog_default, null);
        } else {
        	v = inflater.inflate(getLayoutId(), null);
        }
		
		// set view
		final View view = v;
		dialog.setContentView(view);

		// The same flag goes to the Dialog and the fragment; isCancelable is overridden below to
		// return true, so both can be cancelled unless a subclass overrides it.
		dialog.setCancelable(isCancelable());
		setCancelable(isCancelable());
		
		TextView titleView = (TextView)view.findViewById(R.id.title);
		TextView messageView = (TextView)view.findViewById(R.id.message);

		// set title
		if (isEmpty(getTitle())) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(getTitle());
		}
		
		// set message
		if (isEmpty(getMessage())) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setText(getMessage());
		}
		
		// With neither label set, the whole button area is hidden and no click listeners are
		// attached.
		if (isEmpty(getPositiveButtonLabel()) && isEmpty(getNegativeButtonLabel())) {
			view.findViewById(R.id.dialog_btn_area).setVisibility(View.GONE);
		} else {
			TextView cancelView = (TextView)view.findViewById(R.id.cancel);
			TextView okView = (TextView)view.findViewById(R.id.ok);
			View btnDivider = view.findViewById(R.id.dialog_btn_divider);
			
			// The divider is hidden when either button is missing, so it shows only between two
			// visible buttons.
			if (isEmpty(getPositiveButtonLabel())) {
				okView.setVisibility(View.GONE);
				btnDivider.setVisibility(View.GONE);
			} else {
				okView.setText(getPositiveButtonLabel());
			}
			if (isEmpty(getNegativeButtonLabel())) {
				cancelView.setVisibility(View.GONE);
				btnDivider.setVisibility(View.GONE);
			} else {
				cancelView.setText(getNegativeButtonLabel());
			}
			
			// set button
			cancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					onNegativeButtonClick();
				}
			});
			
			okView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					onPositiveButtonClick();
				}
			});
		}

		
		// set custom btn action
		this.setCustomAction(view, dialog);
		
		return dialog;
	}

	protected void setCustomAction(View view, Dialog dialog) {}
	
	// get context view id
	protected int getLayoutId() {
		return -1;
	} 

	@Override
	public boolean isCancelable() {
		return true;
	}
	
	/**
	 * Takes a CharSequence so it can test the getters' results directly, checking null before
	 * calling toString.
	 */
	private boolean isEmpty(CharSequence str) {
		return str == null || StringUtils.isEmpty(str.toString());
	}

}

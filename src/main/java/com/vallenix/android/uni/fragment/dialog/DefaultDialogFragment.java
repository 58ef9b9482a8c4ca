/*
 * Base for full-screen dialogs with a title, a content slot and one button. createDialog inflates
 * dialog_default and inserts the view that createContentView returns. It then fills the title and
 * button from the two text getters, routes button taps to onConfirm, and dismisses the dialog on
 * taps on the root area.
 */
package com.vallenix.android.uni.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.helpdeskdemo.R;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

public abstract class DefaultDialogFragment extends FbDialogFragment {
	private ViewGroup rootView;
	private TextView titleView;
	private ViewGroup contentView;
	private TextView buttonView;

	protected LayoutInflater layoutInflater;

	public DefaultDialogFragment() {

	}

	@Override
	protected final boolean isFullScreen() {
		return true;
	}

	@Override
	public final Dialog createDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog((FbActivity) getActivity(),
				R.style.TranslucentStatusDialog);
		// layoutInflater is assigned before createContentView is called, so subclasses can inflate
		// their content with it.
		layoutInflater = LayoutInflater.from((FbActivity) getActivity());
		View rootView = layoutInflater.inflate(com.vallenix.android.servant.R.layout.dialog_default, null);
		dialog.setContentView(rootView);
		dialog.setCancelable(true);
		// Both the Dialog and the fragment are set cancelable.
		setCancelable(true);

		this.rootView = (ViewGroup) rootView.findViewById(com.vallenix.android.servant.R.id.dialog_root);
		titleView = (TextView) rootView.findViewById(com.vallenix.android.servant.R.id.dialog_title);
		buttonView = (TextView) rootView.findViewById(com.vallenix.android.servant.R.id.dialog_button);
		contentView = (ViewGroup) rootView.findViewById(com.vallenix.android.servant.R.id.dialog_content);

		// The subclass's view is added once per createDialog, and the title and button texts are
		// read only here, so changing what the getters return later does not update the views.
		contentView.addView(createContentView());

		titleView.setText(getTitleText());
		buttonView.setText(getButtonText());

		// The button does not dismiss the dialog by itself, so onConfirm has to call dismiss if
		// the dialog should close.
		buttonView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onConfirm();
			}
		});

		// Clicks that reach dialog_root close the dialog through dismiss.
		this.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		return dialog;
	}

	public abstract void onConfirm();

	public abstract String getTitleText();

	public abstract String getButtonText();

	public abstract View createContentView();
}

/*
 * A password confirmation dialog whose title includes a course name. newBundle stores the name
 * under "course", and initView formats it into the title and finds the password input. On confirm,
 * a blank password shows a toast and leaves the dialog open. Otherwise the dialog is dismissed and
 * a DialogButtonClickIntent carrying the dialog's arguments plus "password" is broadcast
 * synchronously.
 */
package com.vallenix.android.servant.ui.gaozhong;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.fragment.base.BaseCommonDialogFragment;
import com.vallenix.android.servant.ui.input.RichInputCell;

public class UpdateCourseKeypointTreeConfirmDialog extends
		BaseCommonDialogFragment {

	private RichInputCell inputCell;

	@Override
	protected Dialog createDialog() {
		return new Dialog(getFbActivity(), android.R.style.Theme_Dialog);
	}

	protected void initView(Dialog dialog) {
		TextView textTitle = (TextView) dialog.findViewById(R.id.text_title);

		textTitle.setText(getString(R.string.course_keypoint_tree_dialog_title,
				getArguments().getString("course")));

		inputCell = (RichInputCell) dialog.findViewById(R.id.input_password);
	}

	/**
	 * super is not called here, so the dialog is dismissed only when the password is non-blank.
	 */
	@Override
	protected void onPositiveButtonClick() {
		String password = inputCell.getInputText();
		if (StringUtils.isBlank(password)) {
			UIUtils.toast(R.string.tip_password_empty);
		} else {
			dismiss();
			DialogButtonClickIntent intent = new DialogButtonClickIntent(this);
			intent.putArguments(getArguments());
			// The password is added after putArguments, so receivers can read both "course" and
			// "password" from the intent.
			intent.getArguments().putString("password", password);
			mContextDelegate.sendLocalBroadcastSync(intent);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.profile_dialog_input_password_confirm;
	}

	public static Bundle newBundle(String courseName) {
		Bundle args = new Bundle();
		args.putString("course", courseName);
		return args;
	}
}

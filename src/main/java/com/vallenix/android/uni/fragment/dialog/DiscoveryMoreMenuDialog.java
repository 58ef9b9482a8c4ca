/*
 * Shows a menu with collection and comment items as a full-screen translucent dialog. newArguments
 * packs a top offset, and createDialog reads it to pad the menu down from the top and makes the
 * root container dismiss the dialog on tap. onShow attaches listener objects built from this
 * fragment and the dialog to the two items. onCollectionClick and onCommentClick each log a named
 * event and a numeric event, then dismiss the dialog.
 */
package com.vallenix.android.uni.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.servant.R;

import unnamed.EventLogger;
import unnamed.CollectionClickListener;
import unnamed.CommentClickListener;
import unnamed.DismissClickListener;
import unnamed.DisplayUtils;

/**
 * 更多功能菜单
 */
public class DiscoveryMoreMenuDialog extends FbDialogFragment {
	/**
	 * onShow dereferences both item fields, so they must be bound to views before the dialog is
	 * shown.
	 */
	@ViewId(R.id.item_collection) ViewGroup itemCollection;
	@ViewId(R.id.item_comment) ViewGroup itemComment;

	/**
	 * 构建弹窗参数
	 *
	 * @param topPadding 弹窗到顶部的距离
	 * @return 弹窗参数
	 */
	public static Bundle newArguments(int topPadding) {
		Bundle arguments = new Bundle();
		// The key must match the one createDialog reads, and a missing key gives 0 there, which
		// means no top padding.
		arguments.putInt("menu.top.padding", topPadding);
		return arguments;
	}

	@Override
	protected final Dialog createDialog(Bundle savedInstanceState) {
		int topPadding = getArguments().getInt("menu.top.padding");

		// 构建全屏弹窗
		Dialog dialog = new Dialog((FbActivity) getActivity(),
				com.easemob.helpdeskdemo.R.style.TranslucentStatusDialog);
		View root = LayoutInflater.from((FbActivity) getActivity())
				.inflate(R.layout.dialog_discovery_more_menu, null);
		// The padding is in pixels, e.g. topPadding 120 leaves 120 px above the menu. The right
		// side gets 15 dp, converted to pixels by DisplayUtils.dp2px, and the left and bottom get
		// none.
		root.setPadding(0, topPadding, DisplayUtils.dp2px(15), 0);
		dialog.setContentView(root);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		// 设置弹窗点击退出手势
		View rootView = dialog.findViewById(com.easemob.helpdeskdemo.R.id.container_root);
		rootView.setOnClickListener(new DismissClickListener(dialog));

		return dialog;
	}

	/**
	 * Static, so callers can close any menu dialog they hold without a fragment instance.
	 */
	public static final void dismissMenu(Dialog dialog) {
		dialog.dismiss();
	}

	@Override
	protected final void onShow(Dialog dialog) {
		super.onShow(dialog);

		// 设置菜单项手势
		itemCollection.setOnClickListener(new CollectionClickListener(this, dialog));
		itemComment.setOnClickListener(new CommentClickListener(this, dialog));
	}

	/**
	 * 收藏项点击
	 */
	public final void onCollectionClick(Dialog dialog) {
		EventLogger.logEvent("discovery.menu.collection");
		EventLogger.log(30010004L);
		dialog.dismiss();
	}

	/**
	 * 评论项点击
	 */
	public final void onCommentClick(Dialog dialog) {
		EventLogger.logEvent("discovery.menu.comment");
		EventLogger.log(30010005L);
		dialog.dismiss();
	}

}

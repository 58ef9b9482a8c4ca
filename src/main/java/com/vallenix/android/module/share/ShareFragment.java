package com.vallenix.android.module.share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.module.share.utils.ShareHelper;
import com.vallenix.android.servant.R;

import unnamed.ShareHandler;

/**
 * The share sheet: lists the share targets for the {@link ShareInfo} passed in the arguments under
 * ShareInfo's class name. The social apps' SDKs are not part of this build, so sharing to them
 * answers that the app is not installed; "copy link" puts the jump URL on the clipboard.
 */
public class ShareFragment extends FbDialogFragment {
    public static final int TYPE_WECHAT = 0;
    public static final int TYPE_MOMENTS = 1;
    public static final int TYPE_QQ = 2;
    public static final int TYPE_WEIBO = 3;
    public static final int TYPE_COPY_LINK = 4;

    private static final int[] TARGET_NAMES = {
            R.string.share_target_wechat, R.string.share_target_moments, R.string.share_target_qq,
            R.string.share_target_weibo, R.string.share_target_copy_link};

    public int[] getShareTypes() {
        return new int[]{TYPE_WECHAT, TYPE_MOMENTS, TYPE_QQ, TYPE_WEIBO, TYPE_COPY_LINK};
    }

    protected ShareInfo getShareContent() {
        Bundle args = getArguments();
        return args == null ? null : (ShareInfo) args.getSerializable(ShareInfo.class.getName());
    }

    /** The content of a share target: by default what the arguments carry. */
    public ShareHandler.InfoProvider createShareInfo(int type) {
        return ShareHelper.createInfoProvider(getShareContent(), type);
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        final int[] types = getShareTypes();
        CharSequence[] names = new CharSequence[types.length];
        for (int i = 0; i < types.length; i++) {
            names[i] = getString(TARGET_NAMES[types[i]]);
        }
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.share_sheet_title)
                .setItems(names, (dialog, which) -> share(types[which], names[which]))
                .create();
    }

    /** How a share ended: a copied link is told with a toast, another target's failure with its message. */
    public ShareHandler.Callback getShareCallback(final int type) {
        final Context context = requireContext().getApplicationContext();
        return new ShareHandler.Callback() {
            @Override
            public void onShared(int channel, String result) {
                Toast.makeText(context, R.string.share_link_copied, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareFailed(int channel, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        };
    }

    private void share(int type, CharSequence name) {
        Context context = requireContext().getApplicationContext();
        ShareInfo info = getShareContent();
        ShareHandler.Callback callback = getShareCallback(type);
        if (type == TYPE_COPY_LINK && info != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(info.getTitle(), info.getJumpUrl()));
            callback.onShared(type, info.getJumpUrl());
        } else {
            callback.onShareFailed(type, context.getString(R.string.share_app_not_installed, name));
        }
    }
}

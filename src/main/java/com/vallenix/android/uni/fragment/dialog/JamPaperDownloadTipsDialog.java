/*
 * Fixed texts for a tips alert shown after a paper download: a title, a message on where the PDF
 * is cached and on entering answers in the app, a confirm label, and null for the negative button.
 */
package com.vallenix.android.uni.fragment.dialog;

import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;

public class JamPaperDownloadTipsDialog extends FbAlertDialogFragment {

    @Override
    public String getTitle() {
        return "说明";
    }

    @Override
    public CharSequence getNegativeButtonText() {
        return null;
    }

    @Override
    public CharSequence getMessage() {
        return "试卷已下载，点击首页右上角，进入\"试卷缓存\"查看pdf试卷，请考试结束前在App中手动输入答案，获得模考报告";
    }

    @Override
    public CharSequence getPositiveButtonText() {
        return "知道了";
    }
}

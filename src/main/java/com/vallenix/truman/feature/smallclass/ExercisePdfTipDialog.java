/*
 * Supplies the small-class exercise PDF tip layout to PaperPdfTipDialog, whose remaining behaviour
 * is inherited unchanged.
 */
package com.vallenix.truman.feature.smallclass;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.fragment.dialog.PaperPdfTipDialog;

/**
 * 小班课练习PDF的提示框
 */
public class ExercisePdfTipDialog extends PaperPdfTipDialog {
    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_small_class_exercise_pdf_tip;
    }
}

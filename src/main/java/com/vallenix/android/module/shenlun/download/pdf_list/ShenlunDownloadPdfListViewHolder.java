/*
 * Row holder for the downloaded PDF list. bind fills the title, size and date from a PdfItem,
 * marks the check view from the shared selected set and places the row for the current mode. A tap
 * toggles the item in that set, if the veto callback allows, and reports the new count.
 * setSelectionMode animates the check view in and the content 40 dp right, or back out.
 */
package com.vallenix.android.module.shenlun.download.pdf_list;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;


import java.util.Set;

import unnamed.TimeFormatter;

import unnamed.DisplayUtils;
import unnamed.FileSizeFormatter;
import unnamed.PdfItem;
import unnamed.ValueCallback;

public class ShenlunDownloadPdfListViewHolder extends RecyclerView.ViewHolder {
    @BindView
    View container;
    @BindView
    TextView title;
    @BindView
    TextView date;
    @BindView
    TextView status;
    @BindView
    TextView size;
    @BindView
    View check;

    public ShenlunDownloadPdfListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * selectedPdfs is the caller's set and clicks change it in place, so the caller and every
     * holder bound with it see the same selection.
     */
    public void bind(PdfItem pdf, Set<PdfItem> selectedPdfs, ValueCallback<PdfItem, Boolean> itemSelectCheck,
                     ValueCallback<Integer, Boolean> itemClickCallback, boolean selectionMode) {
        // Uses the file name when no info metadata is attached.
        title.setText(pdf.info == null ? pdf.file.getName() : pdf.info.name);
        size.setText(FileSizeFormatter.format(pdf.size));
        date.setText(TimeFormatter.format(pdf.file.lastModified()));
        status.setVisibility(View.GONE);

        check.setSelected(selectedPdfs.contains(pdf));

        // The listener captures this bind's pdf and set, so rebinding replaces it and a recycled
        // row acts on its new item.
        itemView.setOnClickListener(v -> onItemClick(itemSelectCheck, pdf, selectedPdfs, itemClickCallback, v));

        // fix the row width to the screen width
        if (container.getLayoutParams() != null) {
            container.getLayoutParams().width = DisplayUtils.getScreenWidth();
            container.setLayoutParams(container.getLayoutParams());
        }
        // No animation here: in selection mode the check sits at 0 and the content is pushed 40 dp
        // right; otherwise the check is parked 40 dp off to the left.
        int width = DisplayUtils.dp2px(40);
        if (selectionMode) {
            check.setTranslationX(0);
            container.setTranslationX(width);
        } else {
            check.setTranslationX(-width);
            container.setTranslationX(0);
        }
    }

    private void onItemClick(ValueCallback<PdfItem, Boolean> itemSelectCheck,
                             PdfItem pdf, Set<PdfItem> selectedPdfs,
                             ValueCallback<Integer, Boolean> itemClickCallback,
                             View view) {
        // A false result from itemSelectCheck ignores the tap and leaves the set and the check
        // view unchanged.
        if (!itemSelectCheck.apply(pdf)) {
            return;
        }
        if (selectedPdfs.contains(pdf)) {
            selectedPdfs.remove(pdf);
            check.setSelected(false);
        } else {
            selectedPdfs.add(pdf);
            check.setSelected(true);
        }

        // Reports the size after the toggle; for example, two selected plus a tap on a third
        // passes 3.
        itemClickCallback.apply(selectedPdfs.size());
    }

    /**
     * The guards compare the content's current offset, so a repeated call does not replay the
     * animation. Each animation starts from the fixed end positions, not from the current ones.
     * Leaving selection mode clears only the visual check; the selected set is not changed here.
     */
    void setSelectionMode(boolean selectionMode) {
        int width = DisplayUtils.dp2px(40);
        if (selectionMode) {
            // anim to selection mode
            if (container.getTranslationX() != width) {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(check, "translationX", -width, 0),
                        ObjectAnimator.ofFloat(container, "translationX", 0, width)
                );
                set.setDuration(200);
                set.start();
            }
        } else {
            // anim out selection mode
            check.setSelected(false);
            if (container.getTranslationX() != 0) {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(check, "translationX", 0, -width),
                        ObjectAnimator.ofFloat(container, "translationX", width, 0)
                );
                set.setDuration(200);
                set.start();
            }
        }
    }
}

/*
 * Renders one paper row: bind fills the title, a completed-by count and a status badge from a
 * SmartCheckPaper, and routes tap and long-press to a PaperActionListener. Papers with video get
 * an inline icon before the name. A long-press opens a one-item popup menu whose only action is
 * download. ButterKnife fills the view fields in the constructor, so bind must run after
 * construction.
 */
package com.vallenix.android.essay.feature.smartcheck.paperlist;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.essay.feature.smartcheck.data.PaperExercise;
import com.vallenix.android.essay.feature.smartcheck.data.SmartCheckPaper;

import java.util.Locale;

import unnamed.DrawableSpan;
import unnamed.PopupMenuHelper;
import com.vallenix.android.servant.R;

public class PaperViewHolder extends RecyclerView.ViewHolder {
    @BindView
    TextView title;
    @BindView
    TextView finishCount;
    @BindView
    TextView finishStatus;

    public PaperViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Holders are recycled, so every bind resets each view: the badge is hidden first and both
     * click listeners are replaced or cleared, so no state from the previous paper survives.
     */
    public void bind(final SmartCheckPaper sampleTestModel, final PaperActionListener listener) {
        title.setText(buildTitle(sampleTestModel));
        // A paper without meta shows a count of 0 rather than failing.
        int userCount = sampleTestModel.getPaperMeta() != null
                ? sampleTestModel.getPaperMeta().getExerciseCount() : 0;
        finishCount.setText(String.format(Locale.CHINA, "%d人完成", userCount));

        PaperExercise paperExercise = sampleTestModel.getPaperExercise();
        // A missing exercise counts as submitted with a finish count of 0, so it shows no badge.
        // An unsubmitted exercise shows the unselected badge. A submitted one with a finish count
        // of 2 shows the selected badge. A submitted one with a count of 0 stays hidden.
        boolean submitFinished = paperExercise == null || paperExercise.isSubmitted();
        int finish = paperExercise == null ? 0 : paperExercise.getFinishCount();
        // INVISIBLE rather than GONE keeps the badge's layout space, so rows keep the same width
        // whatever the badge state.
        finishStatus.setVisibility(View.INVISIBLE);
        if (!submitFinished) {
            finishStatus.setText("未完成");
            finishStatus.setVisibility(View.VISIBLE);
            finishStatus.setSelected(false);
        } else if (finish > 0) {
            finishStatus.setText("已完成");
            finishStatus.setVisibility(View.VISIBLE);
            finishStatus.setSelected(true);
        }

        // Clearing both listeners stops a recycled row from calling a listener that an earlier
        // bind set.
        if (listener == null) {
            itemView.setOnLongClickListener(null);
            itemView.setOnClickListener(null);
        } else {
            itemView.setOnClickListener(v -> openPaper(listener, sampleTestModel, v));
            itemView.setOnLongClickListener(v -> showPopupMenu(listener, sampleTestModel, v));
        }
    }

    private static void openPaper(PaperActionListener listener, SmartCheckPaper paper, View v) {
        listener.onPaperClick(paper);
    }

    /**
     * Returns true so the long-press is consumed and the click listener does not also fire; the
     * menu is anchored on the title view.
     */
    private boolean showPopupMenu(PaperActionListener listener, SmartCheckPaper paper, View v) {
        PopupMenuHelper popupMenu = new PopupMenuHelper(
                itemView.getContext(), title);
        popupMenu.getMenu().add("下载试卷");
        popupMenu.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(item -> handleDownloadMenuItem(listener, paper, item));
        return true;
    }

    /**
     * The menu item is ignored because the menu built in showPopupMenu holds only the download
     * entry.
     */
    private static boolean handleDownloadMenuItem(PaperActionListener listener, SmartCheckPaper paper, MenuItem item) {
        listener.onPaperDownload(paper);
        return true;
    }

    /**
     * Without video, the plain name is returned. With video, the first space is covered by a
     * DrawableSpan over [0,1), so the icon draws in place of that space, and a second space
     * separates it from the name.
     */
    private CharSequence buildTitle(SmartCheckPaper model) {
        if (!model.hasVideo()) {
            return model.getName();
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(" ");
        Drawable drawable = itemView.getResources().getDrawable(R.drawable.vip_video_icon);
        // Bounds are set to the intrinsic size; a drawable without bounds draws at zero size
        // inside the span.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // INCLUSIVE_EXCLUSIVE means text appended at the span's end falls outside it, so the
        // spacer and the name are not covered by the icon.
        ssb.setSpan(new DrawableSpan(drawable), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(" ");
        ssb.append(model.getName());
        return ssb;
    }

    public interface PaperActionListener {

        void onPaperClick(SmartCheckPaper paper);

        void onPaperDownload(SmartCheckPaper paper);
    }
}

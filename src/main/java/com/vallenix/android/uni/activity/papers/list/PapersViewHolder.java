/*
 * Displays one paper row: a title with optional new-paper and video icons, and a line with the
 * difficulty plus progress. Taps and long presses on the row are forwarded, with the bound paper,
 * to an OnPaperActionListener.
 */
package com.vallenix.android.uni.activity.papers.list;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.servant.data.paper.Paper;
import com.vallenix.android.uni.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.SpanUtils;
import unnamed.CenteredImageSpan;

public class PapersViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text_title)
    TextView textTitle;

    @BindView(R.id.text_status)
    TextView textDifficulty;

    public PapersViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.papers_paper_item, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(final Paper paper, final OnPaperActionListener listener) {

        // Rows are recycled, so the title is cleared before the optional new-paper icon and the
        // title text are appended.
        textTitle.setText("");
        if(paper.isNewPaper()){
            textTitle.setText(SpanUtils.createImageText(itemView.getContext(),R.drawable.icon_new_paper));
            textTitle.append(" ");
        }
        textTitle.append(buildTitle(paper));
        textDifficulty.setText(buildDifficultyText(paper));

        // Listeners are set again on every bind so they capture the current paper and listener.
        itemView.setOnClickListener(v -> handleClick(listener, paper, v));

        itemView.setOnLongClickListener(v -> handleLongClick(listener, paper, v));
    }

    private static void handleClick(OnPaperActionListener listener, Paper paper, View view) {
        if (listener != null) {
            listener.onPaperClick(paper);
        }
        // The click is reported to analytics even when no listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private boolean handleLongClick(OnPaperActionListener listener, Paper paper, View view) {
        // The popup is anchored on the title text rather than on the whole row. With no listener
        // the press is not consumed.
        return listener != null && listener.onPaperLongClick(paper, textTitle);
    }

    private String buildDifficultyText(Paper paper) {
        // A paper without an exercise counts as zero finishes.
        int finishCount = paper.getExercise() == null ? 0 : paper.getExercise().getFinishCount();
        boolean isNotDone = paper.hasNotSubmittedExercise();
        StringBuilder sb = new StringBuilder(itemView.getContext().getString(R.string.paper_difficulty,
                (float) paper.getPaperMeta().getDifficulty()));
        // An unsubmitted exercise appends the not-done text. Otherwise a count is appended only
        // when above zero: 3 finishes append done_count with 3, while 0 finishes leave just the
        // difficulty.
        if (isNotDone) {
            sb.append(itemView.getContext().getString(R.string.not_done));
        } else {
            sb.append(finishCount == 0 ? "" : itemView.getContext().getString(R.string.done_count, finishCount));
        }
        return sb.toString();
    }

    private CharSequence buildTitle(Paper paper) {
        if (paper.hasVideo()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The span covers a single space, so the video icon draws in its place, and a second
            // space separates the icon from the name.
            builder.append(" ");
            Drawable drawable = itemView.getContext().getResources().getDrawable(R.drawable.vip_video_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            builder.setSpan(new CenteredImageSpan(drawable), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(" ").append(paper.getName());
            return builder;
        } else {
            return paper.getName();
        }
    }

    /**
     * onPaperLongClick returns whether the press was consumed, and handleLongClick passes that
     * result back to the view.
     */
    public interface OnPaperActionListener {
        void onPaperClick(Paper paper);

        boolean onPaperLongClick(Paper paper, View view);
    }
}

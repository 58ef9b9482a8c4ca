/*
 * Shows paper search results in a paged list, one title per row. Each row is inflated with its
 * title view's line spacing and text size set up front. The holder then binds by wrapping the
 * paper's name snippet in a paragraph marker, putting a video icon span before it when the paper
 * has video. It converts the markup and hands it to the title view.
 */
package com.vallenix.android.module.ti.search.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.module.ti.model.Paper;
import com.vallenix.android.ubb.UbbView;

import unnamed.DisplayUtils;
import unnamed.R;
import unnamed.PagingAdapter;
import unnamed.SearchPagingAdapter;
import unnamed.UbbUtils;

public class SearchEssayPaperAdapter extends SearchPagingAdapter<Paper, RecyclerView.ViewHolder> {

    public SearchEssayPaperAdapter(PagingAdapter.LoadCallback itemProvider) {
        super(itemProvider);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched; only paper rows are bound here.
        if (holder instanceof SearchEssayPaperViewHolder) {
            Paper paper = getItem(position);
            ((SearchEssayPaperViewHolder) holder).bind(paper);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching to the parent, as RecyclerView attaches item views itself.
        View itemView = inflater.inflate(R.layout.ti_search_essay_paper_item, parent, false);
        final UbbView paperTitleView = itemView.findViewById(R.id.paper_title_view);
        // Spacing and size are set once per created row, not on each bind, and carry over to every
        // paper later bound into it.
        paperTitleView.setLineSpacing(DisplayUtils.dp2px(5.0F));
        paperTitleView.setTextSize(DisplayUtils.sp2px(16.0F));
        return new SearchEssayPaperViewHolder(itemView);
    }

    class SearchEssayPaperViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.paper_title_view)
        UbbView paperTitleView;

        public SearchEssayPaperViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final Paper paper) {
            String paperTitleUbb;
            if (paper.hasVideo()) {
                // Inline image span showing the video icon before the title
                String videoIconUbb =
                        String.format("[%s]%s%s[/%s]",
                                "imgspan_",
                                "drawable:",
                                R.drawable.vip_video_icon,
                                "imgspan_"
                        );
                // A snippet that already opens with "[p]" loses only those three characters, so
                // its own closing marker stays at the end; e.g. "[p]Exam[/p]" becomes "[p]" + icon
                // + " Exam[/p]". Any other snippet is wrapped in a new "[p]"…"[/p]" pair.
                paperTitleUbb = paper.paperNameSnippet.startsWith("[p]") ?
                        "[p]" + videoIconUbb + " " + paper.paperNameSnippet.substring(3, paper.paperNameSnippet.length()) :
                        "[p]" + videoIconUbb + " " + paper.paperNameSnippet + "[/p]";
            } else {
                // Without video the snippet is used unchanged when it already opens with "[p]",
                // and wrapped otherwise.
                paperTitleUbb = paper.paperNameSnippet.startsWith("[p]") ?
                        paper.paperNameSnippet :
                        "[p]" + paper.paperNameSnippet + "[/p]";
            }
            // Both branches leave a single marked-up string, converted once here before it reaches
            // the view.
            String text = UbbUtils.toUbb(paperTitleUbb);
            paperTitleView.setUbb(text);
        }
    }

}

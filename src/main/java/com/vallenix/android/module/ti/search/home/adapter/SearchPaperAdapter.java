/*
 * Shows paper search results as rows containing a single UBB title. Paging comes from
 * SearchPagingAdapter through the load callback. Each bind wraps the paper name snippet in a
 * paragraph tag and, for papers with a video, puts a video icon in front of the name.
 */
package com.vallenix.android.module.ti.search.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.module.ti.R;
import com.vallenix.android.module.ti.model.Paper;
import com.vallenix.android.ubb.UbbView;

import unnamed.SnippetFormatter;
import unnamed.SearchPagingAdapter;
import unnamed.PagingAdapter;
import unnamed.DisplayUtils;

public class SearchPaperAdapter extends SearchPagingAdapter<Paper, RecyclerView.ViewHolder> {

    public SearchPaperAdapter(PagingAdapter.LoadCallback listener) {
        super(listener);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only SearchPaperViewHolder rows are bound; other holder types are left alone.
        if (holder instanceof SearchPaperViewHolder) {
            Paper paper = getItem(position);
            ((SearchPaperViewHolder)holder).bind(paper);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ti_search_paper_item,
                parent, false);
        UbbView paperTitleView = view.findViewById(R.id.paper_title_view);
        // Title spacing and size are set once when the row is created, not on every bind.
        paperTitleView.setLineSpacing(DisplayUtils.dp2px(5.0F));
        paperTitleView.setTextSize(DisplayUtils.sp2px(16.0F));

        return new SearchPaperViewHolder(view);
    }

    static class SearchPaperViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.paper_title_view)
        UbbView paperTitleView;

        SearchPaperViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * paperNameSnippet must not be null, since startsWith is called on it.
         */
        public void bind(final Paper paper) {
            String paperTitleSnippet;
            if(paper.hasVideo()){
                // The icon is an imgspan tag that carries the drawable resource id after
                // "drawable:".
                String icon = String.format("[%s]%s%s[/%s]","imgspan_","drawable:", R.drawable.vip_video_icon,"imgspan_" );
                if(paper.paperNameSnippet.startsWith("[p]")){
                    // substring(3) drops the leading "[p]" so the icon sits inside the existing
                    // paragraph; for example "[p]Exam[/p]" becomes "[p]" + icon + " Exam[/p]".
                    paperTitleSnippet = "[p]" + icon + " " + paper.paperNameSnippet.substring(3, paper.paperNameSnippet.length());
                }else{
                    paperTitleSnippet = "[p]" +icon + " "  + paper.paperNameSnippet + "[/p]";
                }
            }else{
                // Without video a bare snippet is wrapped, so "Exam" becomes "[p]Exam[/p]", while
                // one that already starts with "[p]" is used as is.
                if(!paper.paperNameSnippet.startsWith("[p]")){
                    paperTitleSnippet = "[p]" + paper.paperNameSnippet + "[/p]";
                }else{
                    paperTitleSnippet = paper.paperNameSnippet;
                }
            }
            String content = SnippetFormatter.format(paperTitleSnippet);
            paperTitleView.setUbb(content);
        }
    }
}

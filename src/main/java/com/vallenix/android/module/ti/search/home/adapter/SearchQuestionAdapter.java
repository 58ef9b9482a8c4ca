/*
 * Shows question search results as rows with an optional material snippet, an optional stem
 * snippet and an optional source line. Paging comes from SearchPagingAdapter through the load
 * callback. Each bind puts icon tags from the shenlun module's drawables before each snippet and
 * wraps it in a paragraph tag, hiding any row part whose text is empty.
 */
package com.vallenix.android.module.ti.search.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.module.ti.R;
import com.vallenix.android.module.ti.model.Question;
import com.vallenix.android.ubb.UbbView;

import unnamed.SnippetFormatter;
import unnamed.SearchPagingAdapter;
import unnamed.PagingAdapter;
import unnamed.DisplayUtils;
import unnamed.StringUtils;

public class SearchQuestionAdapter extends SearchPagingAdapter<Question, RecyclerView.ViewHolder> {

    public SearchQuestionAdapter(PagingAdapter.LoadCallback listener) {
        super(listener);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only SearchQuestionViewHolder rows are bound; other holder types are left alone.
        if (holder instanceof SearchQuestionViewHolder) {
            Question question = getItem(position);
            ((SearchQuestionViewHolder)holder).bind(question);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ti_search_question_item,
                parent, false);
        UbbView materialTitleView = view.findViewById(R.id.material_title_view);
        // Both title views get 5 dp spacing and 16 sp text once when the row is created.
        materialTitleView.setLineSpacing(DisplayUtils.dp2px(5.0F));
        materialTitleView.setTextSize(DisplayUtils.sp2px(16.0F));
        UbbView questionTitleView = view.findViewById(R.id.question_title_view);
        questionTitleView.setLineSpacing(DisplayUtils.dp2px(5.0F));
        questionTitleView.setTextSize(DisplayUtils.sp2px(16.0F));

        return new SearchQuestionViewHolder(view);
    }

    static class SearchQuestionViewHolder extends RecyclerView.ViewHolder {
        @BindView
        UbbView materialTitleView;
        @BindView
        UbbView questionTitleView;
        @BindView
        TextView sourceView;

        public SearchQuestionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final Question question) {
            // Every bind sets the material view GONE or VISIBLE, so a recycled holder never keeps
            // the previous question's visibility.
            if(StringUtils.isEmpty((CharSequence)question.materialSnippet)){
                materialTitleView.setVisibility(View.GONE);
            }else{
                materialTitleView.setVisibility(View.VISIBLE);
                String materialTitleContent;
                String icon1 = String.format("[%s]%s%s[/%s]","imgspan_","drawable:", com.vallenix.android.module.shenlun.R.drawable.shenlun_search_material_icon,"imgspan_" );
                if(question.materialSnippet.startsWith("[p]")){
                    // substring(3) drops the leading "[p]" so the material icon lands inside the
                    // existing paragraph; a bare snippet "M" becomes "[p]" + icon1 + " M[/p]".
                    materialTitleContent = "[p]" + icon1 + " " + question.materialSnippet.substring(3, question.materialSnippet.length());
                }else{
                    materialTitleContent = "[p]" + icon1 + " "  + question.materialSnippet + "[/p]";
                }
                materialTitleContent = SnippetFormatter.format(materialTitleContent);
                materialTitleView.setUbb(materialTitleContent);
            }
            if(StringUtils.isEmpty((CharSequence)question.stemSnippet)){
                // As in the material branch, the other branch sets VISIBLE again, so a recycled
                // holder that hid its stem shows it for later items.
                questionTitleView.setVisibility(View.GONE);
            }else{
                questionTitleView.setVisibility(View.VISIBLE);
                // Each icon is an imgspan tag carrying a drawable resource id after "drawable:".
                String icon1 = String.format("[%s]%s%s[/%s]","imgspan_","drawable:", com.vallenix.android.module.shenlun.R.drawable.shenlun_search_question_icon,"imgspan_" );
                String icon2 = String.format("[%s]%s%s[/%s]","imgspan_","drawable:", com.vallenix.android.module.shenlun.R.drawable.vip_video_icon,"imgspan_" );
                String icon = icon1;
                // With a video the stem starts with both icons, so a bare stem "Q" becomes "[p]" +
                // icon1 + " " + icon2 + " Q[/p]".
                if(question.hasVideo()){
                    icon += " " + icon2;
                }
                String questionTitleContent;
                if(question.stemSnippet.startsWith("[p]")){
                    questionTitleContent = "[p]"+ icon + " " + question.stemSnippet.substring(3, question.stemSnippet.length());
                }else{
                    questionTitleContent = "[p]"+ icon + " " + question.stemSnippet + "[/p]";
                }
                questionTitleContent = SnippetFormatter.format(questionTitleContent);
                questionTitleView.setUbb(questionTitleContent);
            }
            // The source is shown as plain text, with no label or formatting, and hidden when
            // empty.
            if(StringUtils.isEmpty((CharSequence)question.source)){
                sourceView.setVisibility(View.GONE);
            }else{
                sourceView.setVisibility(View.VISIBLE);
                sourceView.setText(question.source);
            }
        }
    }
}

/*
 * Shows essay question search results in a paged list, each row having up to three parts: a
 * material snippet, a question stem snippet and a source line. Row creation sets line spacing and
 * text size on both title views before the holder binds them. Each bind shows or hides every part
 * by whether its text is empty, so a recycled row shows no part left over from the previous
 * question. The two snippets get leading icon spans and paragraph markers before being converted
 * and set.
 */
package com.vallenix.android.module.ti.search.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.module.ti.model.Question;
import com.vallenix.android.ubb.UbbView;

import unnamed.CharSequenceUtils;
import unnamed.DisplayUtils;
import unnamed.R;
import unnamed.PagingAdapter;
import unnamed.SearchPagingAdapter;
import unnamed.UbbUtils;

public class SearchEssayQuestionAdapter extends SearchPagingAdapter<Question, RecyclerView.ViewHolder> {

    public SearchEssayQuestionAdapter(PagingAdapter.LoadCallback itemProvider) {
        super(itemProvider);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are skipped; only question rows are bound.
        if (holder instanceof SearchEssayQuestionViewHolder) {
            Question question  = getItem(position);
            ((SearchEssayQuestionViewHolder) holder).bind(question);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.ti_search_essay_question_item, parent, false);
        // Both title views get the same spacing and size, once per created row rather than per
        // bind, and keep them for every question later bound into the row.
        final UbbView materialTitleView = itemView.findViewById(R.id.material_title_view);
        materialTitleView.setLineSpacing(DisplayUtils.dp2px(5.0F));
        materialTitleView.setTextSize(DisplayUtils.sp2px(16.0F));
        final UbbView questionTitleView = itemView.findViewById(R.id.question_title_view);
        questionTitleView.setLineSpacing(DisplayUtils.dp2px(5.0F));
        questionTitleView.setTextSize(DisplayUtils.sp2px(16.0F));
        return new SearchEssayQuestionViewHolder(itemView);
    }

    class SearchEssayQuestionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.material_title_view)
        UbbView materialTitleView;

        @BindView(R.id.question_title_view)
        UbbView questionTitleView;

        @BindView(R.id.source_view)
        TextView sourceView;

        public SearchEssayQuestionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final Question question) {
            // An empty material snippet hides the view; visibility is set in both branches because
            // the holder is reused for other questions.
            if (CharSequenceUtils.isEmpty(question.materialSnippet)) {
                materialTitleView.setVisibility(View.GONE);
            } else {
                materialTitleView.setVisibility(View.VISIBLE);
                // Inline image span showing the material icon before the snippet
                String materialIconUbb =
                        String.format("[%s]%s%s[/%s]",
                                "imgspan_",
                                "drawable:",
                                R.drawable.shenlun_search_material_icon,
                                "imgspan_"
                        );
                // A leading "[p]" is cut and replaced by one followed by the icon, keeping the
                // snippet's own closing marker; a snippet without it is wrapped in a new pair.
                String materialTitleUbb = question.materialSnippet.startsWith("[p]") ?
                        "[p]" + materialIconUbb + " " + question.materialSnippet.substring(3, question.materialSnippet.length()) :
                        "[p]" + materialIconUbb + " " + question.materialSnippet + "[/p]";
                String materialTitleText = UbbUtils.toUbb(materialTitleUbb);
                materialTitleView.setUbb(materialTitleText);
            }

            if (CharSequenceUtils.isEmpty(question.stemSnippet)) {
                questionTitleView.setVisibility(View.GONE);
            } else {
                questionTitleView.setVisibility(View.VISIBLE);
                String questionIconUbb =
                        String.format("[%s]%s%s[/%s]",
                                "imgspan_",
                                "drawable:",
                                R.drawable.shenlun_search_question_icon,
                                "imgspan_"
                        );
                String videoIconUbb =
                        String.format("[%s]%s%s[/%s]",
                                "imgspan_",
                                "drawable:",
                                R.drawable.vip_video_icon,
                                "imgspan_"
                        );
                // The question icon always comes first; the video icon is appended after a space
                // only when the question has video, so a video question's stem reads question
                // icon, space, video icon, space, text.
                String icons = questionIconUbb;
                if (question.hasVideo()) {
                    icons = icons + " " + videoIconUbb;
                }

                // For "[p]Which[/p]" with no video this gives "[p]" + question icon + "
                // Which[/p]"; a snippet without a leading "[p]" gets a closing "[/p]" appended.
                String questionTitleUbb = question.stemSnippet.startsWith("[p]") ?
                        "[p]" + icons + " " + question.stemSnippet.substring(3, question.stemSnippet.length()) :
                        "[p]" + icons + " " + question.stemSnippet + "[/p]";
                String questionTitleText = UbbUtils.toUbb(questionTitleUbb);
                questionTitleView.setUbb(questionTitleText);
            }

            // The source is plain text and is set directly, with no markup conversion.
            if(CharSequenceUtils.isEmpty(question.source)) {
                sourceView.setVisibility(View.GONE);
            } else {
                sourceView.setVisibility(View.VISIBLE);
                sourceView.setText(question.source);
            }

        }
    }
}

/*
 * Shows question search results as rows with a type label, a highlighted stem snippet, an optional
 * picture and an optional source line. Paging comes from SearchPagingAdapter, which receives the
 * load callback. Row creation styles the title view once, and each bind fills the holder from one
 * Question.
 */
package com.vallenix.android.module.ti.search.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.module.ti.R;
import com.vallenix.android.module.ti.model.Question;
import com.vallenix.android.ubb.UbbView;

import unnamed.QuestionTypeUtils;
import unnamed.SnippetFormatter;
import unnamed.PagingAdapter;
import unnamed.SearchPagingAdapter;
import unnamed.PrefixFormatter;
import unnamed.StringUtils;
import unnamed.DisplayUtils;
import unnamed.CollectionUtils;
import unnamed.ImageLoader;

public class SearchCommonQuestionAdapter extends SearchPagingAdapter<Question, RecyclerView.ViewHolder> {

    /**
     * Needed because the inner holder reads string resources through it while binding.
     */
    private Context context;

    public SearchCommonQuestionAdapter(Context context,PagingAdapter.LoadCallback listener) {
        super(listener);
        this.context = context;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only SearchCommonViewHolder rows are bound here; other holder types are left alone.
        if (holder instanceof SearchCommonViewHolder) {
            Question question = getItem(position);
            ((SearchCommonViewHolder)holder).bind(question);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ti_search_common_question_item,
                parent, false);
        UbbView questionTitleView = view.findViewById(R.id.question_title_view);
        // Spacing of 5 dp and size of 16 sp are set once per created view, not on every bind.
        questionTitleView.setLineSpacing(DisplayUtils.dp2px(5.0F));
        questionTitleView.setTextSize(DisplayUtils.sp2px(16.0F));

        return new SearchCommonViewHolder(view);
    }

    /**
     * An inner (non-static) class so bind can use the adapter's context.
     */
    class SearchCommonViewHolder extends RecyclerView.ViewHolder {
        @BindView
        UbbView questionTitleView;
        @BindView
        TextView sourceView;
        @BindView
        ImageView ivPic;

        public SearchCommonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final Question question) {
            String questionSnippet = question.stemSnippet;

            // Material questions get the material label; otherwise a bracketed type name is used
            // only when one exists, and the label stays "" if neither applies.
            String questionTypeContent = "";
            if (question.isMaterialQuestion()) {
                questionTypeContent = context.getString(R.string.ti_material_with_bracket);
            } else if (CollectionUtils.isNotEmpty(QuestionTypeUtils.getTypeName(question.type))) {
                questionTypeContent = String.format(context.getString(R.string.ti_bracket), QuestionTypeUtils.getTypeName(question.type));
            }
            // The label is colorized even when it is "", and then joined with the formatted stem
            // snippet by PrefixFormatter.prepend.
            questionTypeContent = SnippetFormatter.colorize(questionTypeContent, "#3C7CFC");

            String content = PrefixFormatter.prepend(SnippetFormatter.format(questionSnippet), questionTypeContent);
            questionTitleView.setUbb(content);

            //图片
            if(!TextUtils.isEmpty(question.picUrl)){
                ivPic.setVisibility(View.VISIBLE);
                ImageLoader.with(ivPic).load(question.picUrl).into(ivPic);
            }else{
                ivPic.setVisibility(View.GONE);
            }
            // The source line is hidden when empty; otherwise the source text is combined with the
            // ti_source label and shown.
            if (StringUtils.isEmpty(question.source)) {
                sourceView.setVisibility(View.GONE);
            } else {
                String content2 = PrefixFormatter.prepend(question.source,
                        context.getString(R.string.ti_source));
                sourceView.setText(content2);
                sourceView.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Binds one search hit into a row of up to three views: a material snippet and a question snippet,
 * each rendered as UBB markup with a leading icon, and a plain-text source line. Each of the three
 * is hidden when its text is empty. The two UBB views share one click listener that passes the
 * item to the ItemClickListener given at construction, and the three-argument constructor also
 * turns on recolouring of "[em]" tags.
 */
package com.vallenix.android.essay.prime_manual.search.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.ubb.UbbView;

import unnamed.R;
import unnamed.DisplayUtils;
import unnamed.StringUtils;
import unnamed.UbbImageProcessor;

public class SearchQuestionViewHolder extends RecyclerView.ViewHolder {
    @BindView
    UbbView questionTitleView;
    @BindView
    TextView sourceView;
    @BindView
    UbbView materialTitleView;

    private ItemClickListener itemClickListener;
    /**
     * False unless the three-argument constructor passes true; decides whether applyEmphasis runs
     * on both snippets.
     */
    private boolean highlightEnabled;

    /**
     * Delegates to the two-argument constructor for view binding first, then sets the highlight
     * flag.
     */
    public SearchQuestionViewHolder(View itemView, ItemClickListener itemClickListener, boolean forceHighlight) {
        this(itemView, itemClickListener);
        this.highlightEnabled = forceHighlight;
    }

    public SearchQuestionViewHolder(View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        // Fills the @BindView fields from itemView; bind relies on them being set.
        ButterKnife.bind(this, itemView);
        this.itemClickListener = itemClickListener;
    }

    public void bind(SearchQuestionItem item) {
        // Each branch sets visibility both ways because RecyclerView reuses rows, so a view hidden
        // for one item must be shown again for the next.
        if (StringUtils.isEmpty(item.getMaterialSnippet())) {
            materialTitleView.setVisibility(View.GONE);
        } else {
            materialTitleView.setVisibility(View.VISIBLE);
            UbbImageProcessor processor = new UbbImageProcessor("shenlun");
            materialTitleView.setImageProcessor(processor);
            materialTitleView.setTextSize(DisplayUtils.dp2px(16.0F));
            String imgUbbCodeTagName = "imgspan_";
            // The icon is an inline UBB tag pointing at a drawable resource id, in the form
            // "[imgspan_]drawable:<id>[/imgspan_]".
            String img = String.format("[%s]%s%s[/%s]", imgUbbCodeTagName, "drawable:", R.drawable.shenlun_search_material_icon, imgUbbCodeTagName);
            // A snippet that already opens with "[p]" loses those three characters and is reopened
            // as "[p]" plus the icon, keeping its own closing tag; any other snippet is wrapped in
            // a new "[p]...[/p]". For example "[p]abc[/p]" and "abc" both become "[p]" + icon + "
            // abc[/p]".
            String materialText = item.getMaterialSnippet().startsWith("[p]") ? "[p]" + img + " " + item.getMaterialSnippet().substring(3, item.getMaterialSnippet().length())
                    : "[p]" + img + " " + item.getMaterialSnippet() + "[/p]";
            // Emphasis is applied after wrapping, so the whole string, icon tag included, is
            // scanned.
            materialText = highlightEnabled ? applyEmphasis(materialText) : materialText;
            materialTitleView.setUbb(materialText);
        }

        if (StringUtils.isEmpty(item.getQuestionSnippet())) {
            questionTitleView.setVisibility(View.GONE);
        } else {
            questionTitleView.setVisibility(View.VISIBLE);
            UbbImageProcessor processor = new UbbImageProcessor("shenlun");
            questionTitleView.setImageProcessor(processor);
            questionTitleView.setTextSize(DisplayUtils.dp2px(16.0F));
            String imgUbbCodeTagName = "imgspan_";
            String img = String.format("[%s]%s%s[/%s]", imgUbbCodeTagName, "drawable:", R.drawable.shenlun_search_question_icon, imgUbbCodeTagName);
            String video = String.format("[%s]%s%s[/%s]", imgUbbCodeTagName, "drawable:", R.drawable.vip_video_icon, imgUbbCodeTagName);
            // Questions with a video get a second icon after the question icon, separated by a
            // space.
            String questionText = item.hasVideo() ? img + " " + video : img;
            questionText = item.getQuestionSnippet().startsWith("[p]") ? "[p]" + questionText + " " + item.getQuestionSnippet().substring(3, item.getQuestionSnippet().length())
                    : "[p]" + questionText + " " + item.getQuestionSnippet() + "[/p]";
            questionText = highlightEnabled ? applyEmphasis(questionText) : questionText;
            questionTitleView.setUbb(questionText);
        }

        if (StringUtils.isEmpty(item.getSource())) {
            sourceView.setVisibility(View.GONE);
        } else {
            sourceView.setVisibility(View.VISIBLE);
            sourceView.setText(item.getSource());
        }

        // Only the two UBB views get this listener; sourceView is given none here.
        View.OnClickListener listener = v -> handleClick(item, v);
        materialTitleView.setOnClickListener(listener);
        questionTitleView.setOnClickListener(listener);
    }

    private void handleClick(SearchQuestionItem item, View v) {
        // With no listener, clicks are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v.getContext(), item);
        }
    }

    /**
     * Rewrites each "[em]" opening tag into "[em=color:#FF8700]" and leaves closing tags alone;
     * null or empty input is returned unchanged.
     */
    public String applyEmphasis(String value) {
        return !TextUtils.isEmpty(value) ? value.replace("[em]", "[em=color:" + "#FF8700" + "]") : value;
    }

    public interface ItemClickListener {
        void onItemClick(Context context, SearchQuestionItem item);
    }
}

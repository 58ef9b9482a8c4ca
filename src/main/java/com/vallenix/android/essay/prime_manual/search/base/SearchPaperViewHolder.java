/*
 * Row view for one paper result. bind turns the snippet into UBB markup in a [p] paragraph. A
 * video icon is added when the item has video, and [em] tags are colored when highlighting is
 * enabled. The result is rendered in a UbbView. Clicks are forwarded to the listener with the
 * bound item.
 */
package com.vallenix.android.essay.prime_manual.search.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.ubb.UbbView;

import unnamed.DisplayUtils;
import unnamed.ImageProcessor;
import unnamed.R;

public class SearchPaperViewHolder extends RecyclerView.ViewHolder {

    @BindView
    UbbView paperTitleView;

    private SearchPaperClickListener listener;
    // Whether matched keywords are highlighted
    private boolean highlightEnabled;

    public SearchPaperViewHolder(View itemView, SearchPaperClickListener listener, boolean highlightEnabled) {
        // Delegates so the views are bound and the listener is stored in one place.
        this(itemView, listener);
        this.highlightEnabled = highlightEnabled;
    }

    public SearchPaperViewHolder(View itemView, SearchPaperClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    public void bind(SearchPaperItem item) {
        paperTitleView.setImageProcessor(new ImageProcessor("shenlun"));
        paperTitleView.setTextSize(DisplayUtils.dp2px(16.0F));

        String text;
        if (item.hasVideo()) {
            // Builds an image tag whose body is the text "drawable:" followed by the icon's
            // integer resource id, between imgspan_ open and close tags.
            String imgTag = String.format("[%s]%s%s[/%s]",
                    "imgspan_",
                    "drawable:",
                    R.drawable.vip_video_icon,
                    "imgspan_");

            // If the snippet already opens a paragraph, its first three characters are dropped and
            // the icon goes inside that paragraph, so "[p]Title[/p]" becomes "[p]" + icon + "
            // Title[/p]". Otherwise the whole snippet is wrapped. The snippet must be non-null
            // here.
            if (item.getPaperSnippet().startsWith("[p]")) {
                text = "[p]" + imgTag + " " + item.getPaperSnippet().substring(3, item.getPaperSnippet().length());
            } else {
                text = "[p]" + imgTag + " " + item.getPaperSnippet() + "[/p]";
            }
        } else {
            // Without video, a snippet that already starts with [p] is used as it is, and any
            // other snippet is wrapped in a paragraph.
            if (!item.getPaperSnippet().startsWith("[p]")) {
                text = "[p]" + item.getPaperSnippet() + "[/p]";
            } else {
                text = item.getPaperSnippet();
            }
        }

        if (highlightEnabled) {
            // Highlighting runs after the icon is inserted and rewrites only opening [em] tags.
            text = this.highlightKeyword(text);
        }
        paperTitleView.setUbb(text);
        // A new click listener is set on each bind, so a click always reports the item bound last.
        paperTitleView.setOnClickListener(view -> onItemClick(item, view));
    }

    private void onItemClick(SearchPaperItem item, View view) {
        if (listener != null) {
            listener.onPaperClick(view.getContext(), item);
        }
    }

    /**
     * Colors the [em] tags of the given UBB text.
     */
    public String highlightKeyword(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Example: "[em]exam[/em]" becomes "[em=color:#FF8700]exam[/em]"; closing tags stay as
            // they are. Null or empty text is returned unchanged.
            return text.replace("[em]", "[em=color:" + "#FF8700" + "]");
        }
        return text;
    }


    public interface SearchPaperClickListener {
        void onPaperClick(Context context, SearchPaperItem paperItem);
    }
}

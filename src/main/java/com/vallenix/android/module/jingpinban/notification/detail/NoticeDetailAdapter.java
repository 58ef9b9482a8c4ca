/*
 * Shows one notice as a vertical list: a content row first, then one row per attachment. Each
 * row's type is chosen by the item's class, a holder is inflated for that type, and the item is
 * bound into it. The content row renders the notice HTML in a web view whose script reports image
 * taps and whose links go through the app router. Taps on an attachment row are passed to the
 * listener given at construction.
 */
package com.vallenix.android.module.jingpinban.notification.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.training.home.TrainingAdapter;
import com.vallenix.android.webview.FbWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.ImageWebChromeClient;
import unnamed.LinkWebViewClient;
import unnamed.CollectionUtils;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ValueFormatter;

public class NoticeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setItems is called; getItemCount then reports 0, so no row is bound or typed
     * before data arrives.
     */
    private List<BaseData> items;
    private OnAttachmentClickListener listener;

    public NoticeDetailAdapter(OnAttachmentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 means the content row and 1 means an attachment row, matching the values
        // getItemViewType returns.
        if (viewType == 0) {
            return new ContentViewHolder(parent);
        } else {
            return new AttachmentViewHolder(parent, listener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below hold because getItemViewType picked this holder's type from the same
        // item at the same position.
        BaseData item = items.get(position);
        if (item instanceof NoticeDetail) {
            ((ContentViewHolder) holder).bindContent((NoticeDetail) item);
        } else if (item instanceof NoticeDetail.Attachment) {
            ((AttachmentViewHolder) holder).bindAttachment((NoticeDetail.Attachment) item);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item that is not an Attachment, including the NoticeDetail itself, is typed 0.
        if (items.get(position) instanceof NoticeDetail.Attachment) {
            return 1;
        }
        return 0;
    }

    public void setItems(List<BaseData> items) {
        // The caller's list is stored as is, and notifyDataSetChanged makes every row rebind from
        // it.
        this.items = items;
        notifyDataSetChanged();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView
        TextView title;
        @BindView
        TextView label;
        @BindView
        TextView time;
        @BindView
        FbWebView webView;
        @BindView
        TextView attachmentCount;

        /**
         * Installs a plain link client at creation; bindContent replaces it with one that routes
         * tapped links through handleLink.
         */
        public ContentViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.jpb_notice_content_item, parent, false));
            ButterKnife.bind(this, itemView);
            LinkWebViewClient webViewClient = new LinkWebViewClient(itemView.getContext());
            webView.setWebViewClient(webViewClient);
        }

        public void bindContent(NoticeDetail notice) {
            title.setText(notice.getTitle());
            if(notice.getLabel() != null) {
                label.setText(notice.getLabel().getName());
                label.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(View.GONE);
            }

            time.setText(ValueFormatter.formatTime(notice.getCreatedTime()));
            // Wraps the notice HTML in a page that limits images to the screen width. On load, the
            // script gathers every img src into a JSON array string and gives each image a click
            // handler that calls ImageClick.click(src, json). With images a.png and b.png, json is
            // ["a.png","b.png"].
            String html = "<html><body><header>"
                    + "<meta http-equiv='Content-Type' content='text/html;charset=utf-8'>"
                    + "<meta name='viewport' content='width=device-width, initial-scale=1.0'>"
                    + "<style>img {max-width:100%;}</style>"
                    + "<script type=\"text/javascript\">"
                    + "window.onload = function() {var json='[';var eles=document.getElementsByTagName('img');for(var i=0;i<eles.length;++i)"
                    + "{json=json+'\"'+eles[i].getAttribute('src')+'\"';if(i<eles.length-1){json=json+',';}} json=json+']';"
                    + "for(var i=0;i<eles.length;++i){var ele = eles[i];ele.addEventListener('click', function (e) {ImageClick.click(e.srcElement.getAttribute('src'), json);});}};"
                    + "</script></head><body>" + notice.detail + "</body></html>";
            FbWebView htmlWebView = webView;            htmlWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(htmlWebView, null, html, "text/html", "utf-8", null);
            // JavaScript is needed both for the onload script and for calls into the ImageClick
            // bridge.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setWebChromeClient(new ImageWebChromeClient());

            LinkWebViewClient webViewClient = new LinkWebViewClient(itemView.getContext());
            webViewClient.setLinkListener(this::handleLink);
            webView.setWebViewClient(webViewClient);
            FbWebView fbWebView = webView;
            // The bridge is registered under the name "ImageClick", the same object name the page
            // script calls.
            fbWebView.addJavascriptInterface(new TrainingAdapter.ImageClick(fbWebView.getContext()), "ImageClick");


            // The count line appears only when there is at least one attachment, and the count
            // fills the string resource's format placeholder.
            if (CollectionUtils.isNotEmpty(notice.attachments)) {
                attachmentCount.setVisibility(View.VISIBLE);
                attachmentCount.setText(String.format(itemView.getResources().getString(R.string.jpb_attachment_count), notice.attachments.size()));
            } else {
                attachmentCount.setVisibility(View.GONE);
            }
        }

        /**
         * http and https links open the in-app "/browser" route with the link as its url parameter
         * and report true. Any other link is handed straight to the router, and the router's
         * result is returned.
         */
        private Boolean handleLink(String link){
            if (link.startsWith("http://") || link.startsWith("https://")) {
                Router.getInstance().open(itemView.getContext(), new RouteRequest.RouteRequestBuilder()
                        .path("/browser").param("url", link).build());
            } else {
                return Router.getInstance().open(itemView.getContext(), link);
            }
            return true;
        }
    }

    static class AttachmentViewHolder extends RecyclerView.ViewHolder {
        @BindView
        ImageView icon;
        @BindView
        TextView name;
        @BindView
        TextView size;
        /**
         * Set by bindAttachment and read by the click handler; while it is still null, a click
         * only triggers the tracking call.
         */
        NoticeDetail.Attachment attachment;

        public AttachmentViewHolder(ViewGroup parent, OnAttachmentClickListener listener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.jpb_notice_attachment_item, parent, false));
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> onItemClick(listener, v));
        }

        private void onItemClick(OnAttachmentClickListener listener, View view) {
            if (listener != null && attachment != null) {
                listener.onClickAttachment(attachment);
            }
            // The tracking call runs on every click, whether or not a listener or attachment is
            // present.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        public void bindAttachment(NoticeDetail.Attachment attachment) {
            this.attachment = attachment;
            int formatType;
            // file type
            switch (attachment.format) {
                case "pdf":
                    formatType = 0;
                    break;
                case "docx":
                    formatType = 1;
                    break;
                case "xlsx":
                    formatType = 2;
                    break;
                case "ppt":
                    formatType = 3;
                    break;
                case "zip":
                    formatType = 4;
                    break;
                case "png":
                    formatType = 5;
                    break;
                default:
                    formatType = -1;
            }

            switch (formatType) {
                case 0:
                    icon.setImageResource(R.drawable.jpb_attachment_pdf_icon);
                    break;
                case 1:
                    icon.setImageResource(R.drawable.jpb_attachment_word_icon);
                    break;
                case 2:
                    icon.setImageResource(R.drawable.jpb_attachment_excel_icon);
                    break;
                case 3:
                    icon.setImageResource(R.drawable.jpb_attachment_ppt_icon);
                    break;
                case 4:
                    icon.setImageResource(R.drawable.jpb_attachment_zip_icon);
                    break;
                case 5:
                    icon.setImageResource(R.drawable.jpb_attachment_img_icon);
                    break;
                default:
                    icon.setImageResource(R.drawable.jpb_attachment_icon);
            }
            name.setText(attachment.name);
            // Shows the length in kilobytes with one decimal place: 1536 bytes gives 1.5, shown as
            // "1.5KB".
            size.setText(String.format("%.1f", ((float) attachment.length / 1024)) + "KB");
        }
    }

    /**
     * The activity supplies this as a method reference, and attachment holders call it on tap.
     */
    interface OnAttachmentClickListener {
        void onClickAttachment(NoticeDetail.Attachment attachment);
    }
}

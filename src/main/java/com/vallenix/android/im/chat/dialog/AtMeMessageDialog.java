/*
 * Shows a dialog for a group message that mentions the current user, and turns lists of IM
 * elements into styled text. onCreate rebuilds SDK text, face and custom elements from the stored
 * message's content and passes them to buildMessageText. It then adds clickable spans over http
 * and https URL spans, and these spans open the address through the router. The static
 * buildMessageText overloads need no dialog: they append text, emoticon images and mention names
 * in list order, and can prefix a sender name and a mention banner. The negative button dismisses
 * the dialog, and the positive button hands the message to the reply listener.
 */
package com.vallenix.android.im.chat.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.im.R;
import com.vallenix.android.im.data.custom.CustomData;
import com.vallenix.android.im.data.group.ImMessage;
import com.vallenix.android.im.data.group.ImMessageElem;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMTextElem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppContext;
import unnamed.BaseDialog;
import unnamed.Emoticons;
import unnamed.JsonUtils;
import unnamed.ImAccount;
import unnamed.Router;
import unnamed.StringUtils;
import unnamed.TimeFormatter;

public class AtMeMessageDialog extends BaseDialog {
    @BindView(R.id.content)
    TextView contentView;
    @BindView(R.id.negative)
    TextView negativeView;
    /**
     * Message shown by the dialog; onCreate reads its sender, send time and content list once.
     */
    private ImMessage message;
    @BindView(R.id.positive)
    TextView positiveView;
    /**
     * Receives the message when the positive button is clicked. It may be null, and then that
     * button does not dismiss the dialog.
     */
    private ReplyListener replyListener;
    @BindView(R.id.time)
    TextView timeView;
    @BindView(R.id.title)
    TextView titleView;

    /**
     * Callback for the reply button; it gets the same ImMessage the dialog was built with.
     */
    public interface ReplyListener {
        void onReplyClick(ImMessage imMessage);
    }

    public AtMeMessageDialog(Context context, DialogManager dialogManager, ImMessage imMessage, ReplyListener replyListener) {
        super(context, dialogManager, null);
        this.message = imMessage;
        this.replyListener = replyListener;
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is inflated with no parent and then bound against the inflated root, which
        // fills the @BindView fields that every later line here uses.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.im_at_me_message_dialog, null);
        setContentView(inflate);
        ButterKnife.bind(this, inflate);
        // Lets long content scroll. applyLinkSpans later swaps in LinkMovementMethod, which
        // extends ScrollingMovementMethod and so still scrolls.
        this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The title uses the sender's name card, or the identifier when StringUtils.isEmpty
        // reports the card as empty. For example, identifier u42 gives "u42@我".
        String nameCard = this.message.getSender().getNameCard();
        if (StringUtils.isEmpty(nameCard)) {
            nameCard = this.message.getSender().getIdentifier();
        }
        this.titleView.setText(String.format("%s@我", nameCard));
        // The send time is divided by 1000 with integer division before formatting, e.g. 12345
        // becomes 12.
        this.timeView.setText(TimeFormatter.formatTime(this.message.getSendTime() / 1000L));
        // Rebuilds SDK element objects from the stored content so the static builder, which works
        // on TIMElem, can render them.
        ArrayList<TIMElem> arrayList = new ArrayList<>();
        Iterator<ImMessageElem> iterator = this.message.getContent().iterator();
        boolean converted = false;
        while (iterator.hasNext()) {
            ImMessageElem next = iterator.next();
            String msgType = next.getMsgType();
            int elemType = -1;
            // Hash then equals picks one of three supported element type names; any other type
            // leaves elemType at -1 and is skipped without setting converted.
            int hashCode = msgType.hashCode();
            if (hashCode != -460155148) {
                if (hashCode != 1040191524) {
                    if (hashCode == 1442075960 && msgType.equals("TIMCustomElem")) {
                        elemType = 2;
                    }
                } else if (msgType.equals("TIMFaceElem")) {
                    elemType = 1;
                }
            } else if (msgType.equals("TIMTextElem")) {
                elemType = 0;
            }
            if (elemType != 0) {
                if (elemType != 1) {
                    if (elemType != 2) {
                        continue;
                    }
                    // data and ext are stored as strings here and turned into bytes with the
                    // platform default charset. buildMessageText reads back only the data bytes.
                    TIMCustomElem customElem = new TIMCustomElem();
                    customElem.setData(next.getMsgContent().getData().getBytes());
                    customElem.setDesc(next.getMsgContent().getDesc());
                    customElem.setExt(next.getMsgContent().getExt().getBytes());
                    arrayList.add(customElem);
                } else {
                    // The face index is kept because buildMessageText uses it to open the emoticon
                    // asset and to pick the placeholder text.
                    TIMFaceElem faceElem = new TIMFaceElem();
                    faceElem.setData(next.getMsgContent().getData().getBytes());
                    faceElem.setIndex(next.getMsgContent().getIndex());
                    arrayList.add(faceElem);
                }
            } else {
                TIMTextElem textElem = new TIMTextElem();
                textElem.setText(next.getMsgContent().getText());
                arrayList.add(textElem);
            }
            // Records that at least one element was converted.
            converted = true;
        }
        // Uses the short overload: no sender prefix and no banner, but mentions of the current
        // user or of everyone are coloured.
        SpannableStringBuilder buildMessageText = buildMessageText(arrayList, getContext(), TIMConversationType.Group, true);
        // When no element was converted the list is empty and so is the built text, so the view
        // shows a single space.
        if (!converted) {
            buildMessageText.insert(0, " ");
        }
        this.contentView.setText(buildMessageText);
        this.contentView.setLinkTextColor(getContext().getResources().getColor(R.color.text_blue));
        // Must follow setText, because applyLinkSpans reads the spans of the text now in the view.
        applyLinkSpans(this.contentView);
        final AtMeMessageDialog atMeMessageDialog = this;
        // Both buttons report the click to the analytics helper after handling it.
        this.negativeView.setOnClickListener(view -> atMeMessageDialog.onNegativeClick(view));
        this.positiveView.setOnClickListener(view -> atMeMessageDialog.onPositiveClick(view));
    }

    private void onNegativeClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Dismisses only after the listener has been given the message; with no listener the click is
     * only tracked.
     */
    private void onPositiveClick(View view) {
        if (this.replyListener != null) {
            this.replyListener.onReplyClick(this.message);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Convenience form: no sender prefix, no "[有人@我]" banner, unscaled emoticons and ImageSpan
     * alignment ALIGN_BOTTOM.
     */
    public static SpannableStringBuilder buildMessageText(List<TIMElem> list, Context context, TIMConversationType conversationType, boolean highlightMentions) {
        return buildMessageText(list, context, conversationType, null, highlightMentions, false, 1.0f, ImageSpan.ALIGN_BOTTOM);
    }

    /**
     * senderPrefix is a sender prefix for group chats, highlightMentions colours mentions of the
     * current user or of everyone, showMentionBanner adds the banner when such a mention exists,
     * emoticonScale scales emoticon bitmaps and imageAlignment is the ImageSpan vertical alignment.
     */
    public static SpannableStringBuilder buildMessageText(List<TIMElem> list, Context context, TIMConversationType conversationType, String senderPrefix, boolean highlightMentions, boolean showMentionBanner, float emoticonScale, int imageAlignment) {
        // Elements are appended in list order. The prefix and banner are inserted at index 0 only
        // after the loop, so the banner ends up before the prefix, e.g. "[有人@我]  S：hi".
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Set by a custom mention of the current user or of everyone, as long as highlightMentions
        // or showMentionBanner is true.
        boolean mentionsMe = false;
        for (int index = 0; index < list.size(); index++) {
            switch (list.get(index).getType()) {
                case Custom:
                    TIMCustomElem customElem = (TIMCustomElem) list.get(index);
                    // The element's bytes are parsed as JSON into CustomData. Only type 0 with a
                    // called member adds any text.
                    CustomData customData = (CustomData) JsonUtils.getGson().fromJson(new String(customElem.getData()), new TypeToken<CustomData>() {
                    }.getType());
                    if (customData != null && customData.getType() == 0 && customData.getCalledMember() != null) {
                        int nameStart = spannableStringBuilder.length();
                        String name = customData.getCalledMember().getName();
                        // The name is appended for every such mention. Only the colour and
                        // mentionsMe depend on who is mentioned.
                        spannableStringBuilder.append(name);
                        if ((highlightMentions || showMentionBanner) && (customData.getCalledMember().getId().equals(ImAccount.getInstance().getUserId()) || customData.getCalledMember().getId().equals("call.all.member.id"))) {
                            if (highlightMentions) {
                                // The span is exclusive at both ends, so text appended after the
                                // name is not coloured.
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow_default)), nameStart, name.length() + nameStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            // mentionsMe drives the banner below; this break leaves only the switch,
                            // not the loop.
                            mentionsMe = true;
                            break;
                        }
                    }
                    break;
                case Face:
                    TIMFaceElem faceElem = (TIMFaceElem) list.get(index);
                    int faceStart = spannableStringBuilder.length();
                    try {
                        // The asset name comes from the face index, e.g. index 3 opens
                        // emoticon/3.png. An IOException skips the element and appends nothing.
                        InputStream stream = context.getAssets().open(String.format("emoticon/%d.png", Integer.valueOf(faceElem.getIndex())));
                        if (stream != null) {
                            Bitmap bitmap = BitmapFactory.decodeStream(stream);
                            Matrix matrix = new Matrix();
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // Both axes scale by emoticonScale, so a 64x64 bitmap at 0.5 becomes a
                            // 32x32 copy.
                            matrix.postScale(emoticonScale, emoticonScale);
                            ImageSpan imageSpan = new ImageSpan(context, Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true), imageAlignment);
                            // The placeholder text is appended and the ImageSpan covers exactly
                            // that text, so the view draws the image in its place.
                            spannableStringBuilder.append(Emoticons.texts[faceElem.getIndex()]);
                            spannableStringBuilder.setSpan(imageSpan, faceStart, Emoticons.texts[faceElem.getIndex()].length() + faceStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            stream.close();
                            break;
                        }
                    } catch (IOException e) {
                        break;
                    }
                    break;
                case Text:
                    spannableStringBuilder.append(((TIMTextElem) list.get(index)).getText());
                    break;
                default:
                    break;
            }
        }
        // Added only for group conversations with a non-empty prefix, joined to the text by a
        // full-width colon.
        if (conversationType == TIMConversationType.Group && !StringUtils.isEmpty(senderPrefix)) {
            spannableStringBuilder.insert(0, senderPrefix + "：");
        }
        if (mentionsMe && showMentionBanner) {
            spannableStringBuilder.insert(0, "[有人@我]  ");
            // The banner is eight characters including its two trailing spaces. The colour span
            // from 0 to 8 therefore covers the whole banner and none of the text after it.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow_default)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    private void applyLinkSpans(TextView textView) {
        // ClickableSpan.onClick is reached only when the view uses LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int length = text.length();
            Spannable spannable = (Spannable) textView.getText();
            URLSpan[] urlSpans = spannable.getSpans(0, length, URLSpan.class);
            if (urlSpans.length == 0) {
                return;
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            LinkedList urls = new LinkedList();
            for (URLSpan urlSpan : urlSpans) {
                String url = urlSpan.getURL();
                if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                    urls.add(url);
                }
            }
            for (URLSpan urlSpan : urlSpans) {
                String url = urlSpan.getURL();
                if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                    // The LinkSpan covers the same range as the URLSpan it comes from.
                    spannableStringBuilder.setSpan(new LinkSpan(url, urls), spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(spannableStringBuilder);
        }
    }

    /**
     * Clicking opens the span's URL through Router, using AppContext's current context rather than
     * the clicked view's context.
     */
    class LinkSpan extends ClickableSpan {
        private String url;
        private LinkedList<String> urls;

        LinkSpan(String url, LinkedList<String> urls) {
            this.url = url;
            this.urls = urls;
        }

        @Override // android.text.style.ClickableSpan
        public void onClick(View view) {
            Router.getInstance().openUrl(AppContext.getInstance().getCurrentContext(), this.url);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}

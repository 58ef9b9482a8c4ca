/*
 * Row holder for the landscape chat list: it inflates one message item and, in bind, sets its text
 * to a styled string built by buildContent. The user type picks the layout of that string. Types
 * 1, 4 and 14 get a role icon before a coloured nickname and the full message. Any other type gets
 * a student-coloured nickname and a message cut to 50 characters. Message text is always drawn in
 * the white resource colour.
 */
package com.vallenix.android.module.video.refact.webrtc.explore.view.message;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.module.video.data.Message;

import unnamed.IconSpan;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.StringHelper;

public class MessageViewHolder extends RecyclerView.ViewHolder {

	@BindView
	TextView contentView;

	public MessageViewHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.video_webrtc_explore_message_item, parent, false));

		// Binds contentView from the inflated item; bind and buildContent need it to be non-null.
		ButterKnife.bind(this, itemView);
	}

	/**
	 * 设置item展示数据
	 *
	 * @param message
	 */
	public void bind(Message message) {
		contentView.setText(buildContent(contentView, message));
	}


    /**
     * Builds the spanned text in one builder by appending pieces and then styling the ranges just
     * appended. SpannableStringBuilder.append returns the builder, which lets setSpan be chained
     * right after it.
     */
    static SpannableStringBuilder buildContent(TextView contentView, Message message) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int lineHeight = contentView.getLineHeight();
        // The icon is scaled to the text line: height equals the line height and width is about
        // 1.778 times it, so a 45 px line gives an 80 px wide icon.
        int iconWidth = (int) (lineHeight * 1.778F);
        String nickname;
        // A missing or empty nickname falls back to the user id as a string, so every row shows
        // some name before the colon.
        if (StringHelper.isEmpty(message.getNickname())) {
            nickname =  message.getUserId() + "";
        } else {
            nickname =  message.getNickname();
        }
        String msg = message.getContent();
        // Each role case (1, 4, 14) repeats the same steps and differs only in its icon and
        // nickname colour.
        switch (message.getUserType()) {
            case 1:
                Drawable drawable = contentView.getResources().getDrawable(R.drawable.video_user_type_teacher);
                drawable.setBounds(0, 0, iconWidth, lineHeight);
                IconSpan span = new IconSpan(drawable);
                builder.append(" ");
                // The icon is drawn by an IconSpan over a single space at offset 0, so the image
                // takes the place of that one character.
                builder.setSpan(span, 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // Nickname colour ranges are counted from offset 0 to the nickname length plus 2,
                // even though the icon space comes first.
                builder
                        .append(String.format("%s: ", nickname))
                        .setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.explore_video_chat_teacher_nickname_color)), 0, nickname.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder
                        .append(msg)
                        .setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.white_default)), nickname.length() + 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;

            case 4:
                drawable = contentView.getResources().getDrawable(R.drawable.video_user_type_assiant);
                drawable.setBounds(0, 0, iconWidth, lineHeight);
                span = new IconSpan(drawable);
                builder.append(" ");
                builder.setSpan(span, 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                builder
                        .append(String.format("%s: ", nickname))
                        .setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.explore_video_chat_assiant_nickname_color)), 0, nickname.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder
                        .append(msg)
                        .setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.white_default)), nickname.length() + 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                break;

            case 14:
                drawable = contentView.getResources().getDrawable(R.drawable.video_user_type_answering);
                drawable.setBounds(0, 0, iconWidth, lineHeight);
                span = new IconSpan(drawable);
                builder.append(" ");
                builder.setSpan(span, 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                builder
                        .append(String.format("%s: ", nickname))
                        .setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.explore_video_chat_answering_nickname_color)), 0, nickname.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder
                        .append(msg)
                        .setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.white_default)), nickname.length() + 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                break;

            // Any type other than 1, 4 or 14 takes this branch, with no icon.
            default:
                String content;
                // Messages longer than 50 characters keep their first 50 and gain an ellipsis, so
                // 51 characters are shown; role messages are never shortened.
                if (msg.length() > 50) {
                    content = msg.substring(0, 50) + "…";
                } else {
                    content = msg;
                }

                // With no prefix the offsets line up exactly: nickname "Ann" gives "Ann: " and a
                // colour span over 0..5, and the message span runs from 5 to the end.
                builder
                        .append(String.format("%s: ", nickname))
                        .setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.explore_video_chat_student_nickname_color)), 0, nickname.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder
                        .append(content)
                        .setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.white_default)), nickname.length() + 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        return builder;
    }

}

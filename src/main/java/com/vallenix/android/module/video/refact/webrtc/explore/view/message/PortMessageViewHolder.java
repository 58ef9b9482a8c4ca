/*
 * Row holder for the port chat list: it inflates the port item layout and, in bind, sets a styled
 * string built by buildContent. For types 1, 4 and 14 it puts a role icon before "nickname:
 * content" and colours all of that text in one role colour. Any other type gets a student-coloured
 * nickname and dark grey message text, cut to 50 characters.
 */
package com.vallenix.android.module.video.refact.webrtc.explore.view.message;

import android.graphics.Color;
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

public class PortMessageViewHolder extends RecyclerView.ViewHolder {

	@BindView
	TextView contentView;

	public PortMessageViewHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.video_webrtc_explore_message_item_port, parent, false));

		// Binds contentView from the inflated port item; buildContent reads its line height and
		// resources.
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
     * Public static, so callers can build the same port-styled text for a TextView outside the
     * list; sizing comes from the TextView passed in.
     */
    public static SpannableStringBuilder buildContent(TextView contentView, Message message) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int lineHeight = contentView.getLineHeight();
        // Icon height is one line and width about 1.778 lines; a 36 px line gives a 64 px wide
        // icon.
        int iconWidth = (int) (lineHeight * 1.778F);
        String nickname;
        // An empty nickname is replaced by the user id, so the colon always follows some name.
        if (StringHelper.isEmpty(message.getNickname())) {
            nickname = message.getUserId() + "";
        } else {
            nickname = message.getNickname();
        }
        String content = message.getContent();
        switch (message.getUserType()) {
            case 1:
                Drawable drawable = contentView.getResources().getDrawable(R.drawable.video_user_type_teacher);
                drawable.setBounds(0, 0, iconWidth, lineHeight);
                IconSpan span = new IconSpan(drawable);
                builder.append(" ");
                // A one-space IconSpan at offset 0 stands for the role icon; text appended after
                // it starts at offset 1.
                builder.setSpan(span, 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder
                        .append(String.format("%s: %s", nickname, content));
                // The colour span starts at 1, just after the icon, and runs to the end, so
                // nickname and message share one colour: " Ann: hi" gets a span over 1..8.
                builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.explore_video_chat_teacher_nickname_color_port)), 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;

            case 4:
                drawable = contentView.getResources().getDrawable(R.drawable.video_user_type_assiant);
                drawable.setBounds(0, 0, iconWidth, lineHeight);
                span = new IconSpan(drawable);
                builder.append(" ");
                builder.setSpan(span, 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder
                        .append(String.format("%s: %s", nickname, content));
                builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.explore_video_chat_assiant_nickname_color_port)), 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                break;

            case 14:
                drawable = contentView.getResources().getDrawable(R.drawable.video_user_type_answering);
                drawable.setBounds(0, 0, iconWidth, lineHeight);
                span = new IconSpan(drawable);
                builder.append(" ");
                builder.setSpan(span, 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder
                        .append(String.format("%s: %s", nickname, content));
                // Unlike the other two role cases, this colour is the shared answering resource,
                // not a port-specific one.
                builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.explore_video_chat_answering_nickname_color)), 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                break;

            // Types other than 1, 4 and 14 get no icon and are the only ones shortened: more than
            // 50 characters become the first 50 plus an ellipsis.
            default:
                String str;
                if (content.length() > 50) {
                    str = content.substring(0, 50) + "…";
                } else {
                    str = content;
                }
               // With no icon prefix, the nickname span 0..length+2 covers exactly "nickname: ",
               // for example 0..5 for "Ann".
               builder
                        .append(String.format("%s: ", nickname))
                       .setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.explore_video_chat_student_nickname_color_port)), 0, nickname.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Message text here uses a fixed dark grey parsed from a hex string rather than a
                // colour resource.
                builder
                        .append(str)
                       .setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), nickname.length() + 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        return builder;
    }

}

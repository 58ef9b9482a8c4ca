/*
 * Lays out member tags in a flowing row, one small rounded text label per MemberTag. FlowLayout
 * does the wrapping and asks createAdapter for an adapter over the given tags. TagAdapter then
 * builds each label from the tag's text and background resource. MemberEpisodeItemView fills it
 * with setItems and also adds and removes its own rating view as a child.
 */
package com.vallenix.android.uni.feature.member.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.ui.FlowLayout;

import unnamed.DisplayUtils;

public class MemberTagFlowLayout extends FlowLayout<MemberTagFlowLayout.MemberTag> {
    public MemberTagFlowLayout(Context context) {
        super(context);
    }

    public MemberTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberTagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected FlowLayout<MemberTagFlowLayout.MemberTag>.FlowAdapter createAdapter(MemberTag[] memberTags) {
        // Each new tag array gets a fresh TagAdapter, so the adapter holds no state of its own
        // beyond the array it wraps.
        return new TagAdapter(memberTags);
    }

    /**
     * Immutable once built; the fields are private, but TagAdapter can read them because both are
     * nested in this class.
     */
    public static final class MemberTag {
        // 标签名
        private String text;
        // 标签背景
        private int backgroundRes;

        public MemberTag(String text, int backgroundRes) {
            this.text = text;
            this.backgroundRes = backgroundRes;
        }
    }

    class TagAdapter extends FlowLayout<MemberTagFlowLayout.MemberTag>.FlowAdapter {
        public TagAdapter(MemberTag[] items) {
            super(items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call, so labels carry no state over from earlier
            // ones.
            MemberTag memberTag = (MemberTag) getItem(position);

            TextView view = new TextView(getContext());
            view.setEnabled(isItemEnabled(position));
            view.setTextColor(getResources().getColor(2131099881));
            view.setBackgroundResource(memberTag.backgroundRes);
            // One line with an end ellipsis at a fixed 20dp height and 11sp text keeps every tag
            // the same height, so long names are cut instead of wrapping inside the label.
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            view.setText(getItemText(memberTag));
            view.setGravity(Gravity.CENTER);
            view.setHeight(DisplayUtils.dp2px(20));
            return view;
        }

        @Override
        protected CharSequence getItemText(MemberTag item) {
            // The label text is the tag's raw text, so a null text shows an empty label.
            return item.text;
        }
    }
}

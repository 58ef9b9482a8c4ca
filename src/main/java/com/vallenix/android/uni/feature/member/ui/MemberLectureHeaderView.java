/*
 * Renders a list header that either invites a non-member to pay or greets a member, as a
 * RecyclerView item delegate. createViewHolder inflates the header layout into a ViewHolder that
 * caches the tip text and the pay button, and bindViewHolder casts the item to Data and fills them
 * in. When Data asks for the button, tapping it logs a statistics event and routes to the member
 * pay page, passing the Data prefix both as the course and inside the source tag.
 */
package com.vallenix.android.uni.feature.member.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.uni.R;

import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.StatLogger;
import unnamed.ViewHolderDelegate;

public class MemberLectureHeaderView extends ViewHolderDelegate {

    /**
     * Immutable per-item model: whether the pay button shows, and the prefix passed on to the pay
     * page.
     */
    public static class Data extends BaseData {
        private final boolean isShowBtn;
        private final String tiPrefix;

        public Data(boolean isShowBtn, String tiPrefix) {
            this.isShowBtn = isShowBtn;
            this.tiPrefix = tiPrefix;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tipText;
        private TextView payButton;

        public ViewHolder(View itemView) {
            super(itemView);
            tipText = itemView.findViewById(R.id.tip_text);
            payButton = itemView.findViewById(R.id.pay_button);
        }
    }

    @Override
    public void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        // Both casts assume this delegate is registered only for Data items; any other item type
        // fails here with ClassCastException.
        bindData((ViewHolder) holder, (Data) data);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder createViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(
                inflater.inflate(R.layout.vh_member_lecture_header, parent, false));
    }

    protected void bindData(@NonNull ViewHolder holder, @NonNull Data data) {
        // The tip text is one of two fixed strings picked by the same flag as the button, so the
        // text and the button always match.
        holder.tipText.setText(data.isShowBtn ? "开通会员，观看相应精选课程" : "亲爱的会员，这是你专属的课程权益");
        if (data.isShowBtn) {
            holder.payButton.setVisibility(View.VISIBLE);
            holder.payButton.setOnClickListener(v -> onPayClick(holder, data, v));
        }else {
            // Hiding the button explicitly matters because holders are recycled: a holder bound
            // earlier with the button shown would otherwise keep it visible.
            holder.payButton.setVisibility(View.GONE);
        }
    }

    private static void onPayClick(ViewHolder holder, Data data, View v) {
        StatLogger.logEvent("20014001", new Object[0]);
        // For example, a prefix of "abc" sends tiCourse "abc" and fb_source "member_lecture_abc".
        Router.getInstance().route(holder.itemView.getContext(), new RouteRequest.RouteRequestBuilder()
                .path("/member/pay")
                .param("tiCourse", data.tiPrefix)
                .param("fb_source", "member_lecture_" + data.tiPrefix)
                .build());
    }
}

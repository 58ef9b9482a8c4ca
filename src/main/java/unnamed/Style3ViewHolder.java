/*
 * Renders a chat message card inside a bubble. The card has a title, up to three optional
 * description lines with optional colors, a background image that opens a link when tapped, and an
 * optional action button. bindContent inflates a fresh card on each call, fills it from the
 * message's Style3Info, and appends it to the given parent.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallenix.android.im.R;
import com.vallenix.android.im.chat.view_holder.ChatViewHolder;
import com.vallenix.android.im.data.custom.Style3Info;
import com.vallenix.android.im.data.message.Style3Message;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class Style3ViewHolder extends ChatViewHolder<Style3Message> {
    public Style3ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindContent(ViewGroup parent, @NonNull Style3Message message) {
        final Style3Info style3Info = message.getStyle3Info();
        // Without card data, nothing is inflated or added.
        if (style3Info == null) {
            return;
        }

        // attachToRoot is false, so layout params come from parent but the view joins it only at
        // the end, after every field is set.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_message_item_content_style3, parent, false);
        // Own messages get the right-side bubble, and others get the left.
        view.setBackgroundResource(message.isSelf() ? R.drawable.bg_bubble_right_white : R.drawable.bg_bubble_left_white);



        TextView titleTv = view.findViewById(R.id.title);
        titleTv.setText(style3Info.getTitle());

        TextView desc1Tv = view.findViewById(R.id.desc1);
        // An empty first line hides the view rather than leaving old text in it. The color is
        // applied only when one is given, and Color.parseColor throws IllegalArgumentException for
        // a string it cannot parse.
        if (!StringUtils.isEmpty(style3Info.getDesc1())) {
            desc1Tv.setVisibility(View.VISIBLE);
            desc1Tv.setText(style3Info.getDesc1());
            if (!StringUtils.isEmpty(style3Info.getDescTextColor1())) {
                desc1Tv.setTextColor(Color.parseColor(style3Info.getDescTextColor1()));
            }
        } else {
            desc1Tv.setVisibility(View.GONE);
        }

        View descDivider = view.findViewById(R.id.desc_divider);
        // The divider shows only when desc1 and desc2 are both non-empty, so it never sits beside
        // a single line.
        if (!StringUtils.isEmpty(style3Info.getDesc1()) && !StringUtils.isEmpty(style3Info.getDesc2())) {
            descDivider.setVisibility(View.VISIBLE);
        } else {
            descDivider.setVisibility(View.GONE);
        }

        TextView desc2Tv = view.findViewById(R.id.desc2);
        if (!StringUtils.isEmpty(style3Info.getDesc2())) {
            desc2Tv.setVisibility(View.VISIBLE);
            desc2Tv.setText(style3Info.getDesc2());
            if (!StringUtils.isEmpty(style3Info.getDescTextColor2())) {
                desc2Tv.setTextColor(Color.parseColor(style3Info.getDescTextColor2()));
            }
        } else {
            desc2Tv.setVisibility(View.GONE);
        }

        TextView desc3Tv = view.findViewById(R.id.desc3);
        desc3Tv.setText(style3Info.getDesc3());
        if (!StringUtils.isEmpty(style3Info.getDesc3())) {
            desc3Tv.setVisibility(View.VISIBLE);
            desc3Tv.setText(style3Info.getDesc3());
            if (!StringUtils.isEmpty(style3Info.getDescTextColor3())) {
                desc3Tv.setTextColor(Color.parseColor(style3Info.getDescTextColor3()));
            }
        } else {
            desc3Tv.setVisibility(View.GONE);
        }


        ImageView descBgIv = view.findViewById(R.id.desc_bg);
        // The background image loads from picUrl using the item view's context.
        ImageLoader.with(itemView.getContext())
                .load(style3Info.getPicUrl())
                .into(descBgIv);
        // Tapping the image opens picJumpUrl and records it as a jump, then reports the click to
        // the analytics helper.
        descBgIv.setOnClickListener(v -> {
            ImUrlHandler.open(itemView.getContext(), style3Info.getPicJumpUrl());
            ImStatistics.logJump(message, style3Info.getPicJumpUrl());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        TextView actionTv = view.findViewById(R.id.action);
        // Without button text, the button is hidden and gets no click listener.
        if (!StringUtils.isEmpty(style3Info.getBtnText())) {
            actionTv.setVisibility(View.VISIBLE);
            actionTv.setText(style3Info.getBtnText());
            if (!StringUtils.isEmpty(style3Info.getBtnTextColor())) {
                actionTv.setTextColor(Color.parseColor(style3Info.getBtnTextColor()));
            }

            actionTv.setOnClickListener(v -> {
                // Type 1 opens btnUrl as a link and logs a jump. Type 2 passes btnUrl to
                // ImUrlHandler.handle and logs an action. Any other type only reports the click to
                // analytics.
                if (style3Info.getBtnType() == 1) {
                    ImUrlHandler.open(itemView.getContext(), style3Info.getBtnUrl());
                    ImStatistics.logJump(message, style3Info.getBtnUrl());
                } else if (style3Info.getBtnType() == 2) {
                    ImUrlHandler.handle(style3Info.getBtnUrl());
                    ImStatistics.logAction(message, style3Info.getBtnUrl());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            actionTv.setVisibility(View.GONE);
        }

        parent.addView(view);
    }
}

package com.vallenix.android.module.vip.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.business.vip.data.UserMemberState;
import com.vallenix.android.servant.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ImageLoader;

/**
 * A membership's card: its title and subtitle in the card's colours over its picture, the user's
 * standing (valid until a day, expired, or not opened), how many hold it, and the pay button.
 */
public class MemberCardView extends FrameLayout {

    /** Told when the card's pay button is tapped. */
    public interface OnPayClickListener {
        void onPayClick();
    }

    private final TextView title;
    private final TextView subTitle;
    private final TextView status;
    private final TextView userCount;
    private final TextView pay;
    private final ImageView background;

    public MemberCardView(Context context) {
        this(context, null);
    }

    public MemberCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.vip_member_card_view, this);
        background = findViewById(R.id.member_card_bg);
        title = findViewById(R.id.member_card_title);
        subTitle = findViewById(R.id.member_card_sub_title);
        status = findViewById(R.id.member_card_status);
        userCount = findViewById(R.id.member_card_user_count);
        pay = findViewById(R.id.member_card_pay);
    }

    public void bindData(String textColor, String bgColor, String shadowColor, String bgImage, String title,
                         String subTitle, String buttonText, int userCount, UserMemberState state) {
        int text = parseColor(textColor, Color.WHITE);
        setBackgroundColor(parseColor(bgColor, Color.DKGRAY));
        if (!TextUtils.isEmpty(bgImage)) {
            ImageLoader.load(background, bgImage);
        }
        this.title.setText(title);
        this.subTitle.setText(subTitle);
        if (state != null && state.isMember()) {
            status.setText(String.format("有效期至 %s",
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(state.getExpireTime()))));
        } else if (state != null && state.isHasBeenMember()) {
            status.setText("会员已过期");
        } else {
            status.setText("尚未开通会员");
        }
        this.userCount.setText(String.format(Locale.getDefault(), "%d人已开通", userCount));
        pay.setText(buttonText);
        for (TextView view : new TextView[]{this.title, this.subTitle, status, this.userCount}) {
            view.setTextColor(text);
            view.setShadowLayer(2, 0, 1, parseColor(shadowColor, Color.TRANSPARENT));
        }
    }

    public void setOnPayClickListener(OnPayClickListener listener) {
        pay.setOnClickListener(v -> listener.onPayClick());
    }

    private static int parseColor(String color, int fallback) {
        try {
            return TextUtils.isEmpty(color) ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}

/*
 * Displays one recommended question as a card with its title, optional body text, the replier's
 * avatar, name and VIP badge, and a price label. Layout inflation and view binding happen once in
 * init. After that, bindQuestion can fill the card any number of times. A tap on the card logs an
 * event and routes to the question's detail page.
 */
package com.vallenix.android.moment.question.detail.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.moment.question.data.Question;
import com.vallenix.android.moment.data.UserInfo;

import java.text.DecimalFormat;
import java.util.Locale;

import unnamed.AvatarLoader;
import com.vallenix.android.servant.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.EventLogger;
import unnamed.StringUtils;
import unnamed.VipIconHelper;

public class QuestionRecommendItemView extends FbLinearLayout {

    @BindView
    ViewGroup questionContainer;
    @BindView
    TextView questionTitleView;
    @BindView
    TextView questionContent;
    @BindView
    ImageView replierAvatarView;
    @BindView
    TextView replierNameView;
    @BindView
    TextView focusView;
    @BindView
    ImageView vipIcon;

    public QuestionRecommendItemView(Context context) {
        super(context);
    }

    public QuestionRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionRecommendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // The layout must be inflated into this view before ButterKnife.bind runs, because binding
        // looks up the child views by id and would fail on an empty view.
        inflater.inflate(R.layout.moment_question_recommend_item, this);
        ButterKnife.bind(this);
    }

    public void bindQuestion(Question question) {
        if (question == null) {
            return;
        }
        questionTitleView.setText(question.getTitle());
        // Empty or missing body text hides the view entirely, so no blank line is left in the
        // card.
        if (StringUtils.isEmpty(question.getContent())) {
            questionContent.setVisibility(View.GONE);
        } else {
            questionContent.setVisibility(View.VISIBLE);
            questionContent.setText(question.getContent());
        }
        questionContainer.setOnClickListener(v -> openQuestionDetail(question, v));

        // The replier is used without a null check, so every question bound here must carry
        // replier info.
        UserInfo replier = question.getReplierInfo();
        AvatarLoader.load(replier, replierAvatarView);
        replierNameView.setText(replier.getDisplayName());
        replierNameView.setTextColor(replierNameView.getContext().getResources().getColor(replier.isShowVip() ? R.color.moment_name_vip : R.color.moment_name_fb_black));
        VipIconHelper.show(vipIcon, replier.getMemberInfo(), 10012931L);

        // The pattern #.## keeps at most two decimals and drops trailing zeros: a price of 10.0
        // shows as ￥10围观 and 1.5 as ￥1.5围观.
        String price = String.format("￥%s围观", new DecimalFormat("#.##").format(question.getFocusPrice()));
        focusView.setText(price);
    }

    private void openQuestionDetail(Question question, View view) {
        // The detail path is built from the question id, so id 42 gives
        // /moment/question/detail/42.
        EventLogger.log(30090010L);
        Router router = Router.getInstance();
        RouteRequest request = new RouteRequest.Builder()
                .path(String.format(Locale.getDefault(), "/moment/question/detail/%d", question.getId()))
                .requestCode(1993)
                .build();
        router.route(getContext(), request);
    }

}

/*
 * A received-style chat row that shows a title and a flow of tappable menu items, and reports the
 * chosen item to a caller-supplied KefuMenuDelegate. init inflates the layout and runs the
 * injector; render must be called afterwards with the items, because it looks up the views,
 * restyles the bubble and wires the click handling. The avatar slot shows the current user's
 * avatar, with a default placeholder while loading or when none is set.
 */
package com.easemob.easeuix.widget.chatrow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.helpdeskdemo.R;
import com.easemob.helpdeskdemo.data.KefuMenuItem;
import com.easemob.helpdeskdemo.logic.EasemobLogic;
import com.easemob.helpdeskdemo.widget.FlowLayout;
import com.easemob.helpdeskdemo.widget.TagFlowLayout;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.ui.container.FbLinearLayout;

import java.util.List;

import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.ImageOptions;

public class ChatRowKefuMenu extends FbLinearLayout {

    private ViewGroup chatContent;
    private TextView titleView;
    private TagFlowLayout tagFlowLayout;

    protected ImageView userAvatarView;

    public ChatRowKefuMenu(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.em_row_received_kefu_menu, this);
        Injector.inject(this, this);
    }

    public void render(List<KefuMenuItem> kefuMenuItems, final KefuMenuDelegate delegate) {
        chatContent = (ViewGroup) findViewById(R.id.ll_chatcontent);
        chatContent.setBackgroundDrawable(getResources().getDrawable(R.drawable.ease_chatfrom_bg));

        // Resetting to wrap_content lets the bubble size itself to the tags instead of the size
        // set in the layout.
        ViewGroup.LayoutParams layoutParams = chatContent.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        chatContent.setLayoutParams(layoutParams);
        // Converted from dp so the spacing scales with screen density: 20dp on the left and 10dp
        // on the other sides.
        chatContent.setPadding(
                DisplayUtils.dp2px(20),DisplayUtils.dp2px(10),
                DisplayUtils.dp2px(10),DisplayUtils.dp2px(10)
        );

        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);

        titleView = (TextView) findViewById(R.id.tvTitle);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.tag_flow_layout);

        titleView.setText("请选择您要咨询的课程类型");
        // Copies the list into an array of exactly its size, which is the form
        // TagFlowLayout.render takes.
        tagFlowLayout.render(kefuMenuItems.toArray(new KefuMenuItem[kefuMenuItems.size()]));

        // The anonymous delegate attaches itself to tagFlowLayout through delegate(); taps are
        // ignored when no KefuMenuDelegate is given.
        new FlowLayout.FlowLayoutDelegate<KefuMenuItem>() {
            @Override
            public void onItemClick(KefuMenuItem kefuMenuItem) {
                if(delegate != null){
                    delegate.onChooseKefu(kefuMenuItem);
                }
            }
        }.delegate(tagFlowLayout);

        //设置头像
        String currUserAvatar = EasemobLogic.getInstance().getCurrUserAvatar();
        // The placeholder is applied on a copy of fresh ImageOptions and is shown when
        // currUserAvatar does not load.
        ImageLoader.with(getContext()).
                load(currUserAvatar).
                apply(((ImageOptions)new ImageOptions().copy()).
                        placeholder(R.drawable.easemob_avatar_send_default)
                ).into(userAvatarView);
    }

    /**
     * Implemented by the caller to react to the menu item the user taps.
     */
    public interface KefuMenuDelegate {
        public void onChooseKefu(KefuMenuItem kefuMenuItem);
    }
}

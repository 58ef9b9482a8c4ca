package com.vallenix.android.im.chat.input.emoticon;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.ui.TouchImageView;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;

import unnamed.ImageLoader;

/** One emoticon of a chat ({@code /im/chat/emoticon/view?url=...}), shown large. */
public class ViewEmoticonActivity extends BaseActivity {

    @RequestParam
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.im_group_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.im_emoticon);
        TouchImageView image = new TouchImageView(this);
        ((LinearLayout) findViewById(R.id.title_bar).getParent()).addView(image,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.with(this).load(url).into(image);
    }
}

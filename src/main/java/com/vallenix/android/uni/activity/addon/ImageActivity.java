/*
 * Forwards to the image viewer route instead of showing a screen: the "url" extra becomes the path
 * of a single Image, sent with the save action, and the activity finishes in onCreate.
 */
package com.vallenix.android.uni.activity.addon;

import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.pickimage.Image;

import java.util.Collections;

import unnamed.RouteRequest;
import unnamed.Router;

/**
 * @deprecated 已改为路由到 /moment/images/view 查看图片
 */
@Deprecated
public class ImageActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getStatusBarColor() {
        return android.R.color.transparent;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Image img = new Image();
        String url = getIntent().getStringExtra("url");
        img.setPath(url);

        Router.getInstance().route(this, new RouteRequest.Builder()
                .setPath("/moment/images/view")
                .putExtra("images", Collections.singletonList(img))
                .putExtra("action", "save")
                .build());
        // Finishing right after the route call means this activity never stays open.
        finish();
    }
}

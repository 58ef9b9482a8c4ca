/*
 * Shows a long chat text passed in as a request parameter and offers two actions on it: copying
 * the whole text to the clipboard and saving the rendered text as a picture in the system gallery.
 * onCreate sets the text and wires both buttons, and each click handler reports the tapped view to
 * the analytics helper after doing its work.
 */
package com.vallenix.android.im.chat.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.R;
import com.vallenix.android.router.annotation.RequestParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ToastUtils;

public class ViewLongTextActivity extends BaseActivity {

    @BindView
    TextView longTextContent;
    @BindView
    View copyLongText;
    @BindView
    View saveAsImg;

    @RequestParam
    String content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        longTextContent.setText(content);

        copyLongText.setOnClickListener(this::copyText);
        saveAsImg.setOnClickListener(this::saveAsImage);
    }

    private void copyText(View view) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is empty and only the raw content string is copied, without any on-screen
        // styling.
        cmb.setPrimaryClip(ClipData.newPlainText("", content));
        ToastUtils.show("已复制");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void saveAsImage(View view) {
        // The bitmap takes the TextView's current width and height, so it captures the view as it
        // is laid out at the moment of the click.
        Bitmap bitmap = Bitmap.createBitmap(longTextContent.getWidth(),
                longTextContent.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without this fill, any area the view leaves undrawn would stay transparent in the saved
        // ARGB image.
        canvas.drawColor(Color.WHITE);
        longTextContent.draw(canvas);

        // insertImage returns the new item's URI string, or null when the insert fails. The title
        // carries the current time in milliseconds, and the success toast appears only for a
        // non-null result.
        String savedUrl = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                "示例im_" + System.currentTimeMillis(), "文字长图");
        if (savedUrl != null) {
            ToastUtils.show("已保存至系统相册");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_chat_view_long_text_activity;
    }
}

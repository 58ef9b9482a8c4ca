/*
 * An empty-state view that inflates its layout into itself and shows a message in one of two text
 * views. One is a tip inside a container with an icon, the other a standalone text. showText
 * relies on onInflate having already looked up these views.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbFrameLayout;

import unnamed.R;

public class EmptyView extends FbFrameLayout {
    private ViewGroup container;
    private ImageView icon;
    private TextView tipText;
    private TextView tipOnlyText;

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyView(Context context) {
        super(context);
    }

    @Override
    public void onInflate(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // attachToRoot is true, so the layout's views become direct children of this view.
        inflater.inflate(R.layout.view_empty, this, true);

        container = (ViewGroup) findViewById(R.id.container_empty);
        icon = (ImageView) findViewById(R.id.image_empty);
        tipText = (TextView) findViewById(R.id.text_empty_tip);
        tipOnlyText = (TextView) findViewById(R.id.text_empty_tip_only);

        // The icon is set as the image view's background, not its image source.
        icon.setBackgroundResource(R.drawable.icon_vallenix_empty);
    }

    public void showText(CharSequence text, boolean showTips) {
        // With showTips, the text goes into the tip inside the container, which becomes visible
        // while the standalone text is hidden; otherwise the reverse. The two never show at once.
        if (showTips) {
            tipText.setText(text);
            container.setVisibility(VISIBLE);

            tipOnlyText.setVisibility(GONE);
        } else {
            tipOnlyText.setText(text);
            container.setVisibility(GONE);

            tipOnlyText.setVisibility(VISIBLE);
        }
    }
}

/*
 * Shows a tip made of a title, a description and a fixed tip image. newInstance stores both
 * strings in the arguments, onCreate reads them back into fields, and innerCreateView writes them
 * into the inflated text views, so view creation relies on onCreate having run first. Subclasses
 * reach the two text views through the protected getters.
 */
package com.vallenix.android.servant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.servant.R;

public class TextTipFragment extends FbFragment {
    private View fragment;

    private TextView titleView;

    private TextView descView;

    private ImageView tipView;

    private String title;
    private String desc;

    /**
     * Use this factory rather than the constructor, since onCreate reads the arguments bundle
     * without a null check.
     */
    public static TextTipFragment newInstance(String title, String desc) {
        TextTipFragment fragment = new TextTipFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("desc", desc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_text_tip, container, false);

        fragment = v.findViewById(R.id.container);
        titleView = (TextView) v.findViewById(R.id.text_title);
        descView = (TextView) v.findViewById(R.id.text_desc);
        tipView = (ImageView) v.findViewById(R.id.image_tip);

        titleView.setText(title);
        descView.setText(desc);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        title = bundle.getString("title");
        desc = bundle.getString("desc");
    }

    /**
     * Null until innerCreateView runs.
     */
    protected TextView getDescView() {
        return descView;
    }

    protected TextView getTitleView() {
        return titleView;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        // Colours the whole container, gives the title its own text and background colours, and
        // sets the tip drawable through the theme plugin so it follows the current theme.
        getThemePlugin().applyBackgroundColor(fragment, R.color.bg_question);
        getThemePlugin().applyTextColor(titleView, R.color.text_question_title).applyBackgroundColor(titleView, R.color.bg_question_title_default);
        getThemePlugin().applyTextColor(descView, R.color.text_content);

        getThemePlugin().applyImageResource(tipView, R.drawable.tip_chapter_sliding);
    }
}

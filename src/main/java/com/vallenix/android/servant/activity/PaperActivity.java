/*
 * Shows the papers for one label: the label arrives as JSON in the "label" intent extra and is
 * parsed in onCreate. It then sets the title bar and gives its id to the embedded
 * LabelPaperFragment through a delegate attached at the end of onCreate.
 */
package com.vallenix.android.servant.activity;

import android.os.Bundle;

import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.servant.fragment.LabelPaperFragment;
import com.vallenix.android.servant.ui.bar.TitleBar;

/**
 * 题型练习 - 套题
 */
public class PaperActivity extends com.vallenix.android.uni.activity.base.BaseActivity {
    private Label label;

    private final LabelPaperFragment.LabelPaperFragmentDelegate labelPaperFragmentDelegate
            = new LabelPaperFragment.LabelPaperFragmentDelegate() {
        @Override
        public int getLabelId() {
            // label is assigned in onCreate before this delegate is attached to the fragment.
            return label.getId();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper);

        String jsonLabel = getIntent().getStringExtra("label");
        try {
            // A parse failure is logged and the activity finishes; the return skips the title and
            // the delegate, so a null label is not read in this method.
            label = JsonMapper.parseJsonObject(jsonLabel, Label.class);
        } catch (JsonException e) {
            L.e(this, e);
            finish();
            return;
        }
        titleBar().setTitle(label.getName());

        LabelPaperFragment paperFragment = (LabelPaperFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_label_paper);
        labelPaperFragmentDelegate.delegate(paperFragment);
    }

    private TitleBar titleBar() {
        return (TitleBar) findViewById(R.id.title_bar);
    }
}

package com.vallenix.android.module.jingpinban.training.word;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

/**
 * A training's words, in its plainest form: its title.
 */
@Route({"/jingpinban/training/{userTrainingId:\\d+}/words"})
public class WordsActivity extends BaseActivity {

    @PathVariable
    public long userTrainingId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setId(R.id.title);
        title.setText(R.string.jpb_words_title);
        setContentView(title);
    }
}

package com.vallenix.android.module.jingpinban.training.word;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

/**
 * The preview of a training's word book, in its plainest form: its title.
 */
@Route({"/jingpinban/training/{userTrainingId:\\d+}/wordbook/preview"})
public class WordPreviewActivity extends BaseActivity {

    @PathVariable
    public long userTrainingId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setId(R.id.title);
        title.setText(R.string.jpb_word_preview_title);
        setContentView(title);
    }

    /** Writes a chapter number in Chinese numerals, as the chapter titles read ("第十二章"). */
    public static class NumberFormatter {
        private static final String DIGITS = "零一二三四五六七八九";

        public static String format(int number) {
            if (number < 10) {
                return String.valueOf(DIGITS.charAt(Math.max(number, 0)));
            }
            if (number < 100) {
                int tens = number / 10;
                int ones = number % 10;
                return (tens == 1 ? "" : String.valueOf(DIGITS.charAt(tens))) + "十"
                        + (ones == 0 ? "" : String.valueOf(DIGITS.charAt(ones)));
            }
            return String.valueOf(number);
        }
    }
}

package com.vallenix.android.question.common.ui.shenlun.font;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.vallenix.android.essay.module.R;

/**
 * The essay screens' text size: small, standard, large or extra large. The choice is kept and the
 * text of the screen is resized at once.
 */
public class ShenlunAdjustFontSizeFragment extends DialogFragment {
    private static final String PREFS = "shenlun_font";
    private static final String KEY_LEVEL = "font_size_level";
    private static final String[] LEVELS = {"小", "标准", "大", "特大"};
    private static final float[] SCALES = {0.85f, 1f, 1.15f, 1.3f};

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("字号")
                .setSingleChoiceItems(LEVELS, getLevel(requireContext()), (dialog, which) -> {
                    prefs(requireContext()).edit().putInt(KEY_LEVEL, which).apply();
                    applyScale(requireActivity().findViewById(android.R.id.content), SCALES[which]);
                    dialog.dismiss();
                })
                .create();
    }

    /** The size chosen (an index of the levels), standard at first. */
    private static int getLevel(Context context) {
        return prefs(context).getInt(KEY_LEVEL, 1);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Sets each text under the view to its first size times the scale. */
    private static void applyScale(View view, float scale) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Object base = textView.getTag(R.id.shenlun_font_base_size);
            if (!(base instanceof Float)) {
                base = textView.getTextSize();
                textView.setTag(R.id.shenlun_font_base_size, base);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) base * scale);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyScale(group.getChildAt(i), scale);
            }
        }
    }
}

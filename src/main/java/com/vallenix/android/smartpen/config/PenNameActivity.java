/*
 * Edits a pen name. The name route parameter prefills the field, and confirm returns the entered
 * text under "name" with RESULT_OK, the shape PenConfigActivity reads for request code 1001. An
 * empty entry shows a toast and keeps the screen open.
 */
package com.vallenix.android.smartpen.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.CollectionUtils;

@Route("/smartpen/config/name")
public class PenNameActivity extends BaseActivity {

    @RequestParam
    public String name;

    @BindView
    public EditText editTextView;
    @BindView
    public View confirmView;

    @Override
    public int getLayoutId() {
        return R.layout.smartpen_config_name_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (CollectionUtils.isNotEmpty(name)) {
            editTextView.setText(name);
            // Selecting the whole prefilled text lets the first keystroke replace it.
            editTextView.setSelection(0, name.length());
        }
        hideKeyboard();

        confirmView.setOnClickListener(v -> {
            if (CollectionUtils.isEmpty(getInputName())) {
                ToastUtils.showShort("名字为空");
                hideKeyboard();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Intent data = new Intent();
            data.putExtra("name", getInputName());
            setResult(RESULT_OK, data);
            finish();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public final String getInputName() {
        // Returns the field's raw text without trimming.
        return editTextView.getEditableText().toString();
    }

    public final void hideKeyboard() {
        KeyboardUtils.showSoftInput(editTextView);
    }

    @Override
    public void onDestroy() {
        // The soft keyboard is hidden before the activity is destroyed.
        KeyboardUtils.hideSoftInput(this);
        super.onDestroy();
    }
}

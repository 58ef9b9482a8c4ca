/*
 * Edits a group's name on a single-field screen and returns the new name to the caller. start()
 * launches the screen for a result, with the title, group id and length limit in the intent and
 * the prefill text in a static field. onCreate checks the group id, prefills and limits the field,
 * and wires the title bar's confirm button to updateGroupName. That method runs a
 * GroupNameUpdateTask; on success the group store is refreshed and the field's text is returned as
 * the "result" extra with RESULT_OK. onStop resets the static fields.
 */
package com.vallenix.android.im.group.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.im.R;
import com.vallenix.android.base.activity.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.TIMCallBack;

import unnamed.GroupStore;
import unnamed.GroupNameUpdateTask;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * As a TIMCallBack, onSuccess returns the field's current text the same way the update task does,
 * and onError shows a generic error toast.
 */
public class EditActivity extends BaseActivity implements TIMCallBack {
    // Set by start() before the activity is created, cleared again in onStop()
    private static EditToken editToken;
    private static String initialText;
    /**
     * Used by onCreate only as the fallback when the intent carries no "maxLength" extra.
     */
    private static int maxLength;

    public interface EditToken {
    }

    private EditText contentEdit;
    private Button clearButton;
    private String groupId;

    /**
     * The caller gets the edited name back in onActivityResult under requestCode. The prefill text
     * goes only through the static field and never through the intent. The statics are assigned
     * after the launch call, and the new instance reads them later in onCreate.
     */
    public static void start(Activity activity, String title, String info, String groupId, int requestCode, int maxLength) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("groupId", groupId);
        intent.putExtra("maxLength", maxLength);
        activity.startActivityForResult(intent, requestCode);
        EditActivity.initialText = info;
        EditActivity.maxLength = maxLength;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        getIntent().getStringExtra("title");
        groupId = getIntent().getStringExtra("groupId");
        // With no group id there is nothing to rename, so the screen reports an illegal operation
        // and closes. The return skips all view setup.
        if(StringUtils.isEmpty(groupId)) {
            ToastUtils.show(getActivity(), getString(R.string.illegal_operation));
            finish();
            return;
        }

        contentEdit = (EditText)findViewById(R.id.editContent);
        clearButton = (Button)findViewById(R.id.clear_btn);
        if (EditActivity.initialText != null) {
            contentEdit.setText(EditActivity.initialText);
            // Puts the cursor after the prefill; for "Team" the selection index is 4, the end of
            // the text.
            contentEdit.setSelection(EditActivity.initialText.length());
        }

        // Zero means no limit. The limit is carried in the intent, so an instance created again
        // after onStop keeps it, but has no prefill.
        int limit = getIntent().getIntExtra("maxLength", EditActivity.maxLength);
        if (limit != 0) {
            // setFilters replaces any filters set in the layout. With a limit of 20, typed or
            // pasted text is cut at 20 characters.
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(limit);
            contentEdit.setFilters(filterArray);
        }

        TitleBar temp_tb = (TitleBar) findViewById(R.id.editTitle);
        temp_tb.setRightText("完成");
        temp_tb.setTitle(getString(R.string.chat_setting_group_name));
        temp_tb.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                String content = contentEdit.getText().toString();
                // An empty name is rejected with a toast before any request is sent.
                if(StringUtils.isEmpty(content)) {
                    ToastUtils.show(getActivity(), "群名称为空！");
                    return;
                }
                updateGroupName(content);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentEdit.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void updateGroupName(final String groupName) {
        (new GroupNameUpdateTask(this.groupId, groupName) {

            @Override
            protected void onSuccess(Boolean o) {
                super.onSuccess(o);
                // Refreshes the cached group so other screens see the new name.
                GroupStore.getInstance().refreshGroup(groupId);
                Intent intent = new Intent();
                // The result is read again from the field when the task finishes, not taken from
                // groupName.
                intent.putExtra("result", contentEdit.getText().toString());
                EditActivity.this.setResult(Activity.RESULT_OK, intent);
                EditActivity.this.finish();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // Joins the edit_error text and the server message with a full-width colon, for
                // example "<edit_error>：timeout".
                ToastUtils.show(getActivity(), String.format("%s：%s", getResources().getString(R.string.edit_error), message));
            }

        }).execute(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The reset means an instance that start() did not launch gets no prefill and a fallback
        // limit of 0.
        initialText = null;
        editToken = null;
        maxLength = 0;
    }

    @Override
    public void onError(int i, String s) {
        // The error code and message are ignored; only the generic edit_error text is shown.
        Toast.makeText(EditActivity.this, getResources().getString(R.string.edit_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        // Same result as the update task's success path, but the group store is not refreshed
        // here.
        Intent intent = new Intent();
        intent.putExtra("result", contentEdit.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}

/*
 * Lets the user attach one new tag to the lecture named by the "lecture_id" extra. After the id is
 * read, initViews wires the title bar and edit box and loads the lecture's existing tags, which
 * are shown for reference and used for duplicate checks. Typed text is trimmed into lectureTag,
 * placed into the add area as a single chip by addLectureTagToAddTagArea, then sent by
 * addLectureTagToServer, which closes the screen when the request ends. Leaving with text still
 * typed opens WhetherAddTagDialog, whose button click or cancel comes back through onBroadcast.
 * lectureTag and hasAddTagToAddTagArea are the state all these paths share.
 */
package com.vallenix.truman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.fragment.dialog.DefaultAlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.ui.bar.TagEditBar;
import com.vallenix.truman.api.AddLectureTagApi;
import com.vallenix.truman.api.GetLectureTagsApi;
import com.vallenix.truman.constant.ArgumentConst;
import com.vallenix.truman.data.TagEntity;
import com.vallenix.truman.ui.container.FlowLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * 添加标签Activity
 *
 */

public class LectureAddTagActivity extends BaseActivity {
    /**
     * Read from the intent extra with -1 as default; a negative value makes onCreate finish the
     * screen.
     */
    private int lectureId;
    /**
     * Trimmed text of the edit box, kept current by the text watcher and the Done action; it
     * becomes empty when the chip is removed or the box is cleared, and its length decides whether
     * leaving asks to save.
     */
    private String lectureTag = "";
    /**
     * Upper bound on the trimmed tag's character count, checked before the tag is placed; an
     * 11-character tag is rejected with a toast, a 10-character one passes.
     */
    private static final int MAX_TAG_LENGTH = 10;
    /**
     * True while the add area holds the placed chip; at most one chip is added, and the edit box
     * stays hidden while this is set.
     */
    private boolean hasAddTagToAddTagArea = false;

    @ViewId(R.id.tag_edit_view)
    private EditText tagEditView;
    @ViewId(R.id.add_tag_area)
    FlowLayout addTagArea;
    @ViewId(R.id.existing_tag_area)
    private FlowLayout lectureTagsArea;
    @ViewId(R.id.all_tags_label)
    private TextView allTagsLabel;
    @ViewId(R.id.title_bar)
    private TagEditBar titleBar;

    /**
     * Existing tags from GetLectureTagsApi; null until the load succeeds, and while null the
     * duplicate check finds no match.
     */
    private TagEntity lectureTagEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return after finish keeps initViews from running on a screen that is already
        // closing.
        if(!readIntent()){
            UIUtils.toast(getString(R.string.illegal_call));
            finish();
            return;
        }
        initViews();
    }

    private boolean readIntent() {
        lectureId = getIntent().getIntExtra("lecture_id", -1);
        return lectureId>=0;
    }

    private void initViews() {
        // The save button starts disabled; the text watcher enables it only while the trimmed text
        // is non-empty.
        titleBar.rightView().setEnabled(false);
        titleBar.rightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed text is placed into the add area first. The save request is sent only
                // once a tag is placed, and its onFinish closes the screen.
                if(!hasAddTagToAddTagArea){
                    addLectureTagToAddTagArea();
                    if(!hasAddTagToAddTagArea){
                        return;
                    }
                }
                addLectureTagToServer();
            }
        });

        titleBar.leftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With text pending, the save prompt opens instead and the screen stays; the
                // cancel event is logged only when nothing was typed.
                if (!whetherAddTagRemind()) {
                    finish();
                    MobclickAgent.onEvent(getActivity(), "tag_lecture_cancel");
                }
            }
        });
        tagEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done only places the tag in the add area and never saves; returning true marks
                // the action as handled, other actions fall through with false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    lectureTag = tagEditView.getEditableText().toString().trim();
                    if (lectureTag.length()>0) {
                        int tagIndex = getCustomEditTagIndexFromExistingTagArea(lectureTag);
                        if (tagIndex < 0) {
                            addLectureTagToAddTagArea();
                        } else {
                            UIUtils.toast(getString(R.string.lecture_tag_already_exist));
                            tagEditView.setText("");
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        tagEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input trims to empty, so typing "  " keeps the save button
                // disabled.
                lectureTag = tagEditView.getEditableText().toString().trim();
                if(lectureTag.length()>0){
                    titleBar.rightView().setEnabled(true);
                }else{
                    titleBar.rightView().setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                MobclickAgent.onEvent(getActivity(), "tag_lecture_imput");
            }
        });

        // The add area and the existing-tags label stay hidden until the tag load succeeds; a
        // failed load finishes the screen instead.
        addTagArea.setVisibility(View.GONE);
        allTagsLabel.setVisibility(View.GONE);

        loadData();
    }

    private void loadData() {
        // The loading dialog is dismissed in onFinish, which runs after either success or failure.
        mContextDelegate.showDialog(LoadingDialog.class);
        new GetLectureTagsApi(lectureId){
            @Override
            public void onSuccess(TagEntity entity) {
                super.onSuccess(entity);
                lectureTagEntity = entity;
                addTagArea.setVisibility(View.VISIBLE);
                // A null or empty result leaves the label hidden; otherwise renderAllTag shows the
                // label and one display-only chip per existing tag.
                if (lectureTagEntity == null || lectureTagEntity.getDatas().size() <= 0) {
                    allTagsLabel.setVisibility(View.GONE);
                } else {
                    renderAllTag();
                }
            }
            @Override
            public void onFailed(ApiException exception) {
                super.onFailed(exception);
                UIUtils.toast(getString(R.string.request_tags_fail));
                finish();
            }
            @Override
            public void onFinish() {
                super.onFinish();
                mContextDelegate.dismissDialog(LoadingDialog.class);
            }
        }.call(getActivity());

    }
    private void renderAllTag() {
        allTagsLabel.setVisibility(View.VISIBLE);
        for (int i = 0; i < lectureTagEntity.getTotal(); ++i) {
            final TextView tagView = (TextView) LayoutInflater.from(this).
                    inflate(R.layout.episode_tag_text, lectureTagsArea, false);
            TagEntity.DatasEntity entity = lectureTagEntity.getDatas().get(i);
            tagView.setText(entity.getName());
            lectureTagsArea.addView(tagView);
        }
    }

    /**
     * Checks run in order: empty, longer than MAX_TAG_LENGTH, already among existing tags (which
     * also clears the box), each returning with a toast. Only if all pass and no chip is placed
     * yet is a chip inflated at index 0, the edit box hidden and the flag set; callers read the
     * flag afterwards to learn whether the checks passed.
     */
    private void addLectureTagToAddTagArea() {
        MobclickAgent.onEvent(getActivity(), "tag_lecture_save");

        if (lectureTag.length() == 0) {
            UIUtils.toast(getString(R.string.lecture_tag_can_not_be_empty));
            return;
        }
        if (lectureTag.length() > MAX_TAG_LENGTH) {
            UIUtils.toast(getString(R.string.tag_length_limit_warn));
            return;
        }
        int tagIndex = getCustomEditTagIndexFromExistingTagArea(lectureTag);
        if (tagIndex >= 0) {
            UIUtils.toast(getString(R.string.lecture_tag_already_exist));
            tagEditView.setText("");
            return;
        }

        if(!hasAddTagToAddTagArea){
            final TextView tagView = (TextView) LayoutInflater.from(this).
                    inflate(R.layout.episode_add_tag_text, addTagArea, false);
            tagView.setText(lectureTag);
            // Removal takes two clicks: the first activates the chip and appends " ×", the second
            // removes it, clears lectureTag and brings back an empty edit box.
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagView.isActivated()) {
                        // The chip was inserted at index 0 below, and the area holds at most this
                        // one chip.
                        addTagArea.removeViewAt(0);
                        hasAddTagToAddTagArea = false;
                        lectureTag = "";
                        tagEditView.setVisibility(View.VISIBLE);
                        tagEditView.setText("");
                    } else {
                        tagView.setText(tagView.getText() + " ×");
                        tagView.setActivated(true);
                    }
                }
            });
            addTagArea.addView(tagView, 0);
            tagEditView.setVisibility(View.GONE);
            hasAddTagToAddTagArea = true;
        }
    }

    private void addLectureTagToServer() {
        MobclickAgent.onEvent(getActivity(), "tag_lecture_save");

        mContextDelegate.showDialog(SavingDialog.class);
        // Sends the lecture id and the lectureTag value as it stands when save is triggered.
        new AddLectureTagApi(lectureId, lectureTag){
            @Override
            public void onSuccess(Integer result) {
                super.onSuccess(result);
                // Result code 0 is set only on success.
                setResult(0);
                UIUtils.toast(getString(R.string.save_succ));
            }
            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // The server's error code is mapped to a string resource through
                // TAG_API_ERROR_MSG.
                UIUtils.toast(getString(ArgumentConst.TAG_API_ERROR_MSG.get(code)));
            }
            @Override
            protected void onFinish() {
                super.onFinish();
                mContextDelegate.dismissDialog(SavingDialog.class);
                // Finishing in onFinish closes the screen after success and failure alike.
                finish();
            }
        }.call(getActivity());
    }

    /**
     * Returns the position of an exact, case-sensitive name match in the loaded list, or -1; for
     * example "Java" against an existing "java" is not a duplicate, and before the load succeeds
     * the result is always -1.
     */
    private int getCustomEditTagIndexFromExistingTagArea(String tag) {
        if (lectureTagEntity == null) {
            return -1;
        }
        for (int i = 0; i < lectureTagEntity.getTotal(); i++) {
            if (tag.equals(lectureTagEntity.getDatas().get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while text is pending, because the save prompt was opened instead.
        if (whetherAddTagRemind()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onBroadcast(Intent intent) {

        // Acts only on clicks from this screen's WhetherAddTagDialog, running the same
        // place-then-save sequence as the save button.
        if(intent.getAction().equals("DIALOG_BUTTON_CLICKED")){
            DialogButtonClickIntent dialogIntent = new DialogButtonClickIntent(intent);
            if(dialogIntent.match(this, WhetherAddTagDialog.class)){
                if(!hasAddTagToAddTagArea){
                    addLectureTagToAddTagArea();
                    if(!hasAddTagToAddTagArea){
                        return;
                    }
                }
                addLectureTagToServer();
            }
        }
        // A canceled dialog finishes the screen without saving.
        if(intent.getAction().equals("DIALOG_CANCELED")){
            finish();
            MobclickAgent.onEvent(getActivity(), "tag_lecture_cancel");
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Both actions are registered here so that onBroadcast receives them.
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_CANCELED", this)
                .addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    /**
     * Returns true when it opened the prompt, telling the caller not to leave the screen.
     */
    private boolean whetherAddTagRemind() {
        if(lectureTag.length()>0){
            mContextDelegate.showDialog(WhetherAddTagDialog.class);
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_episode_add_tag;
    }

    public static class SavingDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.saving);
        }
    }

    public static class LoadingDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.loading);
        }
    }

    public static class WhetherAddTagDialog extends DefaultAlertDialogFragment {
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Set after the base setup, so any cancel listener installed there is replaced with
            // none.
            getDialog().setOnCancelListener(null);
        }

        @Override
        protected String getTitle() {
            return getString(R.string.episode_whether_save_tags);
        }

        @Override
        protected String getPositiveButtonLabel() {
            return getString(R.string.episode_save_tag);
        }

        @Override
        protected String getNegativeButtonLabel() {
            return getString(R.string.do_not_save);
        }
    }
}

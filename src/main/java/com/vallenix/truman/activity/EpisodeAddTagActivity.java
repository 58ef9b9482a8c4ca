/*
 * Lets the user edit the tag set of one episode within a lecture. It loads the episode's current
 * tags and the lecture's tag pool in parallel, then shows the lecture tags as toggle chips. It
 * also keeps an ordered list of chosen tags, matched one-to-one by views in the add area. Tags
 * come from typing, confirmed with the Done key, or from tapping a lecture chip. A chosen tag is
 * removed in two steps, tap or backspace to arm it with a cross and again to delete it. The title
 * bar's right button doubles as the unsaved-changes flag, and saving sends every chosen tag,
 * reusing known ids by name.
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
import com.vallenix.truman.api.AddEpisodeTagsApi;
import com.vallenix.truman.api.GetEpisodeTagsApi;
import com.vallenix.truman.api.GetLectureTagsApi;
import com.vallenix.truman.constant.ArgumentConst;
import com.vallenix.truman.data.TagEntity;
import com.vallenix.truman.data.TagEntity.DatasEntity;
import com.vallenix.truman.ui.container.FlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class EpisodeAddTagActivity extends BaseActivity {

    /**
     * Longest tag text addTag accepts; longer text is refused with a toast.
     */
    private static final int MAX_TAG_LENGTH = 10;
    /**
     * Cap on chosen tags; addTag refuses a tag beyond this count.
     */
    private static final int MAX_TAG_NUMBER = 5;
    private int lectureId;
    private int episodeId;
    /**
     * Tag pool for the whole lecture; entry i corresponds to chip i in existingTagArea.
     */
    private TagEntity lectureTagEntity;
    /**
     * Tags the episode had when the screen opened, used to prefill the chosen list and to recover
     * ids at save time.
     */
    private TagEntity episodeTagEntity;
    /**
     * Each request sets its Fail flag on error and its Finish flag on completion; render waits for
     * both Finish flags before dismissing the loading dialog.
     */
    private boolean loadEpisodeTagsFail = false;
    private boolean loadEpisodeTagsFinish = false;
    private boolean loadLectureTagsFail = false;
    private boolean loadLectureTagsFinish = false;
    /**
     * Makes render build the tag views only once, although render runs after each request.
     */
    private boolean renderTagsFinish = false;
    /**
     * Trimmed text in the edit box, kept so that pressing save also commits text that was typed
     * but not confirmed with Done.
     */
    private String episodeTag = "";
    /**
     * Chosen tags in display order; entry i matches child i of addTagArea, which deleteAddedTag
     * relies on when it removes both by the same index.
     */
    private ArrayList<TagItem> addedTagItemList = new ArrayList<TagItem>();
    /**
     * Payload built for the latest save request.
     */
    private DatasEntity[] tagArray;

    @ViewId(R.id.title_bar)
    private TagEditBar titleBar;
    @ViewId(R.id.add_tag_area)
    FlowLayout addTagArea;
    @ViewId(R.id.tag_edit_view)
    EditText tagEditView;
    @ViewId(R.id.existing_tag_area)
    FlowLayout existingTagArea;
    @ViewId(R.id.all_tags_label)
    private TextView allTagsLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids are required; without them the screen closes immediately.
        if (!readIntent()) {
            UIUtils.toast(getString(R.string.illegal_call));
            finish();
        } else {
            initViews();
        }
    }
    /**
     * Returns true only when the intent carries both lecture_id and episode_id; -1 is the missing
     * marker, so an id of -1 is also rejected.
     */
    private boolean readIntent() {
        boolean result = false;
        Intent intent = getIntent();
        lectureId = intent.getIntExtra("lecture_id", -1);
        if(lectureId!=-1){
            episodeId = intent.getIntExtra("episode_id", -1);
            if(episodeId != -1) {
                result = true;
            }
        }
        return result;
    }

    private void initViews() {
        // Save starts disabled and any edit enables it; whetherSaveTagsRemind reads this enabled
        // state as "there are unsaved changes".
        titleBar.rightView().setEnabled(false);
        titleBar.rightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateEpisodeTags();
            }
        });

        titleBar.leftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes directly only when nothing changed; otherwise the save prompt
                // appears and its result arrives in onBroadcast.
                if (!whetherSaveTagsRemind()) {
                    finish();
                    MobclickAgent.onEvent(getActivity(), "tag_episode_cancel");
                }
            }
        });

        tagEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String tagText = tagEditView.getEditableText().toString().trim();
                    // Blank text and an already chosen name are ignored, but the Done action is
                    // still consumed.
                    if(tagText.length() > 0 && getIdFromAddedTag(tagText) < 0) {
                        addTag(tagText, true, -1);
                    }
                    result = true;
                }
                return result;
            }
        });

        tagEditView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Backspace in an empty box acts on the last chosen tag in two steps: the first
                // press arms it by appending a cross, the second deletes it. When the box has
                // text, keys are left to normal editing.
                if(tagEditView.getEditableText().toString().length() == 0
                        && addedTagItemList.size() > 0) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                        TagItem lastItem = addedTagItemList.get(addedTagItemList.size() - 1);
                        if(lastItem.getTagView().isActivated()) {
                            deleteAddedTag(lastItem.getTagText());
                        } else {
                            resetAddTagsStatus();
                            lastItem.getTagView().setText(lastItem.getTagText() + " ×");
                            lastItem.getTagView().setActivated(true);
                        }
                        result = true;
                    }
                }
                return result;
            }
        });

        // Tapping the box disarms any tag that shows a cross.
        tagEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAddTagsStatus();
            }
        });

        tagEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change, even deleting back to empty, enables save.
                episodeTag = tagEditView.getEditableText().toString().trim();
                if (!titleBar.rightView().isEnabled()) {
                    titleBar.rightView().setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                MobclickAgent.onEvent(getActivity(), "tag_episode_imput");
            }
        });
        // The add area appears once both tag sets have arrived, and the label appears only when
        // the lecture has tags.
        addTagArea.setVisibility(View.GONE);
        allTagsLabel.setVisibility(View.GONE);
        loadData();
    }

    /**
     * Starts both requests at once; each onFinish calls render, which dismisses the dialog and
     * checks for failure only after both Finish flags are set.
     */
    private void loadData() {
        mContextDelegate.showDialog(LoadingDialog.class);
        new GetEpisodeTagsApi(lectureId, episodeId) {
            @Override
            protected void onSuccess(TagEntity tagEntity) {
                super.onSuccess(tagEntity);
                episodeTagEntity = tagEntity;
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                loadEpisodeTagsFail = true;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                loadEpisodeTagsFinish = true;
                render();
            }
        }.call(getActivity());

        new GetLectureTagsApi(lectureId) {
            @Override
            protected void onSuccess(TagEntity tagEntity) {
                super.onSuccess(tagEntity);
                lectureTagEntity = tagEntity;
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                loadLectureTagsFail = true;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                loadLectureTagsFinish = true;
                render();
            }
        }.call(getActivity());
    }

    /**
     * Commits pending typed text first; if addTag refuses it because it is too long or the cap is
     * reached, saving stops so the user can correct it.
     */
    private void updateEpisodeTags() {
        MobclickAgent.onEvent(getActivity(), "tag_episode_save");
        if(episodeTag.length() > 0) {
            boolean res = addTag(episodeTag, true, -1);
            if(!res) {
                return;
            }
        }
        // addTag keeps the list at or below the cap, so this branch is a last guard before the
        // request.
        if (addedTagItemList.size() > MAX_TAG_NUMBER) {
            UIUtils.toast(getString(R.string.episode_tag_number_limit_warn));
        } else {
            int i = 0;
            tagArray = new DatasEntity[addedTagItemList.size()];
            for(TagItem item: addedTagItemList) {
                // Names known from the episode or lecture keep their ids, and new names go out
                // with id 0 and virtual id 0. Example: chosen ["a","new"], with "a" at id 7 in the
                // lecture, gives [(7,"a",its virtual id), (0,"new",0)].
                DatasEntity tagDataEntity = getTagDataEntity(item.getTagText());
                if (tagDataEntity != null) {
                    tagArray[i++] = new DatasEntity(tagDataEntity.getId(), item.getTagText(), tagDataEntity.getVirtualTagId());
                } else {
                    tagArray[i++] = new DatasEntity(0L, item.getTagText(), 0L);
                }
            }
            mContextDelegate.showDialog(SavingDialog.class);
            new AddEpisodeTagsApi(lectureId, episodeId, tagArray) {
                // Set only on success, so onFinish closes the screen after a successful save and
                // leaves it open after a failure.
                private boolean saved = false;

                @Override
                protected void onSuccess(Boolean data) {
                    super.onSuccess(data);
                    UIUtils.toast(getString(R.string.save_succ));
                    saved = true;
                }

                @Override
                public void onFailed(int errorCode, String error) {
                    super.onFailed(errorCode, error);
                    UIUtils.toast(ArgumentConst.TAG_API_ERROR_MSG.get(errorCode).intValue());
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    mContextDelegate.dismissDialog(SavingDialog.class);
                    if (saved) {
                        finish();
                    }
                }
            }.call(getActivity());
        }
    }

    /**
     * Runs after each request finishes. The tags are built once, as soon as both entities are
     * present, and the episode's tags are prefilled only when the lecture pool is non-empty.
     */
    private void render() {
        if (lectureTagEntity != null && episodeTagEntity != null && !renderTagsFinish) {
            addTagArea.setVisibility(View.VISIBLE);
            if(lectureTagEntity.getDatas().size() > 0) {
                renderLectureTags();
                if(episodeTagEntity.getDatas().size() > 0) {
                    renderEpisodeTags();
                }
            }
            renderTagsFinish = true;
        }
        // Once both requests are done, any failure closes the screen with a toast, even if tags
        // were already rendered.
        if(loadLectureTagsFinish && loadEpisodeTagsFinish) {
            mContextDelegate.dismissDialog(LoadingDialog.class);
            if(loadEpisodeTagsFail || loadLectureTagsFail) {
                UIUtils.toast(getString(R.string.request_tags_fail));
                finish();
            }
        }
    }

    /**
     * Prefills the chosen list with the episode's saved tags through addTag, which also highlights
     * lecture chips of the same name.
     */
    private void renderEpisodeTags() {
        for(int i = 0; i < episodeTagEntity.getTotal(); i++){
            String tagText = episodeTagEntity.getDatas().get(i).getName();
            addTag(tagText, true, -1);
        }
        // addTag's setText("") fires the text watcher, which enables save, so save is disabled
        // again because nothing has changed yet.
        titleBar.rightView().setEnabled(false);
    }

    /**
     * Builds one toggle chip per lecture tag in getDatas order, so a lecture tag's index is also
     * its child index in existingTagArea.
     */
    private void renderLectureTags() {
        allTagsLabel.setVisibility(View.VISIBLE);
        for(int i = 0; i < lectureTagEntity.getTotal(); i++) {
            final int pos = i;
            final TextView tag = (TextView) LayoutInflater.from(this).inflate(R.layout.episode_tag_text, existingTagArea, false);
            tag.setText(lectureTagEntity.getDatas().get(pos).getName());
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the chip first; if addTag refuses the tag because of the cap or the
                    // length, the chip is set back to inactive.
                    tag.setActivated(!tag.isActivated());
                    resetAddTagsStatus();
                    if(tag.isActivated()) {
                        MobclickAgent.onEvent(getActivity(), "tag_episode_select");
                        boolean result = addTag(lectureTagEntity.getDatas().get(pos).getName(), false, pos);
                        tag.setActivated(result);
                    } else {
                        deleteAddedTag(lectureTagEntity.getDatas().get(pos).getName());
                    }
                }
            });
            existingTagArea.addView(tag);
        }
    }

    /**
     * Removes the first chosen tag with this text from both the list and the add area at the same
     * index. It also clears the matching lecture chip and enables save. Text that is not in the
     * list removes nothing, but the edit box is still made visible.
     */
    private void deleteAddedTag(String tagText) {
        MobclickAgent.onEvent(getActivity(), "tag_episode_imput_delete");
        int addedTagCount = addedTagItemList.size();
        tagEditView.setVisibility(View.VISIBLE);
        for(int i = 0; i < addedTagCount; i++) {
            TagItem item = addedTagItemList.get(i);
            if (tagText.equals(item.getTagText())) {
                addTagArea.removeViewAt(i);
                addedTagItemList.remove(i);
                int index = getCustomEditTagIndexFromExistingTagArea(tagText);
                if (index >= 0) {
                    existingTagArea.getChildAt(index).setActivated(false);
                }
                if (!titleBar.rightView().isEnabled()) {
                    titleBar.rightView().setEnabled(true);
                }
                break;
            }
        }
    }

    /**
     * Disarms every chosen tag by clearing its activated state and restoring its plain text
     * without the cross.
     */
    private void resetAddTagsStatus() {
        for(TagItem item: addedTagItemList) {
            item.getTagView().setActivated(false);
            item.getTagView().setText(item.getTagText());
        }
    }

    /**
     * Adds tagText to the chosen list and returns true, or returns false when the cap is reached
     * or the text is too long. A name that is already chosen is not added twice; the box is
     * cleared and true is returned. With isCustomEdit true it also highlights a lecture chip of
     * the same name. id is stored in the TagItem: -1 for typed or prefilled tags, the chip
     * position for lecture taps.
     */
    private boolean addTag(final String tagText, final boolean isCustomEdit, int id) {
        boolean result = false;
        int tmpId = getIdFromAddedTag(tagText);
        if (tmpId >= 0) {
            TagItem item = addedTagItemList.get(tmpId);
            item.setTagCustomEdit(false);
            item.setId(tmpId);
            tagEditView.setText("");
            result = true;
        } else {
            final int currentTagCount = addedTagItemList.size();
            // The cap is checked before the length, so with five tags chosen any text gets the
            // limit toast and the box is cleared, while a text that is only too long stays in the
            // box for editing.
            if (currentTagCount == MAX_TAG_NUMBER) {
                UIUtils.toast(String.format(getResources().getString(R.string.episode_max_tag_number_limit), MAX_TAG_NUMBER));
                tagEditView.setText("");
            } else if (tagText.length() > MAX_TAG_LENGTH) {
                UIUtils.toast(getResources().getString(R.string.tag_length_limit_warn));
            } else {
                final TextView tagView = (TextView) LayoutInflater.from(this).inflate(R.layout.episode_add_tag_text, addTagArea, false);
                tagView.setText(tagText);
                // Same two-step removal as backspace: the first tap arms the tag with a cross, the
                // second deletes it.
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tagView.isActivated()) {
                            deleteAddedTag(tagText);
                        } else {
                            resetAddTagsStatus();
                            tagView.setText(tagView.getText() + " ×");
                            tagView.setActivated(true);
                        }
                    }
                });
                TagItem item = new TagItem(tagView, id, tagText, isCustomEdit);
                addedTagItemList.add(item);
                addTagArea.addView(tagView, currentTagCount);
                if (isCustomEdit) {
                    int index = getCustomEditTagIndexFromExistingTagArea(tagText);
                    if (index >= 0) {
                        existingTagArea.getChildAt(index).setActivated(true);
                    }
                }
                if (!titleBar.rightView().isEnabled()) {
                    titleBar.rightView().setEnabled(true);
                }
                // Clears the pending text so a later save does not add it a second time.
                episodeTag = "";
                tagEditView.setText("");
                result = true;
            }
        }
        return result;
    }

    /**
     * Looks a name up in the episode's saved tags first, then in the lecture pool, so an episode
     * entry wins when both have it; null means a new tag.
     */
    private DatasEntity getTagDataEntity(String tagText) {
        for(DatasEntity tagDataEntity: episodeTagEntity.getDatas()) {
            if (tagText.equals(tagDataEntity.getName())) {
                return tagDataEntity;
            }
        }
        for(DatasEntity tagDataEntity: lectureTagEntity.getDatas()) {
            if (tagText.equals(tagDataEntity.getName())) {
                return tagDataEntity;
            }
        }
        return null;
    }

    /**
     * Returns the list index of the chosen tag with exactly this text (case-sensitive), or -1.
     */
    private int getIdFromAddedTag(String tagText) {
        int mTagCnt = addedTagItemList.size();
        for (int i = 0; i < mTagCnt; i++) {
            TagItem item = addedTagItemList.get(i);
            if (tagText.equals(item.getTagText())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the lecture chip index for this name, or -1 when the name is absent or the lecture
     * tags have not loaded.
     */
    private int getCustomEditTagIndexFromExistingTagArea(String tagText) {
        if (lectureTagEntity != null) {
            for (int i = 0; i < lectureTagEntity.getTotal(); i++) {
                if (tagText.equals(lectureTagEntity.getDatas().get(i).getName())) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes to dialog button and cancel broadcasts so the save prompt's outcome reaches
        // onBroadcast.
        return super.onCreateBroadcastConfig().addConfig("DIALOG_CANCELED", this)
                .addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // A click coming from the save prompt starts a save.
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
            if (broadcast.match(this, EpisodeAddTagActivity.WhetherSaveTagsDialog.class)) {
                updateEpisodeTags();
            }
        }
        // A dialog cancel closes the screen without saving.
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            finish();
            MobclickAgent.onEvent(getActivity(), "tag_episode_cancel");
        }
    }

    /**
     * Shows the save prompt and returns true when save is enabled, meaning there are unsaved
     * edits; false lets the caller close the screen.
     */
    private boolean whetherSaveTagsRemind() {
        boolean result = false;
        if (titleBar.rightView().isEnabled()) {
            mContextDelegate.showDialog(WhetherSaveTagsDialog.class);
            result = true;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        if (!whetherSaveTagsRemind()) {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_episode_add_tag;
    }

    public static class LoadingDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.loading);
        }
    }

    public static class SavingDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.saving);
        }
    }

    /**
     * Prompt shown on leaving with unsaved edits; its click comes back through onBroadcast.
     */
    public static class WhetherSaveTagsDialog extends DefaultAlertDialogFragment {

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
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

    /**
     * One chosen tag: its view in the add area, the text used for matching and saving, and the id
     * and custom-edit flag given by addTag.
     */
    public class TagItem {
        private TextView tagView;
        private int id;
        private String tagText;
        private boolean tagCustomEdit;

        public TagItem(TextView tagView, int id, String tagText, boolean tagCustomEdit) {
            this.tagView = tagView;
            this.id = id;
            this.tagText = tagText;
            this.tagCustomEdit = tagCustomEdit;
        }
        public TextView getTagView() {
            return tagView;
        }
        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }
        public void setTagText(String tagText) {
            this.tagText = tagText;
        }
        public String getTagText() {
            return tagText;
        }
        public void setTagCustomEdit(boolean tagCustomEdit) {
            this.tagCustomEdit = tagCustomEdit;
        }
        public boolean isTagCustomEdit() {
            return tagCustomEdit;
        }
    }
}

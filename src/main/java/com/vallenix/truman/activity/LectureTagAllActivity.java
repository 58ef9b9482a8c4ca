/*
 * Shows every tag of the lecture given by "lecture_id" and lets the user open, delete or add tags.
 * loadData fetches the tags and renderAllTag builds one chip per tag in allTagArea, so child order
 * matches tagEntity's list. A long press switches all chips into delete mode, where a click
 * deletes through DeleteLectureTagApi and the title bar button leaves the mode; outside that mode
 * a click opens the tag's episode list and the button opens the add screen with request code 0,
 * whose return reloads the list.
 */
package com.vallenix.truman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.ui.bar.BackAndFinishBar;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.truman.api.DeleteLectureTagApi;
import com.vallenix.truman.api.GetLectureTagsApi;
import com.vallenix.truman.constant.ArgumentConst;
import com.vallenix.truman.data.TagEntity;
import com.vallenix.truman.ui.container.FlowLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有标签Activity
 *
 */

public class LectureTagAllActivity extends BaseActivity {
    @ViewId(R.id.title_bar)
    private BackAndFinishBar titleBar;
    @ViewId(R.id.tip)
    private TextView tipView;
    @ViewId(R.id.all_tag_area)
    private FlowLayout allTagArea;
    @ViewId(R.id.divider)
    private View divider;
    @ViewId(R.id.tags_container)
    private ViewGroup tagsContainer;

    /**
     * Loaded tags; child i of allTagArea shows entry i, and deleteTagFromLocal removes both at the
     * same index to keep that pairing.
     */
    private TagEntity tagEntity;
    private int lectureId;

    /**
     * Delete mode flag: while true, every chip shows " ×" and the title button reads finish.
     */
    private boolean isAllTagActivated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!readIntent()){
            finish();
            return;
        }
        initViews();
    }

    private boolean readIntent() {
        Intent intent = getIntent();
        lectureId = intent.getIntExtra("lecture_id", -1);
        if (intent == null || lectureId == -1) {
            Toast.makeText(this, getString(R.string.illegal_call), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void initViews() {
        titleBar.setRightText(getResources().getString(R.string.add_new_tag));
        titleBar.rightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside delete mode the button opens the add screen; inside it, names are
                // restored without the suffix, chips deactivated, and divider and tip shown again
                // if any tag remains.
                if (!isAllTagActivated) {
                    MobclickAgent.onEvent(getActivity(), "tag_lecture_new");
                    ActivityUtils.toAddLectureTag(getActivity(), 0, lectureId);
                } else{
                    for(int i = 0;i<allTagArea.getChildCount();i++){
                        ((TextView)allTagArea.getChildAt(i)).setText(tagEntity.getDatas().get(i).getName());
                        allTagArea.getChildAt(i).setActivated(false);
                    }
                    isAllTagActivated = false;
                    titleBar.setRightText(getResources().getString(R.string.add_new_tag));
                    if(tagEntity.getDatas().size()>0){
                        divider.setVisibility(View.VISIBLE);
                        tipView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        divider.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);

        // Chips are cleared before the first load; the loading dialog shown next is dismissed in
        // loadData's onFinish.
        allTagArea.removeAllViews();
        divider.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        mContextDelegate.showDialog(LoadingDialog.class);
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one passed to toAddLectureTag; chips are cleared first because
        // renderAllTag only appends.
        if(requestCode == 0){
            allTagArea.removeAllViews();
            loadData();
        }
    }

    private void loadData(){
        new GetLectureTagsApi(lectureId){
            @Override
            public void onSuccess(TagEntity entity) {
                super.onSuccess(entity);

                tagEntity = entity;
                // A total of zero replaces the container with the success empty view instead of
                // building chips.
                if(tagEntity.getTotal()==0){
                    UIUtils.showEmptyView(tagsContainer, getString(R.string.empty_tip_success));
                }else{
                    renderAllTag();
                }
            }
            @Override
            public void onFailed(ApiException exception) {
                super.onFailed(exception);
                UIUtils.showEmptyView(tagsContainer, getString(R.string.empty_tip_failed));
            }
            @Override
            public void onFinish() {
                super.onFinish();
                mContextDelegate.dismissDialog(LoadingDialog.class);
            }
        }.call(getActivity());
    }

    private void renderAllTag() {
        for (int i = 0; i < tagEntity.getTotal(); ++i) {
            final TextView tagView = (TextView) LayoutInflater.from(this).
                    inflate(R.layout.episode_tag_text, allTagArea, false);
            final TagEntity.DatasEntity entity = tagEntity.getDatas().get(i);
            tagView.setText(entity.getName());
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An activated chip deletes its tag; otherwise the episode list opens, with
                    // both ids narrowed to int.
                    if (tagView.isActivated()) {
                        MobclickAgent.onEvent(getActivity(), "tag_delete");
                        deleteTagFromServer(entity.getId(), entity.getName(), entity.getVirtualTagId());
                    } else {
                        MobclickAgent.onEvent(getActivity(), "tag_episode");
                        ActivityUtils.toTagEpisodeList(getActivity(),lectureId,(int)entity.getId(), (int)entity.getVirtualTagId(),entity.getName());
                    }
                }
            });
            tagView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The first long press activates every chip, not just the pressed one; once in
                    // delete mode it returns false and leaves the event unconsumed.
                    if (!isAllTagActivated) {
                        for (int i = 0; i < allTagArea.getChildCount(); i++) {
                            ((TextView) allTagArea.getChildAt(i)).setText(tagEntity.getDatas().get(i).getName() + " ×");
                            allTagArea.getChildAt(i).setActivated(true);
                        }
                        isAllTagActivated = true;
                        titleBar.setRightText(getResources().getString(R.string.finish));
                        divider.setVisibility(View.GONE);
                        tipView.setVisibility(View.GONE);
                        return true;
                    }
                    return false;
                }
            });

            allTagArea.addView(tagView);
        }
        // Divider and tip are shown after the chips are built and hidden again in delete mode.
        divider.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the tag with the given ids. The view and the list entry are removed at the same
     * index to keep them aligned.
     */
    private void deleteTagFromLocal(long id, long virtualTagId) {
        // Both ids must match, and only the first match is removed; for entries (5,0) and (5,2),
        // deleting (5,2) removes index 1, and no match removes nothing.
        for (int i = 0; i < tagEntity.getDatas().size(); i++) {
            TagEntity.DatasEntity data = tagEntity.getDatas().get(i);
            if (data.getId() == id && data.getVirtualTagId() == virtualTagId) {
                allTagArea.removeViewAt(i);
                tagEntity.getDatas().remove(i);
                break;
            }
        }
    }

    private void deleteTagFromServer(final long id, final String tag, final long virtualTagId) {
        mContextDelegate.showDialog(DeletingDialog.class);
        new DeleteLectureTagApi(lectureId, id, virtualTagId){
            @Override
            public void onSuccess(Boolean result) {
                super.onSuccess(result);
                // The local list and chip change only after the server confirms, and removing the
                // last tag swaps in the empty view.
                deleteTagFromLocal(id, virtualTagId);
                UIUtils.toast(getString(R.string.delete_success));
                if(tagEntity.getDatas().size()==0){
                    UIUtils.showEmptyView(tagsContainer, getString(R.string.empty_tip_success));
                }
            }
            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                UIUtils.toast(getString(ArgumentConst.TAG_API_ERROR_MSG.get(code)));
            }
            @Override
            protected void onFinish() {
                super.onFinish();
                // The deleting dialog is dismissed whether the request succeeded or failed.
                mContextDelegate.dismissDialog(DeletingDialog.class);
            }
        }.call(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lecture_tag_all;
    }

    public static class DeletingDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.deleting);
        }
    }

    public static class LoadingDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.loading);
        }
    }
}

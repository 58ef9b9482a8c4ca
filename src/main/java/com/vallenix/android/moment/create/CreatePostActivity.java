/*
 * Screen for writing and publishing a community post with text, images, tags and an optional link
 * tail. When no community id arrives in the route parameters, it first loads the user's community
 * through CommunityJoinHelper and asks to join if the user has not. Only once an id is known does
 * setupPublish create a PostPublisher, wire the title bar's publish action and fill in the text
 * and the image grid. Progress, success and failure come back through the publisher's observables.
 * Picked or viewed images return through onActivityResult and rebuild the grid.
 */
package com.vallenix.android.moment.create;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.data.PostTag;
import com.vallenix.android.moment.list.CommunityInfo;
import com.vallenix.android.pickimage.Image;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.FbFlowLayout;

import java.util.LinkedList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.CommunityJoinHelper;
import unnamed.EventLogger;
import unnamed.ImageAdapter;
import unnamed.OperationResult;
import unnamed.PostPublisher;
import com.vallenix.android.servant.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.TagAdapter;
import unnamed.ToastUtils;

@Route("/moment/post/create")
public class CreatePostActivity extends BaseActivity {
    /**
     * Route parameters. images holds file paths, and a communityId of 0 or less means no community
     * was given.
     */
    @RequestParam
    private List<String> images;
    @RequestParam
    private int communityId;
    @RequestParam
    private String text;
    @RequestParam
    private String linkText;
    @RequestParam
    private String link;

    @BindView
    RecyclerView imagesView;
    @BindView
    FbFlowLayout labelsView;
    @BindView
    TitleBar titleBar;
    @BindView
    TextView content;
    private TagAdapter tagAdapter;
    private ImageAdapter imageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A positive id skips the lookup. Otherwise publishing is set up only after the community
        // has been resolved below.
        if (communityId > 0) {
            setupPublish(communityId, text, images, link);
        } else {
            fetchCommunity();
        }
    }

    private void fetchCommunity() {
        CommunityJoinHelper helper = new CommunityJoinHelper();
        // Both observers capture the helper, so the join result and the loaded info can act on it.
        helper.joinResult().observe(this, result -> onJoinResult(helper, result));
        helper.communityInfo().observe(this, info -> onCommunityInfo(helper, info));
        // This progress dialog is dismissed in onCommunityInfo.
        dialogManager.showProgress(this, getString(R.string.loading));
        helper.load();
    }

    private void onJoinResult(CommunityJoinHelper helper, OperationResult result) {
        switch (result.getState()) {
            // State 1 with a CommunityInfo payload sets up the screen and removes the join
            // observer, so a repeated emission does not set it up again. State 1 with any other
            // payload shows the message and closes the screen, and so does state 2.
            case 1:
                if (result.getData() instanceof CommunityInfo) {
                    setupPublish(((CommunityInfo) result.getData()).getId(), text, images, link);
                    helper.joinResult().removeObservers(this);
                    break;
                }
                ToastUtils.show(result.getMessage());
                finish();
                break;
            case 2:
                ToastUtils.show(result.getMessage());
                finish();
                break;
        }
    }

    private void onCommunityInfo(CommunityJoinHelper helper, CommunityInfo info) {
        dialogManager.dismissProgress();
        // If the user has already joined, the id is stored and the screen is set up at once.
        // Otherwise a dialog asks whether to join. Confirming calls helper.join, whose outcome
        // arrives in onJoinResult, and cancelling closes the screen.
        if (info.isHasJoinCommunity()) {
            communityId = info.getId();
            setupPublish(info.getId(), text, images, link);
        } else {
            new AlertDialog.Builder(this)
                    .message("加入圈子才可以发帖哦\n是否加入圈子？")
                    .negativeButton(R.string.cancel).positiveButton("加入")
                    .dialogManager(dialogManager)
                    .listener(new AlertDialog.Listener() {
                        @Override
                        public void onPositive() {
                            helper.join();
                        }

                        @Override
                        public void onNegative() {
                            finish();
                        }
                    })
                    .build().show();
        }
    }

    /**
     * po is the link URL, and images holds the paths for the initial grid. Each call creates a new
     * publisher and replaces the title bar listener.
     */
    private void setupPublish(final int communityId, String text, List<String> images, String po) {
        PostPublisher publisher = new PostPublisher(communityId);
        // Tags arrive asynchronously. tagAdapter is created only when this list is delivered.
        publisher.tagList().observe(this, this::initTagAdapter);
        publisher.postResult().observe(this, this::onPublishSuccess);
        publisher.errorResult().observe(this, this::onPublishError);
        publisher.messageResult().observe(this, this::showPublishing);
        titleBar.setTitleBarListener(new TitleBar.Listener() {
            @Override
            public void onRightClick() {
                super.onRightClick();
                // Selecting more than three tags blocks publishing with a toast.
                List<Integer> tagIds = tagAdapter.getSelectedIds();
                if (tagIds.size() > 3) {
                    ToastUtils.show("最多选择三个标签");
                    return;
                }

                List<Image> images = imageAdapter.getImages();
                // A post needs at least one of text, link or image. If all three are empty, a
                // toast is shown and nothing is sent.
                if (TextUtils.isEmpty(content.getText()) && TextUtils.isEmpty(po)
                        && CollectionUtils.isEmpty(images)) {
                    ToastUtils.show("帖子不能为空");
                    return;
                }

                PostRequest request = new PostRequest();
                request.setCommunityId(communityId);
                // setContent also replaces the request's content fragments with a single text
                // fragment.
                request.setContent(content.getText().toString());
                request.setTagIds(tagIds);
                // A link sets the input channel to 4 and attaches a tail whose label falls back to
                // a fixed text when linkText is empty. Posts without a link use channel 1.
                if (!TextUtils.isEmpty(po)) {
                    request.setInputChannel(4);
                    request.setPostTailInfo(TextUtils.isEmpty(linkText) ? "查看详情" : linkText, po);
                } else {
                    request.setInputChannel(1);
                }
                // images here is the adapter's current list, not the route parameter that it
                // shadows.
                publisher.publish(request, images);
                // The dialog shown here is later updated by showPublishing, or dismissed by
                // onPublishSuccess or onPublishError.
                dialogManager.showProgress(getActivity(), "正在发表");
                logPublishEvent();
            }

            private void logPublishEvent() {
                // Logs one event per selected tag, then one event that summarises which kinds of
                // content were present.
                for (PostTag tag : tagAdapter.getSelectedTags()) {
                    EventLogger.logEvent(30040403L, new Object[]{"content", tag.getName()});
                }

                // Text and images without tags yield "文字,图片,", trailing comma included. Only the
                // tag label is appended without a comma.
                StringBuilder contentType = new StringBuilder();
                if (!TextUtils.isEmpty(content.getText())) {
                    contentType.append("文字,");
                }
                if (CollectionUtils.isNotEmpty(imageAdapter.getImages())) {
                    contentType.append("图片,");
                }
                if (CollectionUtils.isNotEmpty(tagAdapter.getSelectedTags())) {
                    contentType.append("标签");
                }
                EventLogger.logEvent(30040402L, new Object[]{"content", contentType.toString()});
            }

            @Override
            public boolean onBackClick() {
                EventLogger.logEvent(30040404L, new Object[0]);
                return super.onBackClick();
            }
        });

        content.setText(text);
        // Route paths become Image objects indexed from 1, so two paths get indexes 1 and 2.
        List<Image> selectedImages = new LinkedList<>();
        if (CollectionUtils.isNotEmpty(images)) {
            for (int i = 0; i < images.size(); i++) {
                Image image = new Image();
                image.setPath(images.get(i));
                image.setIndex(i + 1);
                selectedImages.add(image);
            }
        }
        initImageGrid(selectedImages);
    }

    private void initTagAdapter(List<PostTag> tags) {
        tagAdapter = new TagAdapter(tags);
        tagAdapter.bindTo(labelsView);
    }

    private void onPublishSuccess(Post post) {
        dialogManager.dismissProgress();
        ToastUtils.show("发布成功");
        Intent result = new Intent();
        result.putExtra(Post.class.getName(), post);
        setResult(RESULT_OK, result);
        finish();
    }

    private void onPublishError(Throwable e) {
        dialogManager.dismissProgress();
        ToastUtils.show("发布失败");
    }

    private void showPublishing(String message) {
        // A null message dismisses the dialog. Any other text is shown as the progress message.
        if (message == null) {
            dialogManager.dismissProgress();
        } else {
            dialogManager.showProgress(getActivity(), message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1987 is the request code used for both the image picker and the image viewer
        if (requestCode == 1987 && data != null) {
            // The list in the extra replaces the grid and imageAdapter, and a null extra gives an
            // empty grid. A result with no data intent goes to the base class.
            initImageGrid((List<Image>) data.getSerializableExtra(Image.class.getName()));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.moment_create_post_activity;
    }

    private void initImageGrid(List<Image> images) {
        if (images == null) {
            images = new LinkedList<>();
        }
        // A new layout manager and adapter are created on every call, so any earlier adapter state
        // is dropped.
        imagesView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        imageAdapter = new ImageAdapter(images, (imageList, index, edit) -> openImageChooser(imageList, index, edit), 9);
        imagesView.setAdapter(imageAdapter);
    }

    private void openImageChooser(List<Image> images, int index, boolean edit) {
        // With edit set, the picker opens with the current list. Otherwise the viewer opens at
        // index with a delete action. Both use request code 1987, which onActivityResult handles
        // the same way.
        if (edit) {
            RouteRequest request = new RouteRequest.RouteRequestBuilder()
                    .path("/moment/images/pick")
                    .requestCode(1987)
                    .param("images", images)
                    .build();
            Router.getInstance().navigate(this, request);
        } else {
            RouteRequest request = new RouteRequest.RouteRequestBuilder()
                    .path("/moment/images/view")
                    .requestCode(1987)
                    .param("initIndex", index)
                    .param("images", images)
                    .param("action", "delete")
                    .build();
            Router.getInstance().navigate(this, request);
        }
    }
}

/*
 * Publishes a post from route parameters alone, without an editing screen. It resolves the
 * community the same way the editing screen does, but joins automatically instead of asking. It
 * then builds a request whose content is a fragment list: an optional topic fragment and an
 * optional text fragment, plus a link tail when a link is given. On success the post is returned
 * to the caller. A publish error closes the screen with no message.
 */
package com.vallenix.android.moment.create;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.data.PostContentFrag;
import com.vallenix.android.moment.list.CommunityInfo;
import com.vallenix.android.pickimage.Image;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.LinkedList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.CommunityJoinHelper;
import unnamed.OperationResult;
import unnamed.PostPublisher;
import com.vallenix.android.servant.R;
import unnamed.ToastUtils;

@Route("/moment/post/create/quiet")
public class CreatePostQuietActivity extends BaseActivity {
    @RequestParam
    private List<String> images;
    @RequestParam
    private int communityId;
    @RequestParam
    private String text;
    @RequestParam
    private String link;
    @RequestParam
    private String linkText;
    @RequestParam
    private String topic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A positive id publishes at once. Otherwise the community is loaded first.
        if (communityId > 0) {
            publishQuietly(communityId, images);
        } else {
            fetchCommunity();
        }
    }

    private void fetchCommunity() {
        CommunityJoinHelper helper = new CommunityJoinHelper();
        helper.joinResult().observe(this, this::onSubmitResult);
        helper.communityInfo().observe(this, info -> onCommunityInfo(helper, info));
        dialogManager.showProgress(this, getString(R.string.submitting));
        helper.load();
    }

    private void onSubmitResult(OperationResult result) {
        // Only state 2 is handled: it dismisses progress, shows the message and closes. Other
        // states do nothing here, and publishing otherwise starts only from onCreate or
        // onCommunityInfo.
        switch (result.getState()) {
            case 2:
                dialogManager.dismissProgress();
                ToastUtils.show(result.getMessage());
                finish();
        }
    }

    private void onCommunityInfo(CommunityJoinHelper helper, CommunityInfo info) {
        // A user who has not joined is joined without being asked. A user who has joined publishes
        // with the loaded id.
        if (info.isHasJoinCommunity()) {
            communityId = info.getId();
            publishQuietly(info.getId(), images);
        } else {
            helper.join();
        }
    }

    private void publishQuietly(final int communityId, List<String> images) {
        PostPublisher publisher = new PostPublisher(communityId);
        publisher.postResult().observe(this, this::onPublishSuccess);
        publisher.errorResult().observe(this, this::onPublishError);
        PostRequest request = new PostRequest();
        request.setCommunityId(communityId);

        List<PostContentFrag> contentFrags = new LinkedList<>();
        // Fragments are ordered topic first, then text. For example, the topic "news" gives the
        // display "#news# " with type 3, followed by the text as type 1. If neither is given, the
        // list is empty.
        if (!TextUtils.isEmpty(topic)) {
            PostContentFrag topicFrag = new PostContentFrag();
            topicFrag.setDisplay(String.format("#%s# ", topic));
            topicFrag.setType(3);
            contentFrags.add(topicFrag);
        }
        if (!TextUtils.isEmpty(text)) {
            PostContentFrag textFrag = new PostContentFrag();
            textFrag.setDisplay(text);
            textFrag.setType(1);
            contentFrags.add(textFrag);
        }
        // Same link rule as the editing screen: channel 4 with a tail whose label falls back when
        // linkText is empty, otherwise channel 1.
        if (!TextUtils.isEmpty(link)) {
            request.setInputChannel(4);
            request.setPostTailInfo(TextUtils.isEmpty(linkText) ? "查看详情" : linkText, link);
        } else {
            request.setInputChannel(1);
        }
        // setContentFrags is used instead of setContent, so content stays unset and the fragments
        // are exactly those built above.
        request.setContentFrags(contentFrags);

        // Paths become Image objects numbered from 1, in their given order.
        List<Image> selectedImages = new LinkedList<>();
        if (CollectionUtils.isNotEmpty(images)) {
            for (int i = 0; i < images.size(); i++) {
                Image image = new Image();
                image.setPath(images.get(i));
                image.setIndex(i + 1);
                selectedImages.add(image);
            }
        }
        publisher.publish(request, selectedImages);
    }

    private void onPublishSuccess(Post post) {
        dialogManager.dismissProgress();
        Intent result = new Intent();
        result.putExtra(Post.class.getName(), post);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * No result is set here, so the caller receives Android's default RESULT_CANCELED.
     */
    private void onPublishError(Throwable e) {
        dialogManager.dismissProgress();
        finish();
    }

    @Override
    public int getLayoutId() {
        // Both overrides return 0. The only UI this activity shows is the progress dialog and
        // toasts.
        return 0;
    }

    @Override
    public int getWindowBgResId() {
        return 0;
    }
}

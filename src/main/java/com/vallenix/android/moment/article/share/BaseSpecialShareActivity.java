package com.vallenix.android.moment.article.share;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.moment.blockeditor.BlockEditText;
import com.vallenix.android.moment.create.PostRequest;
import com.vallenix.android.moment.data.PostTag;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;
import com.vallenix.android.ui.indicator.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.PostPublisher;
import unnamed.ToastUtils;

/**
 * Shares something special (an article, ...) as a post of a community: the user writes a text
 * (with mentions), may pick up to three of the community's labels, and sees the shared thing as a
 * card under the text; "发表" publishes the post. A screen gives the card and what the post carries.
 */
public abstract class BaseSpecialShareActivity extends BaseActivity {
    private static final int MAX_TAGS = 3;
    private static final int TAGS_A_PAGE = 8;

    @RequestParam
    int communityId;

    TitleBar titleBar;
    BlockEditText content;
    View morningReadPost;
    ViewStub morningReadPostContent;
    ViewGroup atAndLabel;
    FbViewPager tagsView;
    ViewPagerIndicator tagsIndicator;

    private PostPublisher publisher;
    private final List<Integer> chosenTags = new ArrayList<>();

    public abstract void fillPostRequest(PostRequest postRequest);

    public abstract View createSpecialView();

    @Override
    protected int getLayoutId() {
        return R.layout.moment_special_share_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ViewGroup) morningReadPost).addView(createSpecialView());
        publisher = new PostPublisher(communityId);
        publisher.tagList().observe(this, this::showTags);
        publisher.messageResult().observe(this, message -> getDialogManager().showProgress(this, message));
        publisher.postResult().observe(this, post -> {
            getDialogManager().dismissProgress();
            ToastUtils.show("发表成功");
            setResult(RESULT_OK);
            finish();
        });
        publisher.errorResult().observe(this, e -> {
            getDialogManager().dismissProgress();
            ToastUtils.show("发表失败");
        });
        titleBar.setRightText("发表");
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                publish();
            }
        });
    }

    private void publish() {
        PostRequest request = new PostRequest();
        request.setContent(content.getText().toString().trim());
        request.setTagIds(new ArrayList<>(chosenTags));
        fillPostRequest(request);
        getDialogManager().showProgress(this, "正在发表");
        publisher.publish(request, null);
    }

    void onAtClick() {
        content.insertAtCursor("@");
    }

    void onLabelClick() {
        boolean show = tagsView.getVisibility() != View.VISIBLE;
        tagsView.setVisibility(show ? View.VISIBLE : View.GONE);
        tagsIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The community's labels, a page of checkboxes at a time; at most three are kept. */
    private void showTags(List<PostTag> tags) {
        tagsView.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (tags.size() + TAGS_A_PAGE - 1) / TAGS_A_PAGE;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                LinearLayout page = new LinearLayout(container.getContext());
                page.setOrientation(LinearLayout.VERTICAL);
                for (int i = position * TAGS_A_PAGE; i < Math.min(tags.size(), (position + 1) * TAGS_A_PAGE); i++) {
                    PostTag tag = tags.get(i);
                    CheckBox box = new CheckBox(container.getContext());
                    box.setText(tag.getName());
                    box.setChecked(chosenTags.contains(tag.getId()));
                    box.setOnCheckedChangeListener((b, checked) -> {
                        if (!checked) {
                            chosenTags.remove(Integer.valueOf(tag.getId()));
                        } else if (chosenTags.size() < MAX_TAGS) {
                            chosenTags.add(tag.getId());
                        } else {
                            b.setChecked(false);
                            ToastUtils.show("最多选择3个标签");
                        }
                    });
                    page.addView(box);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        tagsIndicator.setViewPager(tagsView);
    }
}

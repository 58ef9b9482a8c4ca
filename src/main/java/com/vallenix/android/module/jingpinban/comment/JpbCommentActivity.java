package com.vallenix.android.module.jingpinban.comment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.viewpager.SingleWayViewPager;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;

/**
 * The comment form of a premium-class service: one page per module of the form, each item rated
 * with stars and the module with a text; the last page's button saves the form.
 */
@Route({"/primeService/comment"})
public class JpbCommentActivity extends BaseActivity {

    @RequestParam
    public long commentEntityId;
    @RequestParam
    public long commentEntityType;
    @RequestParam
    public long commentTemplateId;
    @RequestParam
    public long userServiceId;
    @RequestParam
    public long userCommentId;

    @BindView
    public SingleWayViewPager commentViewPager;

    public JpbComment comment;
    public final Map<Long, Integer> stars = new HashMap<>();
    public final Map<Long, String> texts = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.jpb_comment_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JpbCommentApi.createApis().getJpbComment(commentEntityId, commentEntityType, commentTemplateId, userServiceId, userCommentId)
                .subscribe(new ApiObserverNew<BaseRsp<JpbComment>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<JpbComment> rsp) {
                        comment = rsp.getData();
                        commentViewPager.setAdapter(new ModulePagerAdapter());
                    }
                });
    }

    public final void save() {
        JpbCommentApi.createApis().saveComments(SubmitHelper.build(comment, stars, texts))
                .subscribe(new ApiObserverNew<BaseRsp<Boolean>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<Boolean> rsp) {
                        if (Boolean.TRUE.equals(rsp.getData())) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showShort(rsp.getMsg());
                        }
                    }
                });
    }

    /** One page per module: its title, a star bar per item and the module's text. */
    public class ModulePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return comment == null || comment.getServiceCommentModules() == null ? 0 : comment.getServiceCommentModules().size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            JpbComment.ServiceComment module = comment.getServiceCommentModules().get(position);
            LinearLayout page = new LinearLayout(container.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(container.getContext());
            title.setId(R.id.title);
            title.setText(module.getTitle());
            page.addView(title);
            for (JpbComment.ServiceCommentItem item : module.getServiceCommentItems()) {
                TextView name = new TextView(container.getContext());
                name.setText(item.getTitle());
                page.addView(name);
                RatingBar bar = new RatingBar(container.getContext());
                bar.setNumStars(5);
                bar.setStepSize(1);
                bar.setRating(stars.containsKey(item.getId()) ? stars.get(item.getId()) : item.getStar());
                bar.setOnRatingBarChangeListener((b, rating, fromUser) -> stars.put(item.getId(), (int) rating));
                page.addView(bar);
            }
            EditText text = new EditText(container.getContext());
            text.setText(texts.containsKey(module.getId()) ? texts.get(module.getId()) : module.getTextComment());
            text.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(android.text.Editable s) {
                    texts.put(module.getId(), s.toString());
                }
            });
            page.addView(text);
            boolean last = position == getCount() - 1;
            Button next = new Button(container.getContext());
            next.setId(R.id.submit);
            next.setText(last ? R.string.jpb_comment_submit : R.string.jpb_comment_next);
            next.setOnClickListener(v -> {
                if (last) {
                    save();
                } else {
                    commentViewPager.setCurrentItem(position + 1);
                }
            });
            page.addView(next);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

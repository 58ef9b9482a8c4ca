/*
 * Shows a teacher card (avatar, name, brief) above an advantage text rendered as UBB. init
 * inflates the layout and binds the view fields, and a caller then invokes loadTeacher.
 * loadTeacher either fetches the teacher on an IO thread or skips the fetch, and every outcome
 * ends in showTeacher on the main thread. The teacher card is hidden whenever no teacher is
 * available, but the advantage text is rendered in every case.
 */
package com.vallenix.android.essay.prime_manual.analysis.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.EssayKeApis;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.ubb.UbbView;
import com.joooonho.SelectableRoundedImageView;

import unnamed.ImageUrlUtils;
import unnamed.CategoryImageProcessor;
import unnamed.ApiSubscriber;
import unnamed.IoSchedulers;
import unnamed.ImageLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ImageOptions;
import com.vallenix.android.servant.R;

public class ShenlunMyManualAdvantageView extends FbLinearLayout {
    /**
     * Set only by a successful fetch in loadTeacher, then passed straight on to showTeacher.
     */
    private Teacher teacher;
    @BindView
    ViewGroup teacherContainer;
    @BindView
    SelectableRoundedImageView teacherAvatarView;
    @BindView
    TextView teacherNameView;
    @BindView
    TextView teacherBriefView;
    @BindView
    UbbView advantageView;


    public ShenlunMyManualAdvantageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShenlunMyManualAdvantageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShenlunMyManualAdvantageView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // The layout must be attached to this view before ButterKnife.bind(this) so that the bound
        // fields can be found inside it.
        inflater.inflate(R.layout.essay_manual_text_advantage_view, this, true);
        ButterKnife.bind(this);
    }

    public void loadTeacher(int teacherId, String advantage) {
        // An id of zero or below skips the network call and renders the advantage text with the
        // teacher card hidden.
        if (teacherId > 0) {
            EssayKeApis.getService().getTeacher(teacherId)
                    .subscribeOn(IoSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            // The subscriber receives an untyped result, so it is cast to
                            // BaseRsp<Teacher> here before handleTeacher inspects it.
                            handleTeacher((BaseRsp<Teacher>) o);
                        }

                        public void handleTeacher(BaseRsp<Teacher> rsp) {
                            super.onNext(rsp);
                            // A null or unsuccessful response is handled like a failed request:
                            // the card is hidden, but the advantage text still shows.
                            if (rsp != null && rsp.isSuccess()) {
                                ShenlunMyManualAdvantageView.this.teacher = rsp.getData();
                                showTeacher(teacher, advantage);
                            } else {
                                showTeacher(null, advantage);
                            }
                        }

                        @Override
                        public void onError(Throwable ex) {
                            super.onError(ex);
                            showTeacher(null, advantage);
                        }
                    });
        } else {
            showTeacher(null, advantage);
        }
    }

    private void showTeacher(Teacher teacher, String advantage) {
        // A null teacher, from any failure path, hides the whole container instead of showing
        // empty fields.
        if (teacher != null) {
            ImageLoader.with(teacherAvatarView).load(ImageUrlUtils.getAvatarUrl(teacher.getAvatar()))
                    .apply(new ImageOptions()
                            .dontAnimate()
                            .placeholder(R.drawable.user_avatar_default)
                            .error(R.drawable.user_avatar_default))
                    .into(teacherAvatarView);
            teacherNameView.setText(teacher.getName());
            teacherBriefView.setText(teacher.getBrief());
            teacherContainer.setVisibility(View.VISIBLE);
        } else {
            teacherContainer.setVisibility(View.GONE);
        }

        String newAdvantage = advantage;
        // Underline tags get a style only when both [u] and [/u] occur, so "a [u]key[/u] point"
        // becomes "a [u=underline-style:manual_round]key[/u] point". The regex matches only the
        // literal "[u]", which leaves closing tags and already-styled tags unchanged. advantage
        // must be non-null, because contains is called on it.
        if (advantage.contains("[u]") && advantage.contains("[/u]")) {
            newAdvantage = advantage.replaceAll("\\[u]", "[u=underline-style:manual_round]");
        }
        // The image processor is set before setUbb so that images in the text go through the
        // "shenlun" category processor.
        advantageView.setImageProcessor(new CategoryImageProcessor("shenlun"));
        advantageView.setUbb(newAdvantage);
    }
}

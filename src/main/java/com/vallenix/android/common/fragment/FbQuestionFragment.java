/*
 * Base fragment that shows one question. It inflates the subclass layout, and once the activity
 * exists it renders the question at once if getQuestion() already has it; otherwise it shows a
 * progress view and asks the subclass to load it. The load is finished through a "got.question"
 * broadcast, registered in onCreateBroadcastConfig. When that broadcast's index matches this
 * fragment's arrayIndex, getQuestion() is read again and render() is called.
 */
package com.vallenix.android.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.GotQuestionIntent;
import com.vallenix.android.common.data.IQuestion;
import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.common.util.L;

/**
 *
 * 用于展现单个Question的Fragment基类
 *
 * <p>泛型T为IQuestion的实现类
 * </p>
 *<p>调用{@link #getQuestionAsync()}方法异步获取Question对象<br/>
 * 返回的Question对象在{@link #render(IQuestion)}方法中渲染到View中
 * </p>
 */
public abstract class FbQuestionFragment<T extends IQuestion> extends FbFragment
        implements BroadcastConfig.BroadcastCallback, ITextResizable {
    protected int arrayIndex;

    protected abstract int layoutId();

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(layoutId(), container, false);
    }

    protected abstract T getQuestion();

    protected abstract void getQuestionAsync();

    protected abstract void render(T q);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The argument is read only while arrayIndex still holds its default 0, so a non-zero
        // index that is already set is kept.
        if (arrayIndex == 0 && getArguments() != null &&
                getArguments().containsKey("arrayIndex")) {
            arrayIndex = getArguments().getInt("arrayIndex");
        }

        T question = getQuestion();
        if (question != null) {
            render(question);
        } else {
            showProgressView();
            getQuestionAsync();
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .addConfig("got.question", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("got.question")) {
            GotQuestionIntent questionIntent = new GotQuestionIntent(intent);
            // Broadcasts for other questions are ignored: a fragment with index 3 skips one
            // carrying 5. Because the progress view must be showing, render runs only once per
            // pending load.
            if (isProgressShowing() && questionIntent.getArrayIndex() == arrayIndex) {
                dismissProgressView();
                T question = getQuestion();
                if (question == null) {
                    L.e(this, "question is Null");
                } else {
                    render(question);
                }

            }
        } else {
            super.onBroadcast(intent);
        }
    }
}

/*
 * Watches a request that answers with a Boolean and redraws one comment row through
 * CommentViewHolder.bindComment from the holder, tag and comment fields, which therefore must be
 * set before subscribing. It rebinds once on subscribe and again on failure. A false answer is
 * turned into a failure so that the row is redrawn, while a true answer changes nothing further.
 */
package com.vallenix.android.ke.comment.lsit;

import com.vallenix.android.ke.data.EpisodeComment;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import unnamed.CommentViewHolder;
import unnamed.SubscriptionHandle;

public class EpisodeCommentRebindObserver extends ApiObserverNew<BaseRsp<Boolean>> {
    public String tag;
    public EpisodeComment comment;
    public CommentViewHolder holder;

    @Override
    public void onFailed(Throwable th) {
        super.onFailed(th);
        CommentViewHolder.bindComment(holder, tag, comment);
    }

    @Override
    public void onSuccess(BaseRsp<Boolean> baseRsp) {
        if (!baseRsp.getData().booleanValue()) {
            onFailed(new ApiRspContentException(-1, "操作失败"));
        }
    }

    @Override
    public void onSubscribe(SubscriptionHandle subscription) {
        CommentViewHolder.bindComment(holder, tag, comment);
    }
}

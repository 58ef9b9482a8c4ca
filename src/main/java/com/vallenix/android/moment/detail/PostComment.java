/*
 * Comment subclass whose constructor is package-private, so only this package creates it.
 */
package com.vallenix.android.moment.detail;

import com.vallenix.android.moment.comment.data.Comment;

public class PostComment extends Comment {
    public static final int TARGET_TYPE_POST = 3;
    PostComment() {}
}

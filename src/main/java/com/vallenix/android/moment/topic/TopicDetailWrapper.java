/*
 * Holds a single post together with an integer display type for it.
 */
package com.vallenix.android.moment.topic;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.data.Post;

public class TopicDetailWrapper extends BaseData {
    public int displayType;

    public Post post;
}

package com.vallenix.android.moment.topic;

import com.vallenix.android.common.data.BaseData;

/** A topic's page of objects (/android/topic/object/list). */
public class TopicDetail extends BaseData {
}

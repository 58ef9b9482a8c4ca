package com.vallenix.android.module.vip.article.data;

import com.vallenix.android.common.data.BaseData;

/** An answer of {@link com.vallenix.android.module.vip.VipApis}; nothing in the tree reads its members. */
public class ArticleListBean extends BaseData {
}

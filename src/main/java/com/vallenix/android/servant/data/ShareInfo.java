/*
 * Holds what one share needs: an id, a text, a title, a description and three urls, plus int kinds
 * for what is shared. Only the share url has a setter; every other field is read-only here.
 */
package com.vallenix.android.servant.data;

import com.vallenix.android.common.data.BaseData;

public class ShareInfo extends BaseData {
	/**
	 * The kind numbers skip 4 and 6 to 9: 1, 2, 3, 5 and 10 are the only values defined.
	 */
	public static final int USER_REPORT = 1; // 用户报告
	public static final int PAPER_REPORT = 2; // 课程报告
	public static final int QUICK_REPORT = 3; // 快速模考报告
	// 排名报告
	public static final int RANK_REPORT = 5;
	// 题目
	public static final int QUESTION = 10;

	private String sharedId;
	private String text;
	private String title;
	private String description;
	private String shareUrl;
	private String thumbUrl;
	private String jumpUrl;

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getSharedId() {
		return sharedId;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	/**
	 * The only field that can change after the object exists, for example to swap in another link
	 * before sharing.
	 */
	public void setShareUrl(String url) {
		shareUrl = url;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}
}

/*
 * Shows the episodes of one tag within a lecture, by overriding hooks of EpisodeListActivity.
 * readIntent checks the extras, and genEpisodeListApi turns the lecture, tag and virtual-tag ids
 * into the list query. Category switching is turned off. For an episode's popup menu,
 * syncLoadMenuData fetches that episode's extra info and stores it in episodeExtractInfo, and
 * genMenuList then builds the items from that field. onMenuItemClick handles ids 1 and 3 itself
 * and passes every other id to the superclass.
 */
package com.vallenix.truman.activity;

import android.content.Intent;
import android.support.annotation.NonNull;

import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.logic.RemoteConfigLogic;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.truman.api.BaseEpisodeListApi;
import com.vallenix.truman.api.EpisodeExtractInfoApi;
import com.vallenix.truman.api.EpisodeFavoriteApi;
import com.vallenix.truman.api.TagEpisodeListApi;
import com.vallenix.truman.data.EpisodeExtractInfo;
import com.vallenix.truman.ui.PopupMenu;
import com.vallenix.truman.ui.PopupMenu.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签下的课时列表
 * 
 */
public class TagEpisodeListActivity extends EpisodeListActivity {

	/**
	 * Intent extra keys that callers must fill in to open this list.
	 */
	public static final String KEY_LECTURE_ID = "lecture.id";
	public static final String KEY_TAG_NAME = "tag.name";
	public static final String KEY_TAG_ID = "tag.id";
	public static final String KEY_TAG_VIRTUAL_ID = "tag.virtual.id";

	// 课程id
	private int lectureId;
	// 标签名
	private String tagName;
	// 标签id
	private int tagId;
	// 虚拟标签id
	private int tagVirtualId;

	private EpisodeExtractInfo episodeExtractInfo;

	@Override
	protected boolean readIntent() {
		Intent i = getIntent();
		lectureId = i.getIntExtra(KEY_LECTURE_ID, 0);
		tagName = i.getStringExtra(KEY_TAG_NAME);
		tagId = i.getIntExtra(KEY_TAG_ID, 0);
		tagVirtualId = i.getIntExtra(KEY_TAG_VIRTUAL_ID, 0);
		// Validation requires a lecture id, a non-empty tag name, and at least one of the tag id
		// or virtual tag id. For example, tagId 0 with tagVirtualId 5 passes. On failure the
		// superclass's readIntent is not called.
		if (lectureId == 0 || (tagId == 0 && tagVirtualId == 0)
				|| StringUtils.isEmpty(tagName)) {
			return false;
		}

		return super.readIntent();
	}

	@Override
	protected void renderTitleBar() {
		setTitle(tagName);
	}

	@Override
	protected BaseEpisodeListApi genEpisodeListApi(int categoryId, int start,
			int limit) {
		return new TagEpisodeListApi(lectureId, tagId, tagVirtualId,
				categoryId, start, limit);
	}

	@Override
	protected boolean isFuncBarEnable() {
		// 标签列表，不支持切换分类
		return false;
	}

	@Override
	protected String getEmptyListTip() {
		return getString(R.string.tag_episode_empty_tip);
	}

	@Override
	protected void toEpisodeLiveWaitPage() {
		// Reopens this same tag list with the same four values plus a true flag.
		ActivityUtils.toTagEpisodeList(this, lectureId, tagId, tagVirtualId,
				tagName, true);
	}

	@Override
	protected boolean menuShouldLoadData() {
		return true;
	}

	@Override
	protected List<PopupMenu.MenuItem> syncLoadMenuData(int episodeId) {
		try {
			// The result is kept in the field because genMenuList reads it from there. A null
			// result or any exception falls back to the superclass menu.
			episodeExtractInfo = new EpisodeExtractInfoApi(lectureId, episodeId)
					.syncCall(this);
			if (episodeExtractInfo != null) {
				return genMenuList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This calls super.genMenuList directly, skipping the override, so a value left in
		// episodeExtractInfo from an earlier episode is not used here.
		return super.genMenuList();
	}

	@Override
	protected void onMenuItemClick(final int episodeId, MenuItem item) {
		boolean hasClickDeal = true;
		// Only ids 1 and 3 are handled here. Id 2, the item shown for an episode already in
		// favorites, falls to the superclass with any other id.
		switch (item.getId()) {
		// 收藏
		case 1:
			new EpisodeFavoriteApi(lectureId, episodeId) {
				@Override
				protected void onSuccess(Boolean result) {
					super.onSuccess(result);
					UIUtils.toast(R.string.episode_favor_ok);
				}
			}.call(null);
			break;
		// 编辑标签
		case 3:
			ActivityUtils.toAddEpisodeTag(this, lectureId, episodeId);
			break;
		default:
			hasClickDeal = false;
		}

		if (!hasClickDeal) {
			super.onMenuItemClick(episodeId, item);
		}
	}

	@NonNull
	@Override
	protected List<PopupMenu.MenuItem> genMenuList() {
		List<MenuItem> menuList;
		// The field stays null until a menu load has returned extra info.
		if (episodeExtractInfo == null) {
			menuList = super.genMenuList();
		} else {
			menuList = new ArrayList<MenuItem>();

			// 是否实现支持"收藏"
			if (RemoteConfigLogic.getInstance().isEpisodeFavoriteEnable()) {
				if (episodeExtractInfo.isInFavorites()) {
					MenuItem favoriteOnMenu = new PopupMenu.MenuItem(
							2, R.drawable.menu_favorite_on,
							getString(R.string.episode_menu_disfavor));
					menuList.add(favoriteOnMenu);
				} else {
					MenuItem favoriteOffMenu = new PopupMenu.MenuItem(
							1,
							R.drawable.menu_favorite_off,
							getString(R.string.episode_menu_favor));
					menuList.add(favoriteOffMenu);
				}
			}
			
			// The tag item is always added with id 3, and only its icon and label depend on
			// isInTags. Either way, a click opens the tag editor.
			if (episodeExtractInfo.isInTags()) {
				MenuItem tagEdit = new PopupMenu.MenuItem(
						3, R.drawable.menu_tag_add,
						getString(R.string.episode_menu_tag_add));
				menuList.add(tagEdit);
			} else {
				MenuItem tagEdit = new PopupMenu.MenuItem(
						3, R.drawable.menu_tag_edit,
						getString(R.string.episode_menu_tag_edit));
				menuList.add(tagEdit);
			}

		}
		return menuList;
	}
}

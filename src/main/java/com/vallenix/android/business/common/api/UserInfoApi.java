/*
 * Decodes a JSON response string into a UserInfo object with Gson, through the BaseApi
 * decodeResponse hook.
 */
package com.vallenix.android.business.common.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.exception.DecodeResponseException;

import unnamed.JsonUtils;
import unnamed.BaseApi;

/**
 * 获取用户信息
 */
public class UserInfoApi extends BaseApi {
	@Override
	public Object decodeResponse(String s) throws DecodeResponseException {
		// Delegates to parseUserInfo, so a subclass can change parsing by overriding that one
		// method.
		return parseUserInfo(s);
	}

	/**
	 * 转换数据接口
	 */

	protected UserInfo parseUserInfo(String json) throws DecodeResponseException {
		return JsonUtils.getGson().fromJson(json, UserInfo.class);
	}

	/**
	 * Protected, so only subclasses or classes in this package can create it; both BaseApi
	 * arguments are null.
	 */
	protected UserInfoApi() {
		super(null, null);
	}

	/**
	 * 数据结构
	 */
	public static class UserInfo extends BaseData {
		private int userId;
		private String nickName;
		private String headUrl;
		private String identity;
		private String picName;
		private String phone;
		private String email;
		private long createdTime;

		public String getPicName() {
			return picName;
		}
	}
}

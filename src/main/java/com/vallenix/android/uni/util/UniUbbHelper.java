package com.vallenix.android.uni.util;

import com.vallenix.android.common.ubb.UbbTags;
import unnamed.StringUtils;

/**
 * Ubb helper class.
 */
public class UniUbbHelper {
	/**
	 * 在最外层 p 标签的头部插入材料标签.
	 */
	public static String insertMaterialLabel(String ubb) {
		return insertBefore(ubb, "[em=@2131427780](材料)[/em] ");
	}

	/**
	 * 在最外层 p 标签的头部插入来源标签.
	 */
	public static String insertSourceLabel(String ubb) {
		return insertBefore(ubb, "来源：");
	}

	/**
	 * 内容可能被 p 标签嵌套着，此时将前缀内容插入到头部 p 标签之内。
	 */
	public static String insertBefore(String ubb, String content) {
		// Blank input is returned unchanged.
		if (!StringUtils.isBlank(ubb)) {
			String pBegin = UbbTags.begin(11);
			String pEnd = UbbTags.end(11);
			int index = 0;
			// Skips the leading run of p begin and end tags, in any mix, so the prefix lands
			// inside them.
			while (index < ubb.length()) {
				String tmp = ubb.substring(index);
				if (tmp.startsWith(pBegin)) {
					// 如果以 <p> 开始
					index += pBegin.length();
				} else if (tmp.startsWith(pEnd)) {
					// 如果以 </p> 开始
					index += pEnd.length();
				} else {
					// 如果连续的 <p></p> 已经处理完毕
					break;
				}
			}
			// If the text is nothing but p tags, nothing is inserted.
			if (index < ubb.length()) {
				ubb = ubb.substring(0, index) + content + ubb.substring(index);
			}
		}
		return ubb;
	}
}

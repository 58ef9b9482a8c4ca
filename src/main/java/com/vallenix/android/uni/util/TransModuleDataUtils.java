/*
 * Packs the logged-in user's email, phone and nickname into a three-item list in that fixed order,
 * so readers pick items by position.
 */
package com.vallenix.android.uni.util;

import com.vallenix.android.uni.logic.UserLogic;

import java.util.ArrayList;

public class TransModuleDataUtils {
	
	/**
	 * 返回用户信息，包括邮箱，电话，昵称
	 * */
	public static ArrayList<String> getUserInfoForIntent() {
		String email = "";
		String phone = "";
		
		String nick = UserLogic.getInstance().getLoginUser().getNickname();
		String account = UserLogic.getInstance().getUserAccount();
		
		String emailReg = ".*@.*";
		// An account containing "@" anywhere fills the email slot, and any other account fills the
		// phone slot. A null account leaves both slots empty.
		if (account != null) {
			if (account.matches(emailReg))
				email = account;
			else
				phone = account;
		}
		
		if (nick == null) {
			nick = "";
		}
		
		ArrayList<String> retList = new ArrayList<String>();
		retList.add(email);
		retList.add(phone);
		retList.add(nick);
		
		return retList;
	}
}

/*
 * Describes one group with its members and the ids of its online members. Both lists start as null
 * and are created on the first add, so the getters return null until something is added.
 */
package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo extends BaseData {
	public int id;
	public int group_number;
	public List<UserInfo> members;
	public List<Integer> online_members;
	public String name;
	public int turn;

	/**
	 * Only id and name are set here, so group_number and turn stay 0.
	 */
	public GroupInfo(int id, String name) {
    	this.id = id;
		this.name = name;
    }

	public void addMember(UserInfo member) {
    	if (members == null) {
			members = new ArrayList<UserInfo>();
		}
		members.add(member);
	}

	/**
	 * Ids are not checked for duplicates, so adding the same id twice stores it twice.
	 */
	public void addOnlineMember(int onlineMemberId) {
    	if (online_members == null) {
			online_members = new ArrayList<Integer>();
		}
		online_members.add(onlineMemberId);
	}

	public int getGroup_number() {
		return group_number;
	}

	public int getId() {
		return id;
	}

	public List<UserInfo> getMembers() {
		return members;
	}

	public String getName() {
		return name;
	}

	public List<Integer> getOnline_members() {
		return online_members;
	}

	public int getTurn() {
		return turn;
	}
}

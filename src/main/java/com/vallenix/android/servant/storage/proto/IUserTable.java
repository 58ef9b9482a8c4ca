package com.vallenix.android.servant.storage.proto;

/**
 * 清除用户数据时需要清空数据的表
 */
public interface IUserTable {

}

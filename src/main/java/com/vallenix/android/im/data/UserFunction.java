/*
 * Tells which optional features a user has by looking for fixed role codes in a list of feature
 * numbers.
 */
package com.vallenix.android.im.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

import unnamed.CollectionUtils;

public class UserFunction extends BaseData {
  public static final int ROLE_PHRASE = 1;
  public static final int ROLE_PROFILE = 2;
  public static final int ROLE_PHONE = 3;

  private List<Integer> userFunctions;

  public List<Integer> getUserFunctions() {
    return userFunctions;
  }

  public boolean isSupportPhrase(){
    // Checks CollectionUtils.isEmpty first, then contains boxes the int code so it matches an
    // Integer of equal value; the other two checks work the same way.
    return !CollectionUtils.isEmpty(userFunctions) && userFunctions.contains(ROLE_PHRASE);
  }

  public boolean isSupportPhone(){
    return !CollectionUtils.isEmpty(userFunctions) && userFunctions.contains(ROLE_PHONE);
  }

  public boolean isSupportProfile(){
    return !CollectionUtils.isEmpty(userFunctions) && userFunctions.contains(ROLE_PROFILE);
  }
}

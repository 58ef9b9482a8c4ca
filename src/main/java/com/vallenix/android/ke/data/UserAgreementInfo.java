package com.vallenix.android.ke.data;

/**
 * What the user has signed of a lecture's agreement (KeApis.getUserAgreementInfo); read by Gson.
 */
public class UserAgreementInfo {
}

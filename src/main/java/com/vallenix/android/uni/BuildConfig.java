package com.vallenix.android.uni;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.vallenix.android.servant";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "gwyOnlineSj360";
  public static final String FLAVOR_courseSet = "gwy";
  public static final String FLAVOR_channel = "sj360";
  public static final int VERSION_CODE = 6002600;
  public static final String VERSION_NAME = "6.0.26";

  public static final String APP_CODE = "gwy";
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
  public static final String COURSE_SET_PREFIX = "xingce";
  public static final String TRUMAN_COURSE_SET_PREFIX = "gwy";
  public static final String EASEMOB_APPKEY = "YOUR_EASEMOB_APPKEY";
  public static final String FIRE_INTENT = "com.vallenix.android.uni.alarm.Fire.gwy";
  public static final String GA_TRACKER_ID = "YOUR_GA_TRACKER_ID";
  public static final String PGY_SHORTCUT = "YOUR_PGY_SHORTCUT";
  public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";
  public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
  public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
  public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
  public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
  public static final String FLAVOR_server = "online";
  public static final int COURSE_SET_ID = 1;
  public static final int DOWNLOAD_MAX_THREAD = 3;
}

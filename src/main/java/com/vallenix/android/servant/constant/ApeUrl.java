package com.vallenix.android.servant.constant;

import unnamed.ApiHost;

/**
 * The older app's urls of the services outside the courses: the account, time and feedback urls
 * of {@link com.vallenix.android.uni.constant.ApeUrl} (inherited), plus friends, registration,
 * search, schools and the web pages the older screens open. All hang off the server of the host
 * setting (unnamed.ApiHost); the debug host switch (ChangeHostDialog) writes that setting.
 */
public class ApeUrl extends com.vallenix.android.uni.constant.ApeUrl {

    /** The second-level name of the app's domains ("www." + MAIN_DOMAIN + ".ws" for test hosts). */
    public static final String MAIN_DOMAIN = "vallenix";

    private static final String USERS = "/android/users";

    private ApeUrl() {
    }

    /** Points the app at another server (a host name, or a url with its scheme). */
    public static void setHost(String host) {
        ApiHost.setHost(host);
    }

    /** Back to the app's own server (clears the host setting). */
    public static void setHostOnline() {
        ApiHost.setHost(null);
    }

    public static String registerUrl() {
        return getRootUrl() + USERS + "/register";
    }

    /** Registration of an account first signed in through a third party. */
    public static String registerSsoUrl() {
        return getRootUrl() + USERS + "/sso-register";
    }

    public static String agreementUrl() {
        return getWebAppUrl("/agreement");
    }

    public static String getIntroUrl() {
        return getWebAppUrl("/intro");
    }

    /** Upload of an image (feedback attachments). */
    public static String getImageUrl() {
        return getRootUrl() + "/android/images";
    }

    /** The compressed copy of a lottery card image. */
    public static String getLotteryCardCompressedUrl(String imageId) {
        return getLotteryCardUrl(imageId) + "?compressed=true";
    }

    /** The ranking page of the best learners. */
    public static String getXuebaUrl() {
        return getWebAppUrl("/rank/xueba");
    }

    /** The ranking page of the most practised. */
    public static String getTibaUrl() {
        return getWebAppUrl("/rank/tiba");
    }

    public static String getRecommendationUrl() {
        return getRootUrl() + "/android/recommendations";
    }

    public static String schoolSuggestUrl() {
        return getRootUrl() + "/android/schools/suggest";
    }

    public static String schoolProvinceUrl() {
        return getRootUrl() + "/android/schools/provinces";
    }

    public static String searchUrl() {
        return getRootUrl() + "/android/search";
    }

    /** Sends a friend request (isApply) or accepts one. */
    public static String friendAddAcceptUrl(boolean isApply) {
        return getRootUrl() + "/android/friends/" + (isApply ? "apply" : "accept");
    }

    public static String friendDeleteUrl(int userId) {
        return getRootUrl() + "/android/friends/" + userId + "/delete";
    }

    /** Marks the new friend requests as seen. */
    public static String friendClearNew() {
        return getRootUrl() + "/android/friends/new/clear";
    }

    /** Upload of the (encrypted) contact list to find friends. */
    public static String friendPostContact() {
        return getRootUrl() + "/android/friends/contacts";
    }
}

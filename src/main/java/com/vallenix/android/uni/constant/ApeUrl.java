package com.vallenix.android.uni.constant;

import okhttp3.HttpUrl;

import unnamed.ApiHost;

/**
 * The urls of the account, time and feedback services of the older API, and the roots the course
 * urls (CourseUrl, CourseSetUrl, UrlConst) build on. Everything hangs off the server of the host
 * setting (unnamed.ApiHost), read on every call, so a changed setting applies to urls built later.
 */
public class ApeUrl {

    private static final String USERS = "/android/users";

    protected ApeUrl() {
    }

    /** The server's root url: scheme, host and port, no trailing slash. */
    public static String getRootUrl() {
        return ApiHost.getBaseUrl();
    }

    /** The root of the cached (CDN) copies of course data; the app's own server serves them. */
    public static String getCdnRootUrl() {
        return ApiHost.getBaseUrl();
    }

    /** The host name of the root url, without scheme and port. */
    public static String getHost() {
        HttpUrl root = HttpUrl.parse(getRootUrl());
        return root == null ? getRootUrl() : root.host();
    }

    /** The port of the root url (the scheme's default when it names none). */
    public static int getPort() {
        HttpUrl root = HttpUrl.parse(getRootUrl());
        return root == null ? 80 : root.port();
    }

    /** Whether the url is one of the app's own server (same host as the root url). */
    public static boolean isVallenixUrl(String url) {
        if (url == null) {
            return false;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed != null && parsed.host().equalsIgnoreCase(getHost());
    }

    /** The root of the web pages the app shows in its web views. */
    public static String getWebAppUrl() {
        return getRootUrl() + "/web";
    }

    /** A web page under the web root, e.g. "/signup/phone". */
    public static String getWebAppUrl(String path) {
        if (path == null || path.isEmpty()) {
            return getWebAppUrl();
        }
        return getWebAppUrl() + (path.startsWith("/") ? path : "/" + path);
    }

    public static String loginUrl() {
        return getRootUrl() + USERS + "/login";
    }

    /** Login with the cookie a third-party sign-in page left behind. */
    public static String ssoLoginUrl() {
        return getRootUrl() + USERS + "/sso-login";
    }

    /** The sign-in page of a third-party account type (its name, e.g. "weibo"). */
    public static String ssoLoginPageUrl(String type) {
        return getWebAppUrl("/sso/" + type);
    }

    public static String checkNickUrl() {
        return getRootUrl() + USERS + "/nick/check";
    }

    /** Whether a phone number already has an account. */
    public static String checkUserUrl() {
        return getRootUrl() + USERS + "/phone/check";
    }

    /** GET: 404 when the user has no password. */
    public static String checkPasswordUrl() {
        return getRootUrl() + USERS + "/password";
    }

    public static String editPasswordUrl() {
        return getRootUrl() + USERS + "/password/edit";
    }

    public static String resetPasswordUrl() {
        return getRootUrl() + USERS + "/password/reset";
    }

    public static String retrievePasswordUrl() {
        return getRootUrl() + USERS + "/password/retrieve";
    }

    public static String phoneVerifyUrl() {
        return getRootUrl() + USERS + "/phone/verification";
    }

    public static String phoneResetUrl() {
        return getRootUrl() + USERS + "/phone/reset";
    }

    /** The course set the user last chose. */
    public static String currCourseSetUrl() {
        return getRootUrl() + USERS + "/course-set";
    }

    /** The server's time in milliseconds, as plain text. */
    public static String serverTimeUrl() {
        return getRootUrl() + "/android/time";
    }

    public static String getFeedbackUrl() {
        return getRootUrl() + "/android/feedback";
    }

    public static String getNpsUrl() {
        return getRootUrl() + "/android/nps";
    }

    /** The image of a shared lottery card. */
    public static String getLotteryCardUrl(String sharedId) {
        return getRootUrl() + "/android/lottery-cards/" + sharedId + "/image";
    }
}

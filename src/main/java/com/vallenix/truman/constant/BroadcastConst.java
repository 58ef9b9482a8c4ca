/*
 * Defines plain strings for events and for the data sent with them: download progress and errors,
 * material downloads, version prompts, purchases and payment, lecture search visibility and banner
 * updates. ACTION_ values name events and KEY_ values name the attached fields. Each constant is
 * just its string, so code on both sides must use the same constant; every value here differs from
 * every other, and changing one breaks any code still expecting the old text. Implementing
 * FbBroadcastConst makes that interface's constants reachable through this class too.
 */
package com.vallenix.truman.constant;

import com.vallenix.android.common.constant.FbBroadcastConst;

public class BroadcastConst implements FbBroadcastConst {

    /**
     * The download actions run from add through wait, start, progress, stop, success, error and
     * delete, with materials getting their own add, success and failure actions.
     */
    public static final String ACTION_DOWNLOAD_ADD = "action.download.add";
    public static final String ACTION_DOWNLOAD_WAIT = "action.download.wait";
    public static final String ACTION_DOWNLOAD_START = "action.download.start";
    public static final String ACTION_DOWNLOAD_PROGRESS = "action.download.progress";
    public static final String ACTION_DOWNLOAD_STOP = "action.download.stop";
    public static final String ACTION_DOWNLOAD_SUCCESS = "action.download.success";
    public static final String ACTION_DOWNLOAD_MATERIAL_ADD = "action.download.material.add";
    public static final String ACTION_DOWNLOAD_MATERIAL_SUCC = "action.download.material.succ";
    public static final String ACTION_DOWNLOAD_MATERIAL_FAIL = "action.download.material.fail";
    public static final String ACTION_DOWNLOAD_ERROR = "action.download.error";
    public static final String ACTION_DOWNLOAD_DELETE = "action.download.delete";


    public static final String KEY_ERROR_CODE = "key.error.code";
    public static final String KEY_EPISODE_ID = "key.episode.id";
    /**
     * The value starts with KEY_EPISODE_ID's text plus .totalBytes yet is its own key, while the
     * current-bytes key sits under key.episode.download instead.
     */
    public static final String KEY_EPISODE_DOWNLOAD_TOTAL_BYTES = "key.episode.id.totalBytes";
    public static final String KEY_EPISODE_DOWNLOAD_CURR_BYTES = "key.episode.download.downloadedBytes";
    public static final String KEY_EPISODE_DOWNLOAD_SPEED = "key.episode.download.speed";
    public static final String KEY_EPISODE_MATERIAL = "key.episode.material";

    public static final String ACTION_VERSION_FORCE = "action.version.force";
    public static final String ACTION_VERSION_NEW = "action.version.new";
    public static final String ACTION_VERSION_DOWNLOAD = "action.version.download";

    public static final String ACTION_BUY_SUCC = "buy.success";

    public static final String KEY_LECTURE_ID = "key.lecture.id";
    public static final String KEY_LECTURE = "key.lecture";

    public static final String ACTION_MY_LECTURE_SEARCH_SHOW = "myLecture.search.show";
    public static final String ACTION_MY_LECTURE_SEARCH_HIDE = "myLecture.search.hide";

    /**
     * Unlike its neighbours this value has no action. or key. prefix, so nothing in the string
     * marks whether it is an event or a field.
     */
    public static final String DISFAVOR = "disfavor";

    public static final String KEY_INTERVIEW_LIVE_DIALOG_ACTION = "interview.live.dialog.action";

    public static final String ACTION_PAY_WEIXIN = "pay.weixin";
    public static final String ACTION_PAY_SUCC = "pay.success";
    public static final String KEY_PAY_WEIXIN_ERROCODE = "key.pay.weixin.errcode";
    public static final String KEY_PAY_WEIXIN_ERROMSG = "key.pay.weixin.errmsg";
    public static final String KEY_PAY_WEIXIN_PREPAYID = "key.pay.weixin.prepayId";

    public static final String ACTION_BANNER_UPDATED = "banner.updated";
}

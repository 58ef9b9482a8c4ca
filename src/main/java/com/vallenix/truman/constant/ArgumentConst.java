/*
 * Defines string keys for named values such as account and password, lecture, episode and tag IDs
 * and names, and interview state. It also holds a table that turns a tag API error code into a
 * string resource ID. Implementing FbArgumentConst makes that interface's constants reachable
 * through this class as well.
 */
package com.vallenix.truman.constant;

import com.vallenix.android.common.constant.FbArgumentConst;
import com.vallenix.android.uni.R;

import java.util.HashMap;
import java.util.Map;

public class ArgumentConst implements FbArgumentConst {

    public static final String ACCOUNT = "account";
    public static final String PASSWORD = "password";
    public static final String MESSAGE = "message";

    // 课程 ID
    public static final String TAG_ID = "tag_id";
    public static final String LECTURE_ID = "lecture_id";
    public static final String EPISODE_ID = "episode_id";
    public static final String LECTURE = "lecture";
    public static final String LECTURE_PLAY_STATUS = "lecture_play_status";
    public static final String TAG_NAME = "tag_name";
    public static final String LECTURE_NAME = "lecture_name";

    public static final String ANIM_UP_DOWN = "anim_up_down";
    public static final String FOCUS_PASSWORD = "focus_password";

    public static final String WEEKLY_INTERVIEW_ID = "interview.weekly.id";
    public static final String INTERVIEW_MINE = "interview.mine";
    public static final String INTERVIEW_REMIND_TITLE = "interview.remind.title";
    public static final String INTERVIEW_CURRENT_PRACTISING_NUMBER = "interview.current.practisingNumber";
    public static final String INTERVIEW_CURRENT_PRACTISING_LEFT_NUMBER = "interview.current.leftPractisingNumber";
    public static final String INTERVIEW_CURRENT_LIVE_TYPE = "interview.current.live.type";

    public static final String VIRTUAL_TAG_ID = "virtual_tag_id";

    /**
     * The message of a tag API's error code: a tag that exists already (409), an empty name (400),
     * a name too long (413); any other code reads as a failed request.
     */
    public static final Map<Integer, Integer> TAG_API_ERROR_MSG = new HashMap<Integer, Integer>() {
        {
            // An instance initializer of the anonymous HashMap subclass adds these entries, so all
            // three exist once the static field is assigned; the values are Android string
            // resource IDs, not text.
            put(409, R.string.lecture_tag_already_exist);
            put(400, R.string.lecture_tag_can_not_be_empty);
            put(413, R.string.tag_length_limit_warn);
        }

        @Override
        public Integer get(Object code) {
            // An unmapped code such as 500 makes super.get return null, so
            // R.string.request_tags_fail is returned; only get supplies that fallback, while
            // containsKey or getOrDefault see just the three entries.
            Integer message = super.get(code);
            return message == null ? R.string.request_tags_fail : message;
        }
    };
}

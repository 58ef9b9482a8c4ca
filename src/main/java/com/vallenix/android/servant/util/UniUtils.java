/*
 * Stateless static helpers covering several tasks. They format titles, prices and numbers, and
 * build device-id and push-key strings. They convert between Range arrays and id or id-to-types
 * collections, and fill quiz tip strings from resources. They also count unread messages, check QR
 * data and collect ids.
 */
package com.vallenix.android.servant.util;

import android.content.Context;
import android.util.SparseArray;

import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.common.util.UrlUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.IIdentifiable;
import com.vallenix.android.servant.data.course.Course;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.servant.data.profile.Range;
import com.vallenix.android.servant.data.profile.UserMessage;
import com.vallenix.android.uni.scan.ExerciseQR;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UniUtils {
    private static final int MAX_TITLE_CATEGORY_LENGTH = 5;

    /**
     * The category is passed through UIUtils.ellipsizeString with a limit of 5 before being joined
     * to the title with " | ".
     */
    public static String formatGZTitle(String title, String category) {
        category = UIUtils.ellipsizeString(category, MAX_TITLE_CATEGORY_LENGTH);
        return title + " | " + category;
    }

    public static String encodeDeviceId(String deviceId) {
        // Builds "android:", the course-set prefix, ":" and the device id, then URL-encodes the
        // whole string.
        return UrlUtils.encodeUrl("android:"
                + AppConfig.getInstance().getCourseSet().getPrefix() + ":" + deviceId);
    }

    /**
     * Prints only the decimals that matter: 12.34 has a nonzero hundredths digit and prints 12.34,
     * 12.5 prints 12.5, and 12.0 prints 12, the cast truncating toward zero.
     */
    public static String formatProductPrice(double d) {
        if (Math.round(100 * d) % 10 != 0) { // 精确度为1 in 100
            return String.format("%.2f", d);
        } else if (d * 10 % 10 != 0) { // 精确度为1 in 10
            return String.format("%.1f", d);
        } else {
            return Integer.toString((int) d);
        }
    }

    /**
     * Each range becomes id -> set of its types, so duplicate types collapse; a later range with
     * the same id replaces the earlier one.
     */
    public static SparseArray<Set<Integer>> quizRangeArrayToMap(Range[] rangeArray) {
        SparseArray<Set<Integer>> map = new SparseArray<Set<Integer>>();
        for (Range range : rangeArray) {
            Set<Integer> typesSet = new HashSet<Integer>();
            for (int type : range.getTypes()) {
                typesSet.add(type);
            }
            map.put(range.getId(), typesSet);
        }
        return map;
    }

    /**
     * Reverse of quizRangeArrayToMap, skipping ids whose type set is null or empty. Ranges come
     * out in ascending id order because SparseArray keeps its keys sorted, while type order
     * follows set iteration.
     */
    public static Range[] mapToQuizRangeArray(SparseArray<Set<Integer>> rangeMap) {
        List<Range> ranges = new ArrayList<Range>();
        for (int i = 0; i < rangeMap.size(); i ++) {
            final Set<Integer> types = rangeMap.valueAt(i);
            if (null == types || 0 == types.size()) {
                continue;
            }
            Range range = new Range();
            range.setId(rangeMap.keyAt(i));
            Integer[] typeArray = rangeMap.valueAt(i).toArray(new Integer[0]);
            range.setTypes(ArrayUtils.toIntArray(typeArray));
            ranges.add(range);
        }
        return ranges.toArray(new Range[ranges.size()]);
    }

    /**
     * Keeps ids only; types are dropped.
     */
    public static Set<Integer> rangeArrayToSet(Range[] rangeArray) {
        Set<Integer> rangeSet = new HashSet<Integer>();
        for (Range range : rangeArray) {
            rangeSet.add(range.getId());
        }
        return rangeSet;
    }

    /**
     * Builds ranges that carry only an id, with no types.
     */
    public static Range[] setToRangeArray(Set<Integer> rangeSet) {
        List<Range> ranges = new ArrayList<Range>();
        for (final int id : rangeSet) {
            Range range = new Range();
            range.setId(id);
            ranges.add(range);
        }
        return ranges.toArray(new Range[ranges.size()]);
    }

    /**
     * A null quiz gives an empty string; otherwise the quiz date and name fill the resource
     * template.
     */
    public static String formatRegisterQuizTip(Context context, Quiz quiz) {
        if (null == quiz) {
            return "";
        }
        return context.getString(R.string.tip_register_with_quiz, quiz.getDate(), quiz.getName());
    }

    /**
     * A missing quiz, course or course properties gives an empty string; otherwise the quiz date
     * and the syllabus property fill the template.
     */
    public static String formatKeypointTip(Context context, Quiz quiz, CourseWithConfig course) {
        if (null == quiz || null == course
                || null == course.getProperties()) {
            return "";
        }
        final String syllabus = course.getProperties().getProperty("syllabus");
        return context.getString(R.string.tip_keypoint_with_quiz, quiz.getDate(), syllabus);
    }

    /**
     * Same guards and syllabus lookup as formatKeypointTip, with a different template.
     */
    public static String formatReportQuizTip(Context context, Quiz quiz, CourseWithConfig course) {
        if (null == quiz || null == course
                || null == course.getProperties()) {
            return "";
        }
        final String syllabus = course.getProperties().getProperty("syllabus");
        return context.getString(R.string.tip_report_with_quiz, quiz.getDate(), syllabus);
    }

    /**
     * 比如把 1.0 转为 1， 1.2 转为 1.2，对于整数，不显示浮点部分
     */
    public static String formatDouble(double d) {
        // A trailing 0 after one decimal drops both that digit and the separator, so 10.0 gives 10
        // while 2.5 stays 2.5.
        String ret = String.format("%.1f", d);
        if (ret.endsWith("0")) {
            ret = ret.substring(0, ret.length() - 2);
        }
        return ret;
    }

    public static String roundToPositiveInt(double d) {
        String ret = "?";
        // Negative values and NaN give "?"; otherwise Math.round rounds halves up, so 2.5 gives
        // "3".
        if (d >= 0) {
            ret = String.valueOf(Math.round(d));
        }
        return ret;
    }

    /**
     * Every name is followed by a comma, including the last, so names a and b give [a,b,]; empty
     * input gives [].
     */
    public static String dumpCourseNames(Course[] courses) {
        if (ArrayUtils.isEmpty(courses)) {
            return "[]";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (Course c : courses) {
            builder.append(c.getName()).append(",");
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * messageList must be non-null; an empty list gives 0.
     */
    public static int getUnReadMessageCount(List<UserMessage> messageList) {
        int count = 0;
        for (UserMessage message : messageList) {
            // status 1 means unread
            if (message.getStatus() == 1) {
                count += 1;
            }
        }
        return count;
    }

    public static boolean isQrValid(ExerciseQR exerciseQR) {
        // Valid only when the course, version, user and exercise ids are all positive.
        return exerciseQR.courseId > 0 && exerciseQR.version > 0
                && exerciseQR.userId > 0 && exerciseQR.exerciseId > 0;
    }

    /**
     * 返回DataList中全部对象的id Array（若为空，则返回0-Array）
     */
    public static <T extends IIdentifiable> int[] getIdArray(List<T> dataList) {
        int[] idArray;
        if (CollectionUtils.isEmpty(dataList)) {
            idArray = new int[0];
        } else {
            idArray = new int[dataList.size()];
            for (int i = 0; i < dataList.size(); i++) {
                idArray[i] = dataList.get(i).getId();
            }
        }
        return idArray;
    }

    public static String getBdServiceApiKey() {
        final AppConfig appConfig = AppConfig.getInstance();
        // Builds that are not online use the test API key, all others the production key.
        return appConfig.isNotOnline() ? appConfig.getConfig().getBdServiceTestApiKey()
                        : appConfig.getConfig().getBdServiceApiKey();
    }

    /**
     * 把baidu推送的channelId和clientId组成Key
     *
     * @return BD{channelId}:{clientId}
     */
    public static String getBdPushKey(String channelId, String clientId) {
        return String.format("BD%s:%s", channelId, clientId);
    }
}

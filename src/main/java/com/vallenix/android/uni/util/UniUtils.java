/*
 * Formatting and conversion helpers. Titles join a name with a length-capped category, and prices
 * drop zero decimals. Quiz ranges convert between Range arrays, id-to-type-set SparseArrays and
 * plain id sets. Tip strings are filled from string resources using quiz and course data.
 */
package com.vallenix.android.uni.util;

import android.content.Context;
import android.util.SparseArray;

import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.common.util.UrlUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.uni.R;
import com.vallenix.android.servant.data.course.Course;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.servant.data.profile.Range;
import com.vallenix.android.uni.scan.ExerciseQR;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UniUtils {

    private static final int MAX_TITLE_CATEGORY_LENGTH = 9;
    private static final int MAX_HOME_TITLE_CATEGORY_LENGTH = 5;
    /**
     * 首页title格式化
     */
    public static String formatGZHomeTitle(String name, String categoryName) {
        // The category is capped with the home limit of 5 characters, while formatGZTitle uses 9.
        return name + " | " + UIUtils.ellipsizeString(categoryName, MAX_HOME_TITLE_CATEGORY_LENGTH);
    }

    /**
     * title格式化
     */
    public static String formatGZTitle(String name, String categoryName) {
        return name + " | " + UIUtils.ellipsizeString(categoryName, MAX_TITLE_CATEGORY_LENGTH);
    }

    public static String encodeDeviceId(String deviceId) {
        // Produces the URL-encoded form of "android:<course set prefix>:<deviceId>", so AppConfig
        // must already hold a course set.
        return UrlUtils.encodeUrl("android:"
                + AppConfig.getInstance().getCourseSet().getPrefix() + ":" + deviceId);
    }

    public static String formatProductPrice(double price) {
        // Decimals are kept only while they are non-zero. 12.35 has hundredths digit 5 and prints
        // "12.35". 12.5 fails that test, but 125 % 10 = 5 gives "12.5". 12.0 falls through to the
        // integer cast and gives "12".
        if ((Math.round(price * 100) % 10) != 0) {
            return String.format("%.2f", price);
        } else if ((price * 10 % 10) != 0) {
            return String.format("%.1f", price);
        } else {
            return Integer.toString((int) price);
        }
    }

    public static SparseArray<Set<Integer>> quizRangeArrayToMap(Range[] range) {
        SparseArray<Set<Integer>> map = new SparseArray<Set<Integer>>();
        // Each Range id keys a set of its types, so duplicate types collapse. A repeated id
        // replaces the earlier entry because SparseArray.put overwrites.
        for (Range d : range) {
            Set<Integer> types = new HashSet<Integer>();
            for (int type : d.getTypes()) {
                types.add(type);
            }
            map.put(d.getId(), types);
        }
        return map;
    }

    public static Range[] mapToQuizRangeArray(SparseArray<Set<Integer>> map) {
        List<Range> rangeList = new ArrayList<Range>();
        for (int i = 0; i < map.size(); i++) {
            Set<Integer> item = map.valueAt(i);
            // Ids whose set is null or empty are dropped, so a Range without types does not
            // survive a round trip. The output follows SparseArray's ascending key order.
            if (item != null && item.size() != 0) {
                Range range = new Range();
                range.setId(map.keyAt(i));
                Integer[] types = map.valueAt(i).toArray(new Integer[0]);
                range.setTypes(ArrayUtils.toIntArray(types));
                rangeList.add(range);
            }
        }
        return rangeList.toArray(new Range[rangeList.size()]);
    }

    public static Set<Integer> rangeArrayToSet(Range[] ranges) {
        Set<Integer> set = new HashSet<Integer>();
        // Only ids are kept; types are discarded and repeated ids collapse.
        for (Range range : ranges) {
            set.add(range.getId());
        }
        return set;
    }

    public static Range[] setToRangeArray(Set<Integer> set) {
        List<Range> rangeList = new ArrayList<Range>();
        // Each Range built here carries only an id, in the set's iteration order.
        for (int id : set) {
            Range range = new Range();
            range.setId(id);
            rangeList.add(range);
        }
        return rangeList.toArray(new Range[rangeList.size()]);
    }

    public static String formatRegisterQuizTip(Context context, Quiz quiz) {
        if (quiz == null) {
            return "";
        }
        return context.getString(R.string.tip_register_with_quiz, quiz.getDate(), quiz.getName());
    }

    public static String formatReportQuizTip(Context context, Quiz quiz, CourseWithConfig course) {
        // A null quiz, course or properties object gives an empty tip. The syllabus is read from
        // the course property "syllabus".
        if (quiz == null || course == null || course.getProperties() == null) {
            return "";
        }
        String syllabus = course.getProperties().getProperty("syllabus");
        return context.getString(R.string.tip_report_with_quiz, quiz.getDate(), syllabus);
    }

    public static String formatKeypointTip(Context context, Quiz quiz, CourseWithConfig course) {
        if (quiz == null || course == null || course.getProperties() == null) {
            return "";
        }
        String syllabus = course.getProperties().getProperty("syllabus");
        return context.getString(R.string.tip_keypoint_with_quiz, quiz.getDate(), syllabus);
    }

    public static String dumpCourseNames(Course[] courses) {
        if (ArrayUtils.isEmpty(courses)) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (Course course : courses) {
            // Every name, including the last, is followed by a comma, so courses "a" and "b" give
            // "[a,b,]".
            sb.append(course.getName()).append(",");
        }
        sb.append("]");
        return sb.toString();
    }
    
    /**
     * check if qr is valid or not.
     */
    public static boolean isQrValid(ExerciseQR qr) {
        // All four fields must be positive, so a zero or negative value in any of them fails the
        // check.
        return qr.courseId > 0 && qr.version > 0 && qr.userId > 0
                && qr.exerciseId > 0;
    }
}

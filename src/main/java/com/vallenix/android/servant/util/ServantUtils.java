/*
 * Offers static helpers for the question screens. They turn numeric answer indexes into sorted,
 * de-duplicated letter strings, map capacity levels 1 to 5 to string and drawable resources, and
 * prefix device ids. They also fill in question materials, reusing material already loaded on
 * another question before falling back to QuestionLogic.
 */
package com.vallenix.android.servant.util;

import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.Material;
import com.vallenix.android.servant.data.Question;
import com.vallenix.android.servant.logic.QuestionLogic;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class ServantUtils {

    /**
     * Orders answer values in ascending order for the TreeSet below.
     */
    private static final Comparator<Integer> ANSWERS_COMP = new Comparator<Integer>() {
        @Override
        public int compare(Integer lhs, Integer rhs) {
            return (lhs == rhs) ? 0 : (lhs < rhs ? -1 : 1);
        }
    };

    /**
     * The TreeSet both sorts and drops repeats, e.g. {2, 0, 2} becomes {0, 2}.
     */
    public static int[] filterAnswers(int[] answers) {
        TreeSet<Integer> set = new TreeSet<Integer>(ANSWERS_COMP);
        for (int answer : answers) {
            set.add(answer);
        }
        return CollectionUtils.toPrimitive(set.toArray(new Integer[0]));
    }

    /**
     * Joins the letters with commas, e.g. {0, 2} gives "A,C", and an empty array gives "".
     */
    public static String intToAnswer(int[] ints) {
        StringBuilder sb = new StringBuilder();
        boolean needComma = false;
        for (int c : ints) {
            if (needComma) {
                sb.append(",");
            }
            sb.append(intToAnswer(c));
            needComma = true;
        }
        return sb.toString();
    }

    /**
     * Offsets from 'A' with no range check, so 0 gives "A", 2 gives "C" and 26 gives "[".
     */
    public static String intToAnswer(int in) {
        char c = (char) (in + (int)'A');
        return String.valueOf(c);
    }

    /**
     * Splits the source on commas with CollectionUtils, then converts the pieces, e.g. "0,2"
     * becomes "A,C".
     */
    public static String toAnswer(String source) {
        int[] answerArray = CollectionUtils.splitToInt(source, ",");
        return intToAnswer(answerArray);
    }

    /**
     * Levels 1 to 5 each have their own string, and any other value, including 0 and negatives,
     * falls back to capacity_desc_0.
     */
    public static int getCapacityDesc(int capacity) {
        switch (capacity) {
        case 1:
            return R.string.capacity_desc_1;
        case 2:
            return R.string.capacity_desc_2;
        case 3:
            return R.string.capacity_desc_3;
        case 4:
            return R.string.capacity_desc_4;
        case 5:
            return R.string.capacity_desc_5;
        default:
            return R.string.capacity_desc_0;
        }
    }

    /**
     * Same mapping as getCapacityDesc but for drawables; out-of-range levels show capacity0.
     */
    public static int getCapacityDrawable(int capacity) {
        switch (capacity) {
        case 1:
            return R.drawable.capacity1;
        case 2:
            return R.drawable.capacity2;
        case 3:
            return R.drawable.capacity3;
        case 4:
            return R.drawable.capacity4;
        case 5:
            return R.drawable.capacity5;
        default:
            return R.drawable.capacity0;
        }
    }

    public static String encodeDeviceId(String deviceId) {
        return "android:aat:" + deviceId;
    }

    public static <T extends Question> void fillMaterial(T[] questions) {
        fillMaterial(CollectionUtils.arrayToList(questions));
    }

    /**
     * Two passes are needed because the cache must be complete before any filling starts, so a
     * question later in the list can supply material to an earlier one; when two questions share
     * an id, the later one's material wins the cache slot.
     */
    public static <T extends Question> void fillMaterial(List<T> questions) {
        // materials with content, already present on some question, keyed by id
        Map<Integer, Material> cache = new HashMap<Integer, Material>();

        for (Question question : questions) {
            if (question.getMaterial() != null && !question.getMaterial().isContentEmpty()) {
                cache.put(question.getMaterial().getId(), question.getMaterial());
            }
        }

        for (Question question : questions) {
            if (question.needToFillMaterial()) {
                // Reuses the cached object for this question's material id; only ids with no
                // loaded content anywhere in the list go to QuestionLogic.
                Material m = cache.get(question.getMaterial().getId());
                if (m != null) {
                    question.setMaterial(m);
                } else {
                    QuestionLogic.getInstance().fillMaterial(question);
                }
            }
        }
    }
}

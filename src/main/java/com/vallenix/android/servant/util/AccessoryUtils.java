/*
 * Helpers over question accessories. A true-or-false question gets one freshly built option
 * accessory in place of its own, the first translation accessory can be picked from an array, and
 * the words of that accessory are paired with their translations.
 */
package com.vallenix.android.servant.util;

import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.servant.data.question.Accessory;
import com.vallenix.android.servant.data.question.NameDesc;
import com.vallenix.android.servant.data.question.OptionAccessory;
import com.vallenix.android.servant.data.question.Question;
import com.vallenix.android.servant.data.question.solution.TranslationAccessory;

public class AccessoryUtils {

    /**
     * 一些特殊处理, 如, 对于判断题, 添加一个默认的选项 accessory
     */
    public static Accessory[] getNormalizedAccessory(Question question) {
        return QuestionUtils.isTrueOrFalseType(question.getType()) ? new Accessory[] {
                createDefaultTrueOrFalseAccessory() } : question.getAccessories();
    }

    private static OptionAccessory createDefaultTrueOrFalseAccessory() {
        OptionAccessory accessory = new OptionAccessory();
        accessory.setType(101);
        // Two options with empty text, built anew on each call so no caller shares the array.
        accessory.setOptions(new String[] { "", "" });
        return accessory;
    }

    public static TranslationAccessory findFirstTranslationAccessory(Accessory[] accessories) {
        // A null or empty array, or one with no translation accessory, gives null; subclasses of
        // TranslationAccessory also match.
        if (!ArrayUtils.isEmpty(accessories)) {
            for (Accessory a : accessories) {
                if (a instanceof TranslationAccessory) {
                    return (TranslationAccessory) a;
                }
            }
        }
        return null;
    }

    public static NameDesc[] getCoreVocabulary(TranslationAccessory ta) {
        NameDesc[] ret;
        // The length comes from words, and transWords is read with the same index, so it must be
        // at least as long or an index exception follows; ta itself must not be null.
        if (ArrayUtils.isEmpty(ta.getWords())) {
            ret = new NameDesc[0];
        } else {
            ret = new NameDesc[ta.getWords().length];
            for (int i = 0; i < ret.length; ++i) {
                ret[i] = new NameDesc(ta.getWords()[i], ta.getTransWords()[i]);
            }
        }
        return ret;
    }

}

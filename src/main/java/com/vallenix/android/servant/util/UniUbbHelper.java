/*
 * Inserts a label into UBB text after any leading paragraph tags, so it lands just before the
 * first real content.
 */
package com.vallenix.android.servant.util;

import com.vallenix.android.common.ubb.UbbTags;
import unnamed.StringUtils;

public class UniUbbHelper {
    public static String insertMaterialLabel(String ubb) {
        return insertBefore(ubb, "[em=@2131230992](材料)[/em] ");
    }

    public static String insertSourceLabel(String ubb) {
        return insertBefore(ubb, "来源：");
    }

    /**
     * Skips a leading run of paragraph open and close tags, so p + "abc" becomes p + insertStr +
     * "abc". Blank input, or input made only of such tags, is returned unchanged.
     */
    public static String insertBefore(String ubb, String insertStr) {
        if (!StringUtils.isBlank(ubb)) {
            // 11 is the paragraph tag
            String p = UbbTags.begin(11);
            String pEnd = UbbTags.end(11);
            int idx = 0;

            while (idx < ubb.length()) {
                String remaining = ubb.substring(idx);
                if (remaining.startsWith(p)) {
                    idx += p.length();
                } else if (remaining.startsWith(pEnd)) {
                    idx += pEnd.length();
                } else {
                    break;
                }
            }

            if (idx < ubb.length()) {
                ubb = ubb.substring(0, idx) + insertStr + ubb.substring(idx);
            }
        }

        return ubb;
    }
}

package com.vallenix.android.common.util;

/** Pieces of SQL built from ids. */
public class SqlUtils {

    /** "(1,2,3)": the ids as an IN list; they are ints, so nothing needs quoting. */
    public static String ids2str(int[] ids) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(ids[i]);
        }
        return sb.append(')').toString();
    }
}

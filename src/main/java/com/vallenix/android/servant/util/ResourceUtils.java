/*
 * Reads an integer resource by id through the application instance, so callers need no Context.
 */
package com.vallenix.android.servant.util;

import com.vallenix.android.uni.UniApplication;

public class ResourceUtils {
    public static int getInteger(int id) {
        return UniApplication.getInstance().getResources().getInteger(id);
    }

}

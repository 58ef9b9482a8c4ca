package com.vallenix.android.business.common.browser;

import java.util.Collections;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The in-app browser's settings: the parameters its pages get about the app and device, asked for
 * each page load (so they follow the privacy consent).
 */
public class Browser {
    private static Supplier<Map<String, String>> paramsSupplier = Collections::emptyMap;

    public static void setParamsSupplier(Supplier<Map<String, String>> supplier) {
        paramsSupplier = supplier;
    }

    /** The parameters for the page about to load. */
    public static Map<String, String> getParams() {
        return paramsSupplier.get();
    }
}

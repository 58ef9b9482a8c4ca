package com.vallenix.android.common.constant;

import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.uni.constant.UrlConst;

/** Hands the older framework the app's constant sets: its server addresses and its UI resources. */
public class FbConstHelper {

    private FbConstHelper() {
    }

    public static FbUrlConst getUrlConst() {
        return UrlConst.getInstance();
    }

    public static FbUIConst getUIConst() {
        return UIConst.getInstance();
    }
}

/*
 * Singleton factory that gives the shared framework code this app's versions of the URL, misc and
 * UI constants, the common, cache and user logic, and statistics. Each getter returns the
 * getInstance() of the concrete class, so the factory keeps no state of its own apart from being
 * the shared instance.
 */
package com.vallenix.android.servant;

import com.vallenix.android.common.constant.FbMiscConst;
import com.vallenix.android.common.constant.FbUIConst;
import com.vallenix.android.common.logic.FbCacheLogic;
import com.vallenix.android.common.logic.FbCommonLogic;
import com.vallenix.android.common.logic.FbUserLogic;
import com.vallenix.android.common.singleton.FbSingletonFactory;
import com.vallenix.android.common.util.FbStatistics;
import com.vallenix.android.servant.constant.MiscConst;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.servant.constant.UrlConst;
import com.vallenix.android.uni.logic.CacheLogic;
import com.vallenix.android.uni.logic.CommonLogic;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.servant.util.Statistics;

public class SingletonFactory extends FbSingletonFactory {
    private SingletonFactory() {
    }

    /**
     * Double-checked creation under a lock on FbSingletonFactory.class. With the constructor
     * private, this is the only way to make the instance, and later calls do nothing.
     */
    public static void init() {
        if (me == null) {
            synchronized (FbSingletonFactory.class) {
                if (me == null) {
                    me = new SingletonFactory();
                }
            }
        }
    }

    @Override
    public UrlConst getUrlConst() {
        return UrlConst.getInstance();
    }

    @Override
    public FbMiscConst getMiscConst() {
        return MiscConst.getInstance();
    }

    @Override
    public FbUIConst getUIConst() {
        return UIConst.getInstance();
    }

    @Override
    public FbCommonLogic getCommonLogic() {
        return CommonLogic.getInstance();
    }

    @Override
    public FbStatistics getStatistics() {
        return Statistics.getInstance();
    }

    @Override
    public FbCacheLogic getCacheLogic() {
        return CacheLogic.getInstance();
    }

    @Override
    public FbUserLogic getUserLogic() {
        return UserLogic.getInstance();
    }

}

package com.vallenix.android.common.singleton;

import com.vallenix.android.common.constant.FbMiscConst;
import com.vallenix.android.common.constant.FbUIConst;
import com.vallenix.android.common.constant.FbUrlConst;
import com.vallenix.android.common.logic.FbCacheLogic;
import com.vallenix.android.common.logic.FbCommonLogic;
import com.vallenix.android.common.logic.FbUserLogic;
import com.vallenix.android.common.util.FbStatistics;

/**
 * Hands the older framework the app's own singletons (constants, logic, statistics); the app's
 * SingletonFactory (uni.SingletonFactory) says which.
 */
public abstract class FbSingletonFactory {

    protected static volatile FbSingletonFactory me;

    protected FbSingletonFactory() {
    }

    /** The app's factory; made on first use when the app has not set it up yet. */
    public static FbSingletonFactory getInstance() {
        if (me == null) {
            initApp("com.vallenix.android.uni.SingletonFactory");
        }
        return me;
    }

    public abstract FbUrlConst getUrlConst();

    public abstract FbMiscConst getMiscConst();

    public abstract FbUIConst getUIConst();

    public abstract FbCommonLogic getCommonLogic();

    public abstract FbStatistics getStatistics();

    public abstract FbCacheLogic getCacheLogic();

    public abstract FbUserLogic getUserLogic();

    /**
     * Runs the static init() of the app's subclass, which sets the shared instance. It is found by
     * name so this framework layer does not compile against the app's packages.
     */
    private static void initApp(String className) {
        try {
            Class.forName(className).getMethod("init").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot set up " + className, e);
        }
    }
}

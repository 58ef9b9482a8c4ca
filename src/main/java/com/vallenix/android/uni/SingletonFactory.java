/*
 * Plugs this app's concrete singletons into the shared FbSingletonFactory. init() stores a single
 * SingletonFactory in the inherited static field me. Each getter override returns the
 * getInstance() of this app's own class, typed as the matching Fb base type. Code reading me sees
 * this factory only after init has run.
 */
package com.vallenix.android.uni;

import com.vallenix.android.common.constant.FbMiscConst;
import com.vallenix.android.common.constant.FbUIConst;
import com.vallenix.android.common.logic.FbCacheLogic;
import com.vallenix.android.common.logic.FbCommonLogic;
import com.vallenix.android.common.logic.FbUserLogic;
import com.vallenix.android.common.singleton.FbSingletonFactory;
import com.vallenix.android.common.util.FbStatistics;
import com.vallenix.android.servant.constant.MiscConst;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.uni.constant.UrlConst;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.uni.logic.CacheLogic;
import com.vallenix.android.uni.logic.CommonLogic;
import com.vallenix.android.uni.logic.UserLogic;

public class SingletonFactory extends FbSingletonFactory {

    /**
     * The constructor is private, so init() is the only place an instance is created.
     */
    private SingletonFactory() {};

    public static void init() {
        // This is double-checked: the outer null test avoids locking once me is set, and the inner
        // test stops two threads that both saw null from each creating an instance.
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

package com.vallenix.android.uni;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The manifest's Application: Tinker's loader, which creates the application logic
 * {@link UniApplication} (an ApplicationLike) by name and hands it the lifecycle.
 */
public class UniTinkerApplication extends TinkerApplication {
    public UniTinkerApplication() {
        super(ShareConstants.TINKER_DISABLE, "com.vallenix.android.uni.UniApplication");
    }
}

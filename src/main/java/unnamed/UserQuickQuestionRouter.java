package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.im.quick_ask.QuickAskQuestionRouter;
import com.vallenix.android.router.annotation.PathVariable;

/** The ROUTING entry of a user's quick question ("/userQuickQuestion/{askId}"): its solution page, through QuickAskQuestionRouter. */
public class UserQuickQuestionRouter implements RouteHandler {

    @PathVariable
    public long askId;

    @Override
    public boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle,
                          RouteCallback callback) {
        navigator.startActivity(new Intent(context, QuickAskQuestionRouter.class).putExtras(bundle),
                request.getRequestCode(), null);
        return true;
    }
}

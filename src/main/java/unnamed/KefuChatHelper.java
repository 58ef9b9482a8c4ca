/*
 * Opens the customer-service chat route "/kefu/chat" for a logged-in user. The request carries
 * that user's phone, email and nickname, plus an optional mapping key and extra parameters. A
 * logged-out caller is sent to login instead and nothing is routed. startKefuChat is the plain
 * form: it uses the session's current user, with no key and no extras.
 */
package unnamed;

import android.app.Activity;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.activity.FbActivity;

import java.util.Map;

public class KefuChatHelper {

    public static void startKefuChat(Activity activity) {
        startKefuChatWithParams(activity, null, 0, UserSession.getInstance().getCurrentUser(), null);
    }

    public static void startKefuChatWithParams(Activity activity, String kefuNameMappingKey,
            int keyType, User user, Map<String, String> extraParamsMap) {
        // The login check runs before user is read, so the guest path never touches it. The
        // activity must be an FbActivity for the cast to succeed.
        if (!UserSession.getInstance().isLogin()) {
            LoginRouter.toLogin((FbActivity) activity);
            return;
        }

        RouteRequest.RouteRequestBuilder routeBuilder = new RouteRequest.RouteRequestBuilder()
                .url("/kefu/chat");
        // keyType is sent only together with a non-empty mapping key.
        if (!StringUtils.isEmpty(kefuNameMappingKey)) {
            routeBuilder.param("kefuNameMappingKey", kefuNameMappingKey);
            routeBuilder.param("keyType", keyType);
        }
        routeBuilder.param("phone", user.getPhone());
        routeBuilder.param("email", user.getEmail());
        routeBuilder.param("userNickname", user.getNickname());

        // Extra entries are added after the user fields. A null or empty map adds nothing.
        if (CollectionUtils.isNotEmpty(extraParamsMap)) {
            for (Map.Entry<String, String> entry : extraParamsMap.entrySet()) {
                routeBuilder.param(entry.getKey(), entry.getValue());
            }
        }

        Router.getInstance().open(activity, routeBuilder.build());
    }
}

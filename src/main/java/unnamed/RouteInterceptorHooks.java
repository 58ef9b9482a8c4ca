package unnamed;

import android.content.Context;

import com.vallenix.android.router.model.RouteMeta;

import java.util.List;

/**
 * 拦截器回调钩子类
 * 提供拦截器生命周期各阶段的钩子方法
 */
public final class RouteInterceptorHooks {

    /**
     * 钩子：判断是否需要拦截当前路由
     *
     * @param thiz 拦截器实例
     * @param context 上下文
     * @param routeRequest 当前路由请求
     * @param routeMeta 当前路由元数据
     * @return 是否拦截
     */
    public static boolean shouldInterceptRoute(
            RouteInterceptor thiz,
            Context context,
            RouteRequest routeRequest,
            RouteMeta routeMeta) {
        // 默认不拦截
        return false;
    }

    /**
     * 钩子：判断是否需要拦截当前导航
     *
     * @param thiz 拦截器实例
     * @param context 上下文
     * @param navigator 当前导航器
     * @param routeRequest 当前路由请求
     * @return 是否拦截
     */
    public static boolean shouldInterceptNavigation(
            RouteInterceptor thiz,
            Context context,
            RouteNavigator navigator,
            RouteRequest routeRequest) {
        // 默认不拦截
        return false;
    }

    /**
     * 钩子：路由元数据解析后的处理
     *
     * @param thiz 拦截器实例
     * @param context 上下文
     * @param routeRequest 路由请求
     * @param routeMeta 路由元数据
     * @return 路由元数据，默认原样返回
     */
    public static RouteMeta onRouteMetaResolved(
            RouteInterceptor thiz,
            Context context,
            RouteRequest routeRequest,
            RouteMeta routeMeta, List fallbacks) {
        // The metadata is returned unchanged and the fallbacks list is never read, so callers keep
        // whatever they resolved.
        return routeMeta;
    }

    /**
     * 钩子：导航前的预处理
     *
     * @param thiz 拦截器实例
     * @param context 上下文
     * @param mutableRouteRequest 路由请求
     * @param routeCallback 路由回调
     * @return 路由请求，默认原样返回
     */
    public static RouteRequest onNavigatePreprocess(
            RouteInterceptor thiz,
            Context context,
            RouteRequest mutableRouteRequest,
            RouteCallback routeCallback) {
        // The returned request is the same instance that was passed in, so changes already made to
        // it carry through to later steps.
        return mutableRouteRequest;
    }

    /**
     * 钩子：导航前的处理
     *
     * @param thiz 拦截器实例
     * @param context 上下文
     * @param routeRequest 路由请求
     * @param routeCallback 路由回调
     */
    public static void onBeforeNavigate(
            RouteInterceptor thiz,
            Context context,
            RouteRequest routeRequest,
            RouteCallback routeCallback) {
        // 默认不做处理
    }
}

package com.vallenix.android.router.route;

import com.vallenix.android.module.feed.activity.NotificationListActivity;
import com.vallenix.android.moment.article.activity.ArticleDetailActivity;
import com.vallenix.android.moment.create.CreatePostActivity;
import com.vallenix.android.moment.create.CreatePostQuietActivity;
import com.vallenix.android.moment.detail.PostDetailActivity;
import com.vallenix.android.moment.homepage.UserHomeActivity;
import com.vallenix.android.moment.question.detail.QuestionDetailActivity;
import com.vallenix.android.pickimage.PickImagesActivity;
import com.vallenix.android.pickimage.ViewImagesActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

/**
 * Route table of the community (moment) module: the screens of its classes' @Route declarations.
 */
public class VallenixRouter_moment implements RouteProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        list.add(new RouteMeta("/moment/post/create", Integer.MAX_VALUE, CreatePostActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/moment/notification/list", Integer.MAX_VALUE, NotificationListActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/moment/post/create/quiet", Integer.MAX_VALUE, CreatePostQuietActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{device}/post/detail", Integer.MAX_VALUE, PostDetailActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{device}/post/detail/{postId}", Integer.MAX_VALUE, PostDetailActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/moment/article/detail/{articleId}", Integer.MAX_VALUE, ArticleDetailActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/moment/home/{userId}", Integer.MAX_VALUE, UserHomeActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/moment/images/pick", Integer.MAX_VALUE, PickImagesActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/moment/images/view", Integer.MAX_VALUE, ViewImagesActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/moment/question/detail/{questionId}", Integer.MAX_VALUE, QuestionDetailActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}

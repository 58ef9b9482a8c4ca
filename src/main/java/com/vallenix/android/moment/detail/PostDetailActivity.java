/*
 * Opens one post's detail screen. The post id comes from the route path or an id parameter, and a
 * post object may be passed as well. A nested view model publishes an initial state, then either
 * the passed post or a post fetched from the server with its author relation attached. On success
 * the post goes to a PostDetailFragment placed in the content view; on error a toast shows and the
 * screen closes. Back returns the post as the result, and the time spent is logged on destroy.
 */
package com.vallenix.android.moment.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.data.UserRelation;
import com.vallenix.android.network.api2.data.ListResponse;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.google.gson.reflect.TypeToken;

import unnamed.ApiClient;
import unnamed.ApiParams;
import unnamed.ApiUrls;
import unnamed.BaseViewModel;
import unnamed.CollectionUtils;
import unnamed.EventLogger;
import unnamed.PostStatistics;
import unnamed.Resource;
import com.vallenix.android.servant.R;
import unnamed.ResultLiveData;
import unnamed.ResultObserver;
import unnamed.RxSchedulers;
import unnamed.RxStream;
import unnamed.ToastUtils;

@Route({"/{device}/post/detail", "/{device}/post/detail/{postId}"})
public class PostDetailActivity extends BaseActivity {

    @PathVariable
    @RequestParam(alternate = "id")
    private int postId;
    @RequestParam
    private Post post;
    private long startTime;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a fresh start loads; after recreation the fragment manager restores the fragment
        // added earlier.
        if (savedInstanceState == null) {
            new PostDetailViewModel(postId, post).load().observe(this, this::onLoadResult);
        }

        EventLogger.logEvent(30040106L);
        EventLogger.logEvent(30040301L);

        startTime = SystemClock.elapsedRealtime();
    }

    private void onLoadResult(Resource resource) {
        switch (resource.getStatus()) {
            case Resource.LOADING:
                break;
            case Resource.ERROR:
                ToastUtils.show(R.string.network_error);
                finish();
                break;
            case Resource.SUCCESS:
                // Replaces the field so onBackPressed and onDestroy use the loaded post rather
                // than the route argument.
                post = (Post) resource.getData();
                showPostFragment(post);
                break;
            default:
                break;
        }
    }

    private void showPostFragment(Post post) {
        Bundle args = new Bundle();
        // Keyed by the Post class name, the same key onBackPressed uses for the result.
        args.putSerializable(Post.class.getName(), post);
        PostDetailFragment fragment = new PostDetailFragment();
        fragment.setArguments(args);
        // commitAllowingStateLoss avoids the exception that commit throws when the activity's
        // state is already saved.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, PostDetailFragment.class.getName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(Post.class.getName(), post);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Logs the milliseconds between onCreate and destroy for the current post, measured on the
        // monotonic elapsedRealtime clock.
        PostStatistics.logStay(post, SystemClock.elapsedRealtime() - startTime,
                1, "vallenix.feeds.quanzi.detail");
        super.onDestroy();
    }

    static class PostDetailViewModel extends BaseViewModel {
        private final int postId;
        private ResultLiveData<Resource> resultData = new ResultLiveData<>();
        private Post post;

        private PostDetailViewModel(int postId, Post post) {
            this.postId = postId;
            this.post = post;
        }

        public LiveData<Resource> load() {
            resultData.setValue(new Resource(0));
            // getUserRelation is also called for its side effect of copying the author id into the
            // relation. A missing post or a post without a relation takes the network path;
            // otherwise the passed post is published at once.
            if (post == null || post.getUserRelation() == null) {
                fetchPost();
            }
            else {
                resultData.setValue(new Resource(1, "", post));
            }

            return resultData;
        }

        private void fetchPost() {
            // Fetches the post, then its relation, on the io scheduler; ResultObserver delivers
            // the outcome to resultData.
            ApiClient.defer(() -> requestPostInfo())
                    .flatMap(post -> loadUserRelation(post))
                    .subscribeOn(RxSchedulers.io())
                    .subscribe(new ResultObserver(resultData));
        }

        private Post requestPostInfo() throws Exception {
            // A passed post that is unbroken is reused and only its relation is fetched; otherwise
            // the full post is requested by id.
            if (post != null && post.isUnbroken()) {
                return post;
            }
            ApiParams params = new ApiParams();
            params.addParam("postId", postId);
            post = ApiClient.get(ApiUrls.build("/post/info"), params, Post.class);
            return post;
        }

        private RxStream<Post> loadUserRelation(Post post) {
            // A failed relation request falls back to the post without a relation instead of
            // failing the whole load.
            return ApiClient.defer(() -> attachUserRelation(post)).onErrorReturnItem(post);
        }

        private Post attachUserRelation(Post post) throws Exception {
            ApiParams params = new ApiParams();
            params.addParam("userIdList", post.getUserInfo().getUserId());
            ListResponse<UserRelation> res = ApiClient.get(ApiUrls.build("/user/relation"), params,
                    new TypeToken<ListResponse<UserRelation>>(){}.getType(), false);
            // Only the first relation is used, since the request names one user id; a null or
            // empty response leaves the post unchanged.
            if (res != null && CollectionUtils.isNotEmpty(res.getDatas())) {
                post.setUserRelation(res.getDatas().get(0));
            }
            return post;
        }
    }
}

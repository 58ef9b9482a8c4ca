/*
 * Hosts the detail page of one article: a web-rendered body, a comment list under it, a comment
 * action bar and a floating audio bar. onCreate calls readArguments, which restores the fields
 * from the Bundle that buildArguments wrote. initViews creates the detail view, checks member
 * rights and only then calls loadArticleContent, which renders the page and wires the comment view
 * models, adapter and presenter. When the WebView is ready, JavaScript bridges let the page drive
 * the shared AudioPlayer. A PlayerListener pushes play state, rate, progress and timer back into
 * the page through javascript: URLs. scrollY and floatingVisible together decide whether the
 * floating audio bar shows.
 */
package com.vallenix.android.moment.article.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.business.moment.auido.AudioRepeatPlayManager;
import com.vallenix.android.business.moment.auido.FloatingAudioViewManager;
import com.vallenix.android.business.moment.auido.playlist.AudioPlayListDialog;
import com.vallenix.android.business.moment.auido.timerclose.TimerCloseDialog;
import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.business.moment.bean.Audio;
import com.vallenix.android.business.vip.data.UserMemberState;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.R;
import com.vallenix.android.moment.article.ArticleHelper;
import com.vallenix.android.moment.article.scrollweb.ArticleWebView;
import com.vallenix.android.moment.article.view.ArticleDetailView;
import com.vallenix.android.moment.article.view.ArticleZhaokaoDetailView;
import com.vallenix.android.moment.article.view.BaseArticleDetailView;
import com.vallenix.android.moment.comment.CommentActionsView;
import com.vallenix.android.moment.comment.CommentViewHolder;
import com.vallenix.android.moment.comment.data.Comment;
import com.vallenix.android.moment.databinding.MomentArticleDetailFragmentBinding;
import com.vallenix.android.moment.likedusers.LikedUsersView;
import com.vallenix.android.moment.topic.Topic;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.EventTracker;
import unnamed.EventLogger;
import unnamed.ArticleCommentAdapter;
import unnamed.ArticlePushTracker;
import unnamed.AudioControl;
import unnamed.AudioPlayer;
import unnamed.BaseDialog;
import unnamed.CommentActionsPresenter;
import unnamed.CommentListViewModel;
import unnamed.CommentOperationViewModel;
import java.util.function.Consumer;
import unnamed.ContentUrlBuilder;
import unnamed.JsonMapper;
import unnamed.ListLoader;
import unnamed.ListStateViews;
import androidx.lifecycle.Observer;
import unnamed.LoadState;
import unnamed.LoginRouter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MemberApi;
import unnamed.PlayListItem;
import unnamed.RecommendPageHelper;
import unnamed.RequestHelper;
import unnamed.RouteRequest;
import unnamed.Router;
import io.reactivex.schedulers.Schedulers;
import unnamed.DisplayUtils;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.ViewHelper;
import unnamed.ViewUtils2;

/**
 * All state lives in public fields, set by readArguments or by the init methods, so a field is
 * only usable after the step that assigns it has run.
 */
public class ArticleDetailFragment extends BaseFragment {

    @ViewBinding
    public MomentArticleDetailFragmentBinding binding;
    /**
     * Restored from JSON in readArguments; createDetailView, bindDetailView and loadArticleContent
     * read it without a null check, so the argument must hold an article.
     */
    public Article article;
    /**
     * Passed to the detail view as its target comment, and to both the comment view model and the
     * adapter.
     */
    public long commentId;
    public boolean favoriteEnable = true;
    public boolean shareEnable = true;
    public String source;
    public String clickChannel;
    public int memberType;
    public Topic topic;
    public String pageId;
    public BaseArticleDetailView articleDetailView;
    public CommentListViewModel commentManager;
    public CommentOperationViewModel interactionManager;
    public ArticleCommentAdapter adapter;
    public CommentActionsPresenter commentActionPresenter;
    /**
     * Created with the fragment but only usable after loadArticleContent calls init and bind on
     * it.
     */
    public ListLoader<BaseData, Long, RecyclerView.ViewHolder> pageListHelper = new ListLoader<>();
    /**
     * Forwarded unchanged to the comment presenter and to the comment detail route.
     */
    public boolean addForward = false;
    /**
     * Run after a top-level comment is sent and when the comment button is clicked; when null,
     * nothing runs.
     */
    public Runnable refreshCallback;
    /**
     * These keys are shared by buildArguments and readArguments; a key written under one name and
     * read under another comes back as the Bundle default.
     */
    public static String articleKey = "article";
    public static String commentIdKey = "comment_id";
    public static String favoriteEnableKey = "favorite_enable";
    public static String shareEnableKey = "share_enable";
    public static String sourceKey = "source";
    public static String clickChannelKey = "click_channel";
    public static String memberTypeKey = "member_type";
    public static String topicKey = "topic";
    public static String pageIdKey = "page_id";
    public FloatingAudioViewManager floatingAudioManager;
    /**
     * Last value reported by the floating audio manager; updateAudioBarVisibility combines it with
     * scrollY.
     */
    public boolean floatingVisible;
    public int scrollY;
    /**
     * At most one listener is kept registered on the player singleton: domReady replaces it and
     * onDestroy removes it.
     */
    public AudioPlayer.PlayListener playListener;
    /**
     * Because this starts at 0, the first progress callback always syncs. After that a sync needs
     * more than progressInterval ms: with 1000, callbacks at 1200, 2100 and 2300 ms sync at 1200
     * and 2300 only.
     */
    public long lastProgressTime = 0L;
    public int progressInterval = 1000;
    /**
     * Works like lastProgressTime, but throttles timer syncs, and those also run while another
     * article's audio is current.
     */
    public long lastTimerSyncTime = 0L;
    public int timerSyncInterval = 1000;

    /**
     * Builds the fragment with its arguments already attached, so readArguments in onCreate finds
     * every key.
     */
    public static ArticleDetailFragment newInstance(
            Article article,
            long commentId,
            boolean favoriteEnable,
            boolean shareEnable,
            String source,
            String clickChannel,
            int memberType,
            Topic topic,
            String pageId) {
        Bundle args = buildArguments(article, commentId, favoriteEnable, shareEnable, source, clickChannel, memberType, topic, pageId);
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    public static Bundle buildArguments(
            Article article,
            long commentId,
            boolean favoriteEnable,
            boolean shareEnable,
            String source,
            String clickChannel,
            int memberType,
            Topic topic,
            String pageId) {
        Bundle args = new Bundle();
        // The article travels as a JSON string and the topic as a Serializable, so both come back
        // as new objects, not the caller's instances.
        args.putString(articleKey, JsonMapper.toJson(article));
        args.putLong(commentIdKey, commentId);
        args.putBoolean(favoriteEnableKey, favoriteEnable);
        args.putBoolean(shareEnableKey, shareEnable);
        args.putString(sourceKey, source);
        args.putString(clickChannelKey, clickChannel);
        args.putInt(memberTypeKey, memberType);
        args.putSerializable(topicKey, topic);
        args.putString(pageIdKey, pageId);
        return args;
    }

    public final void trackArticleView(Article article) {
        // Falls back to type 0 when the article has no related object, so the recommend page is
        // derived from the ads alone.
        int type = article.getRelatedObject() != null ? article.getRelatedObject().getType() : 0;
        String recommendPage = RecommendPageHelper.getPageName(type, article.getRelatedAds());
        EventTracker params = EventTracker.getInstance();
        params.putString("current_page", getCategoryName(article));
        params.putString("recommend_page", recommendPage);
        params.track("fb_feeds_detail");
    }

    public final void trackArticleEntry() {
        // Push reporting happens only when the click channel is exactly "push".
        if (StringUtils.equals(clickChannel, "push")) {
            ArticlePushTracker.report(article, pageId);
        }

        trackVipRights("fb_vip_morningread_detail");
        // The constant is on the left, so a null source matches neither branch and no event is
        // logged.
        if ("member_article_push".equals(source)) {
            EventLogger.logEvent(40011702L, "sourse", "push");
        } else if ("member_article_native_list".equals(source)) {
            EventLogger.logEvent(40011702L, "sourse", "我的会员");
        }
        trackArticleView(article);
    }

    public final void trackVipRights(String evenKey) {
        // Without a positive member type no membership request is made and no VIP event is
        // tracked.
        if (memberType <= 0) {
            return;
        }
        MemberApi.getInstance().getMemberState(memberType)
                .subscribe(new ApiObserver<UserMemberState>(getActivity()) {
                    @Override
                    public void onSuccess(UserMemberState data) {
                        EventTracker logger = EventTracker.getInstance();
                        // Seeds the event from the host activity's launch intent before adding the
                        // member fields.
                        logger.from(ArticleDetailFragment.this.getActivity().getIntent());
                        logger.put("vip_type", data.getMemberType());
                        logger.putString("vip_status", data.isMember() ? "会员" : "非会员");
                        logger.putDate("vip_enddate", data.getExpireTime());
                        logger.putString("vip_rights_module", "每日晨读");
                        logger.putString("current_page", "文章详情页");
                        logger.put("reading_id", article.getId());
                        if (article != null) {
                            logger.putString("reading_name", article.getTitle());
                            logger.putDate("reading_publish_time", article.getUpdateTime());
                        }
                        logger.track(evenKey);
                    }
                });
    }

    public void setRefreshCallback(Runnable refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /**
     * When the article is member-only and the user lacks rights, the page renders with the member
     * mask. For example, isMemberArticle true with isMemberPurchase false gives isMemberMask true.
     */
    public final void bindDetailView(boolean isMemberPurchase) {
        articleDetailView.setTargetCommentId(commentId);
        // Every scroll stores the offset and re-evaluates the floating bar, so the bar appears
        // once the user scrolls past a third of the screen.
        articleDetailView.setOnScrollListener(scrollY -> {
            this.scrollY = scrollY;
            updateAudioBarVisibility();
        });
        articleDetailView.setupVideoContainer(getFbActivity(), binding.videoContainer, binding.fullScreenContainer);
        String contentUrl = ContentUrlBuilder.build(article.getContentURL());
        boolean isMemberMask = article.isMemberArticle() && !isMemberPurchase;
        // webViewCallback is handed over here, so the bridges and the comment refresh run only
        // after this render call.
        articleDetailView.render(getFbActivity(), article, contentUrl, webViewCallback, isMemberMask);
    }

    public final void showMoreAboutMemberDialog(final Activity activity, final String text) {
        // A dialog manager is passed only when the host is a BaseActivity; otherwise null is
        // passed.
        BaseDialog dialog = new BaseDialog(activity, activity instanceof BaseActivity ? ((BaseActivity) activity).getDialogManager() : null, null) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                View view = getLayoutInflater().inflate(R.layout.moment_more_about_member, null);
                ViewHelper viewHolderHelper = new ViewHelper(view);
                viewHolderHelper.setText(R.id.text, text);
                // The more button closes the dialog before routing to the member rights page, so
                // the dialog does not stay above the new page.
                viewHolderHelper.setOnClickListener(R.id.more, v -> {
                    dismiss();
                    RouteRequest.Builder builder = new RouteRequest.Builder();
                    builder.setPath("/member/rights");
                    RouteRequest request = builder.build();
                    Router.getInstance().open(activity, request);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                ImageView imageView = view.findViewById(R.id.top);
                imageView.setImageResource(R.drawable.moment_more_about_member_top_article);
                // Tapping anywhere else on the content also dismisses the dialog.
                view.setOnClickListener(v -> {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                setContentView(view);
                setCanceledOnTouchOutside(true);
                setCancelable(true);
            }
        };
        dialog.show();
    }

    public final void addAudioBridge(WebView webView) {
        // Both audio bridges are registered only for articles of content type 4 that carry audio;
        // for any other article the page gets no hybridDom or hybridAudio object.
        if (webView == null || article == null || article.getContentType() != 4 || article.getAudio() == null) {
            return;
        }
        webView.addJavascriptInterface(new ArticleDomBridge(this, webView), "hybridDom");
        webView.addJavascriptInterface(new ArticleWebView.AudioJsBridge() {
            @Override
            @JavascriptInterface
            public void pause() {
                // JavascriptInterface methods are called on a WebView background thread, so each
                // bridge method posts its work to the view's UI thread.
                webView.post(this::pauseOnUi);
            }

            private void pauseOnUi() {
                Audio audio = ArticleDetailFragment.this.article.getAudio();
                // Pause is ignored unless this article's audio is the player's current one, so the
                // page cannot pause another article's audio.
                if (!isAudioPlaying(audio)) {
                    return;
                }
                AudioControl.getInstance().pause();
            }

            @Override
            @JavascriptInterface
            public void play() {
                if (article != null && article.getAudio() != null) {
                    webView.post(this::playOnUi);
                }
            }

            private void playOnUi() {
                Audio audio = ArticleDetailFragment.this.article.getAudio();
                // If this article's audio is already current it resumes. Otherwise it starts a new
                // playlist item built from the article and records a VIP listen event.
                if (isAudioPlaying(audio)) {
                    AudioControl.getInstance().resume();
                } else {
                    PlayListItem item = new PlayListItem(article.getAudio(), article.getScore(), article.getId(), article.getSourceInfo().getId());
                    AudioControl.getInstance().play(getActivity(), item);
                    trackVipRights("fb_vip_morningread_listen");
                }
            }

            @Override
            @JavascriptInterface
            public void next(long playlistId, long articleId) {
                // Both ids are ignored; next and previous act on whatever item the player holds,
                // and do nothing when it holds none.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        PlayListItem currentItem = AudioPlayer.getInstance().getCurrentItem();
                        if (currentItem != null) {
                            AudioRepeatPlayManager.getInstance().playNext(currentItem);
                        }
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void prev(long playlistId, long articleId) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        PlayListItem currentItem = AudioPlayer.getInstance().getCurrentItem();
                        if (currentItem != null) {
                            AudioRepeatPlayManager.getInstance().playPrevious(currentItem);
                        }
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void setPlayRate(float rate) {
                // The player's rate changes only when an item is loaded, but the floating bar
                // always shows the new speed.
                webView.post(() -> setPlayRateOnUi(rate));
            }

            private void setPlayRateOnUi(float rate) {
                if (AudioPlayer.getInstance().getCurrentItem() != null) {
                    AudioPlayer.getInstance().setPlayRate(rate);
                }
                binding.floatingAudioView.setSpeed(rate);
            }

            @Override
            @JavascriptInterface
            public void setPlayMode(int mode) {
            }

            @Override
            @JavascriptInterface
            public void toastTimerList() {
                webView.post(this::toastTimerListOnUi);
            }

            private void toastTimerListOnUi() {
                // The sleep-timer dialog opens only while the player has an item loaded.
                if (AudioPlayer.getInstance().getCurrentItem() != null) {
                    new TimerCloseDialog(getFbActivity()).show();
                }
            }

            @Override
            @JavascriptInterface
            public void playList(long playlistId, long articleId) {
                webView.post(this::showAudioPlayListOnUi);
                // The event is logged right away on the bridge thread, before the posted dialog is
                // shown.
                EventLogger.logEvent(40012003L);
            }

            private void showAudioPlayListOnUi() {
                PlayListItem audio = AudioPlayer.getInstance().getCurrentItem();
                // The source id comes from the current player item if there is one, otherwise from
                // the article, so the list matches what is playing.
                int type = audio == null ? article.getSourceInfo().getId() : audio.sourceId;
                new AudioPlayListDialog(getFbActivity(), type).show();
            }

            @Override
            @JavascriptInterface
            public void setProgress(int progress) {
                webView.post(() -> setProgressOnUi(progress));
            }

            private void setProgressOnUi(int progress) {
                Audio audio = article.getAudio();
                // A seek from the page is dropped unless this article's audio is current.
                if (!isAudioPlaying(audio)) {
                    return;
                }
                AudioPlayer.getInstance().seekTo(progress);
            }

            @Override
            @JavascriptInterface
            public void toastVIP() {
                webView.post(this::toastVIPOnUi);
                // Logged on the bridge thread; the dialog itself is shown later on the UI thread.
                EventLogger.logEvent(40012006L);
            }

            private void toastVIPOnUi() {
                showMoreAboutMemberDialog(ArticleDetailFragment.this.getFbActivity(), "每日晨读为会员专享权益，成为会员享多项会员权益");
            }
        }, "hybridAudio");
    }

    /**
     * The same label is used as the tracking page name, the presenter's subject and the comment
     * detail's subjectName.
     */
    public final String getCategoryName(Article article) {
        return Article.isZhaoKao(article.getCategory()) ? "招考" : "干货";
    }

    /**
     * Observers on getFollowLiveData(false) are cleared, and a new one is added to
     * getFollowLiveData(true) before follow is called, so it sees the request's states. The new
     * observer detaches itself through getFollowLiveData(false) on status 1 or 2.
     */
    public final void followCommentSender(Comment comment) {
        long followedUserId = comment.getSenderUser().getUserId();
        interactionManager.getFollowLiveData(false).removeObservers(this);

        interactionManager.getFollowLiveData(true)
                .observe(this, new Observer<LoadState>() {
                    @Override
                    public void onChanged(LoadState state) {
                        int status = state.getState();
                        if (status == 1 || status == 2) {
                            interactionManager.getFollowLiveData(false).removeObserver(this);
                        }
                    }
                });
        interactionManager.follow(followedUserId);
    }

    public final void updateAudioBarVisibility() {
        // Integer math sets the threshold. On a 1920 px screen it is 640, so scrollY 700 with
        // floatingVisible shows the bar, while scrollY 600 or floatingVisible false hides it.
        if (floatingVisible && scrollY >= DisplayUtils.getScreenHeight() * 1 / 3) {
            binding.floatingAudioView.setVisibility(View.VISIBLE);
        } else {
            binding.floatingAudioView.setVisibility(View.GONE);
        }
    }

    /**
     * With no member types the consumer gets false at once, on the caller's thread. Otherwise it
     * gets the server's answer, or false when the request fails.
     */
    public final void checkMemberArticleAccess(Article article, Consumer<Boolean> consumer) {
        Article.MemberArticleInfo memberArticleInfoRet = article.getMemberArticleInfoRet();
        if (memberArticleInfoRet == null || memberArticleInfoRet.memberTypes == null || memberArticleInfoRet.memberTypes.size() == 0) {
            consumer.accept(false);
            return;
        }
        List<Integer> memberTypes = memberArticleInfoRet.memberTypes;
        MemberApi.getInstance().hasMemberRights(memberTypes)
                .subscribe(new ApiObserverNew<Boolean>(this) {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        consumer.accept(false);
                    }

                    @Override
                    public void onSuccess(Boolean data) {
                        consumer.accept(data);
                    }
                });
    }

    @NonNull
    public final CommentViewHolder.CommentActionListener createCommentListener(Article article) {
        return new CommentViewHolder.CommentActionListener() {
            @Override
            public void onReply(Comment comment, int position) {
                // Visitors are sent to login instead of opening the reply input.
                if (UserSession.getInstance().isVisitor()) {
                    LoginRouter.toLogin(getFbActivity(), false);
                } else {
                    commentActionPresenter.setReplyComment(article, comment);
                    commentActionPresenter.showReplyInput(article, comment);
                }

            }

            @Override
            public void onLike(Comment comment, int position) {
                // Like and unlike share the same toggle; the row at that position is redrawn once
                // the presenter's callback runs.
                commentActionPresenter.toggleLike(comment, () -> {
                    adapter.notifyItemChanged(position);
                });
            }

            @Override
            public void onDetail(Comment comment, int position) {
                Router router = Router.getInstance();
                FragmentActivity activity = getActivity();
                RouteRequest.Builder builder = new RouteRequest.Builder();
                builder.setPath("/moment/comment/detail");
                builder.addParam("primaryComment", comment);
                // -1 is sent as reqId when the article has no extend info; deleteComment does the
                // same.
                builder.addParam("reqId", article.getExtendInfo() != null ? article.getExtendInfo().getReqId() : -1L);
                builder.addParam("topic", topic);
                builder.addParam("addForward", addForward);
                builder.addParam("subjectName", getCategoryName(article));
                // The comment detail is opened for a result under request code 1994.
                builder.setRequestCode(1994);
                router.open(activity, builder.build());
            }

            @Override
            public void onDelete(Comment comment, int position) {
                deleteComment(comment);
            }

            @Override
            public void onSetTop(Comment comment, int position) {
                // The comment is removed and reinserted at index 1 flagged as top, so the pinned
                // comment moves up to the first comment slot.
                adapter.refreshFrom(1);
                commentManager.removeComment(comment);
                comment.setTopComment(true);
                commentManager.addComment(comment, 1);
            }

            @Override
            public void onExpand(Comment comment, int hiddenCount) {
                // The hidden-reply count is passed to the adapter as the position to refresh from.
                adapter.refreshFrom(hiddenCount);
            }

            @Override
            public void onFollow(Comment comment, final int position) {
                followCommentSender(comment);
            }

            @Override
            public void onUserClick(Comment comment, int position) {
                Router.getInstance().openPath(getActivity(), "/moment/home/" + comment.getSenderUser().getUserId());
            }

            @Override
            public void onUnlike(Comment comment, int position) {
                commentActionPresenter.toggleLike(comment, () -> {
                    adapter.notifyItemChanged(position);
                });
            }
        };
    }

    public final void deleteComment(final Comment comment) {
        interactionManager.getDeleteLiveData(false).removeObservers(this);
        // This uses the same observer pattern as followCommentSender, but only status 1 changes
        // local state.
        interactionManager.getDeleteLiveData(true)
                .observe(this, new Observer<LoadState>() {
                    @Override
                    public void onChanged(@Nullable LoadState state) {
                        int status = state.getState();
                        if (status == 1) {
                            commentManager.removeComment(comment);
                            // The count drops by the comment plus its replies. For example, 20
                            // comments minus a comment with 3 replies gives 16, and the action bar
                            // gets the new number.
                            article.setCommentNum(article.getCommentNum() - 1 - comment.getChildCommentNum());
                            commentActionPresenter.updateCommentNum(article.getCommentNum());
                            interactionManager.getDeleteLiveData(false).removeObserver(this);
                        } else if (status == 2) {
                            interactionManager.getDeleteLiveData(false).removeObserver(this);
                        }
                    }
                });
        interactionManager.deleteComment(comment.getId(), pageId, article.getExtendInfo() != null ? article.getExtendInfo().getReqId() : -1L);
    }

    public final BaseArticleDetailView createDetailView() {
        // Category 1 gets the ArticleZhaokaoDetailView layout; every other category gets
        // ArticleDetailView.
        if (article.getCategory() == 1) {
            return new ArticleZhaokaoDetailView(getContext());
        }
        return new ArticleDetailView(getContext());
    }

    public CommentActionsView getCommentActionsView() {
        return binding.commentActionsView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results for request code 1995 stop here and never reach super; every other code is
        // passed on.
        if (requestCode == 1995) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here so that article and the flags are set before initViews uses
        // them.
        readArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is a singleton, so without this removal it would keep calling a listener tied
        // to this destroyed fragment.
        if (playListener != null) {
            AudioPlayer.getInstance().removeListener(playListener);
        }
    }

    public final void initCommentPresenter() {
        // Needs article and pageId from readArguments; the callbacks below also use commentManager
        // and adapter from loadArticleContent.
        commentActionPresenter = new CommentActionsPresenter(getFbActivity(), getCommentActionsView());
        commentActionPresenter.init(topic, addForward, favoriteEnable, shareEnable, pageId, getCategoryName(article));
        commentActionPresenter.setOnCommentSentListener((lastComment, topComment) -> {
            // A null topComment means a new top-level comment: it goes in at position 1 and the
            // view scrolls to the comments. Otherwise the comment is attached as a reply under
            // topComment.
            if (topComment == null) {
                commentManager.addComment(lastComment, 1);
                articleDetailView.scrollToComments();
                if (refreshCallback != null) {
                    refreshCallback.run();
                }
            } else {
                adapter.addReply(topComment, lastComment);
            }
        });
        commentActionPresenter.setOnLikeListener(userIds -> {
            LikedUsersView.updateLikedUsers(article.getLikedUsers(), userIds, likedUsers -> {
                // The liked-users update is asynchronous, so it is dropped if the activity is no
                // longer alive.
                if (!ViewUtils2.isAlive(getFbActivity())) {
                    return;
                }
                article.setLikedUsers(likedUsers);
                // Position 0 is also redrawn when the article LiveData changes in
                // loadArticleContent.
                adapter.notifyItemChanged(0);
            });
        });
        commentActionPresenter.setOnCommentClickListener(v -> {
            articleDetailView.scrollToComments();
            if (refreshCallback != null) {
                refreshCallback.run();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public final void initFloatingAudio() {
        // The manager is tied to this fragment's lifecycle and to the binding's floating view.
        floatingAudioManager = new FloatingAudioViewManager();
        floatingAudioManager.attach(getFbActivity(), getLifecycle(), binding.floatingAudioView);
        // The manager's visibility is only half the decision; updateAudioBarVisibility also checks
        // scrollY.
        floatingAudioManager.setOnVisibilityChangeListener(floatingVisible -> {
            this.floatingVisible = floatingVisible;
            updateAudioBarVisibility();
        });
        floatingAudioManager.addListener(new FloatingAudioViewManager.FloatingAudioListener() {
            @Override
            public void onPlay() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onSpeedChanged(float rate) {
                // A speed change from the floating bar is forwarded to the detail view so the page
                // shows the same rate.
                articleDetailView.setPlaySpeed(rate);
            }
        });
    }

    /**
     * Passed to render in bindDetailView, so these callbacks can use fields set up by
     * loadArticleContent.
     */
    public ArticleWebView.PageLoadCallback webViewCallback = new ArticleWebView.PageLoadCallback() {
        @Override
        public void onWebViewReady(WebView webView) {
            // WebView settings are applied before any JavaScript interface is added.
            setupWebView(webView);
            addAudioBridge(webView);
            addRecLectureBridge(webView);
        }

        @Override
        public void onPageStarted() {

        }

        @Override
        public void onPageFinished() {
            // The comment list is refreshed only once the article page has finished loading.
            if (article != null) {
                commentManager.refresh();
                commentActionPresenter.setArticle(article);
            }
        }

        @Override
        public void onPageError() {

        }
    };

    public final void readArguments() {
        Bundle args = getArguments();
        // getArguments must be non-null here; newInstance makes sure of that.
        article = JsonMapper.fromJson(args.getString(articleKey), Article.class);
        commentId = args.getLong(commentIdKey);
        favoriteEnable = args.getBoolean(favoriteEnableKey);
        shareEnable = args.getBoolean(shareEnableKey);
        source = args.getString(sourceKey);
        clickChannel = args.getString(clickChannelKey);
        memberType = args.getInt(memberTypeKey);
        topic = (Topic) args.getSerializable(topicKey);
        pageId = args.getString(pageIdKey);
    }

    /**
     * Keeps the page's audio controls in step with the player. It holds the bridge so it can reach
     * the fragment and WebView.
     */
    public class PlayerListener implements AudioPlayer.PlayListener {

        final ArticleDomBridge domBridge;

        public PlayerListener(ArticleDomBridge bridge) {
            this.domBridge = bridge;
        }

        @Override
        public void onPlay(Audio audio) {
            // Callbacks that arrive after the fragment's context is gone are ignored.
            if (!ViewUtils2.isAlive(domBridge.fragment.getContext())) {
                return;
            }
            // 当前播放的不是本文章的音频，打开对应文章的详情页
            if (!isAudioPlaying(article.getAudio())) {
                // The current activity is finished after routing, so only the detail page for the
                // playing article remains.
                long id = AudioPlayer.getInstance().getCurrentItem().articleId;
                RouteRequest.Builder builder = new RouteRequest.Builder();
                builder.setPath(String.format("/moment/article/detail/%s", id));
                RouteRequest request = builder.build();
                Router.getInstance().open(domBridge.fragment.getActivity(), request);
                getFbActivity().finish();
            } else {
                // Restoring the floating bar is posted to the UI thread before the page is told
                // the new play state.
                domBridge.webView.post(() -> domBridge.fragment.floatingAudioManager.restore());
                domBridge.syncPlayState();
            }
        }

        @Override
        public void onPause(Audio audio) {
            // Pause events for other articles' audio are ignored.
            if (!isAudioPlaying(article.getAudio())) {
                return;
            }
            domBridge.syncPlayState();
        }

        @Override
        public void onItemChanged(PlayListItem playListItem) {

        }

        @Override
        public void onProgress(int progress, int duration) {
            long currentTime = System.currentTimeMillis();
            // 1秒 同步一次timer
            if ((currentTime - lastTimerSyncTime) > timerSyncInterval) {
                domBridge.syncTimer();
                lastTimerSyncTime = currentTime;
            }
            if (!isAudioPlaying(article.getAudio())) {
                return;
            }

            // Progress is pushed to the page only for this article's audio.
            if (currentTime - lastProgressTime > progressInterval) {
                domBridge.syncProgress();
                lastProgressTime = currentTime;
            }
        }

    }

    /**
     * Lets the page report that its DOM is ready, and pushes player state into it through
     * javascript: URLs.
     */
    public class ArticleDomBridge extends ArticleWebView.DomBridge {
        final ArticleDetailFragment fragment;
        private final WebView webView;

        public ArticleDomBridge(ArticleDetailFragment fragment, WebView webView) {
            this.fragment = fragment;
            this.webView = webView;
        }

        @Override
        @JavascriptInterface
        public void domReady() {
            // On DOM ready, if this article's audio is current, all four states are pushed so the
            // page matches the player. The old listener is then replaced, so only one stays
            // registered.
            webView.post(() -> {
                if (!ViewUtils2.isAlive(fragment.getContext())) {
                    return;
                }
                if (isAudioPlaying(article.getAudio())) {
                    syncPlayState();
                    syncPlayRate();
                    syncProgress();
                    syncTimer();
                }
                if (playListener != null) {
                    AudioPlayer.getInstance().removeListener(playListener);
                }
                playListener = new PlayerListener(this);
                AudioPlayer.getInstance().addListener(playListener);
            });
        }


        public final void syncPlayRate() {
            // Each sync method waits 100 ms on the WebView, checks the fragment is alive, then
            // calls hybridAudioListener only if the page defines it.
            webView.postDelayed(() -> {
                if (!ViewUtils2.isAlive(fragment.getContext())) {
                    return;
                }
                // The rate goes in through %s, so a rate of 1.5 reaches the page as the string
                // '1.5'.
                String hybridAudioListener = String.format("javascript:if (window['hybridAudioListener']) hybridAudioListener.onPlayRateChange('%s');",
                        AudioPlayer.getInstance().getPlayRate());
                webView.loadUrl(hybridAudioListener);
                SensorsDataAutoTrackHelper.loadUrl2(webView, hybridAudioListener);
            }, 100);
        }

        public final void syncPlayState() {
            webView.postDelayed(() -> {
                if (!ViewUtils2.isAlive(fragment.getContext())) {
                    return;
                }
                boolean isPlaying = false;
                // With no current audio the page is told it is paused.
                if (AudioPlayer.getInstance().getCurrentAudio() != null) {
                    isPlaying = AudioPlayer.getInstance().isPlaying();
                }
                String hybridAudioListenerPlay = String.format("javascript:if (window['hybridAudioListener']) hybridAudioListener.onPlay();");
                String hybridAudioListenerPause = String.format("javascript:if (window['hybridAudioListener']) hybridAudioListener.onPause();");
                if (isPlaying) {
                    webView.loadUrl(hybridAudioListenerPlay);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, hybridAudioListenerPlay);
                } else {
                    webView.loadUrl(hybridAudioListenerPause);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, hybridAudioListenerPause);
                }
            }, 100);
        }

        public final void syncProgress() {
            webView.postDelayed(() -> {
                if (!ViewUtils2.isAlive(fragment.getContext())) {
                    return;
                }
                long position = 0;
                // With no current audio the page gets progress 0.
                if (AudioPlayer.getInstance().getCurrentAudio() != null) {
                    position = AudioPlayer.getInstance().getProgress();
                }
                String hybridAudioListener = String.format("javascript:if (window['hybridAudioListener']) hybridAudioListener.onProgressChanged('%s');",
                        position);
                webView.loadUrl(hybridAudioListener);
                SensorsDataAutoTrackHelper.loadUrl2(webView, hybridAudioListener);
            }, 100);
        }

        public final void syncTimer() {
            webView.postDelayed(() -> {
                if (!ViewUtils2.isAlive(fragment.getContext())) {
                    return;
                }
                int rest = 0;
                // When timer mode is 0, the remaining time sent is 0.
                if (AudioRepeatPlayManager.getInstance().getTimerMode() != 0) {
                    rest = AudioRepeatPlayManager.getInstance().getTimerRemaining();
                }
                String hybridAudioListener = String.format("javascript:if (window['hybridAudioListener']) hybridAudioListener.onTimerSync('%s');", rest);
                webView.loadUrl(hybridAudioListener);
                SensorsDataAutoTrackHelper.loadUrl2(webView, hybridAudioListener);
            }, 100);
        }
    }

    public final void setupWebView(final WebView webView) {
        // Without an article the WebView keeps its defaults.
        if (article == null) return;
        ArticleHelper.initWebView(getFbActivity(), webView, 1902);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The container is cleared first so a repeated initViews leaves only one detail view.
        binding.detailContainer.removeAllViews();
        articleDetailView = createDetailView();
        binding.detailContainer.addView(articleDetailView);
        // loadArticleContent runs only after the rights check answers. That is immediate when the
        // article lists no member types, and later when a request is needed.
        checkMemberArticleAccess(article, this::loadArticleContent);
        initFloatingAudio();
        trackArticleEntry();
    }

    public final void addRecLectureBridge(WebView webView) {
        // Unlike the audio bridges, recLecture is registered for every article, with no
        // content-type check.
        webView.addJavascriptInterface(new ArticleWebView.LectureJsBridge() {
            @Override
            @JavascriptInterface
            public void jumpToLecture(String url, String videoId) {
                // The url and videoId are handled independently, so both can run for one call. The
                // video request result is not read.
                webView.post(() -> {
                    if (!StringUtils.isEmpty(url)) {
                        Router.getInstance().openFromFragment(ArticleDetailFragment.this, url);
                    }
                    if (!StringUtils.isEmpty(videoId)) {
                        RequestHelper.create(() -> {
                            return RequestHelper.execute(videoId, null, Void.class, false);
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                        }, error -> {
                        });
                    }
                });
            }
        }, "recLecture");
    }

    /**
     * The order matters: the presenter and adapter rely on commentManager, the adapter's callbacks
     * rely on the presenter, and bind needs the adapter before load starts the page.
     */
    public final void loadArticleContent(boolean isMemberPurchase) {
        bindDetailView(isMemberPurchase);
        commentManager = new CommentListViewModel(article, article.getId(), 1, commentId);
        // Bound to the view lifecycle, so article updates stop once the view is destroyed.
        commentManager.getArticleLiveData().observe(getViewLifecycleOwner(), comments -> adapter.notifyItemChanged(0));
        interactionManager = new CommentOperationViewModel(pageId);
        pageListHelper.init(articleDetailView);
        pageListHelper.setLoadingViews(new ListStateViews(
                articleDetailView.findViewById(R.id.pull_refresh_container),
                articleDetailView.findViewById(R.id.loading),
                articleDetailView.findViewById(R.id.hint)) {
            @Override
            public void showEmpty(View tipView) {
                super.showEmpty(tipView);
                // An empty list shows a blank hint and keeps the container visible, so the article
                // above stays on screen.
                showHint(tipView, "", 0);
                containerView.setVisibility(View.VISIBLE);
            }
        });
        initCommentPresenter();
        CommentViewHolder.CommentActionListener commentActionListener = createCommentListener(article);
        adapter = new ArticleCommentAdapter(getFbActivity(), commentManager::loadMore, commentActionListener, commentId, pageId);
        adapter.setOnAddCommentClickListener(() -> commentActionPresenter.showCommentInput(article));
        pageListHelper.bind(this, commentManager, adapter, false);
        articleDetailView.load();
    }

    /**
     * Decided by AudioPlayer.isCurrent alone; this method does not check whether playback is
     * running.
     */
    public final boolean isAudioPlaying(Audio audio) {
        return AudioPlayer.getInstance().isCurrent(audio);
    }
}

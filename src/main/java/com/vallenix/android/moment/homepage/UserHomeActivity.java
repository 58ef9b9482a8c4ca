package com.vallenix.android.moment.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.moment.data.UserInfo;
import com.vallenix.android.moment.homepage.fans.UserFansFragment;
import com.vallenix.android.moment.homepage.follow.UserFollowsFragment;
import com.vallenix.android.moment.homepage.post.UserPostsFragment;
import com.vallenix.android.moment.post.PostApis;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;
import com.vallenix.android.ui.tablayout.TabLayout;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A user's community home page (/moment/home/{userId}): the user's name and relation in the
 * header, and the counts of posts, follows and fans on the tabs, from the server's main page info
 * (PostApis.getUserMainPageInfo); the tabs' pages list the user's posts, follows and fans.
 */
@Route("/moment/home/{userId}")
public class UserHomeActivity extends BaseActivity {

    @PathVariable
    long userId;

    @BindView
    ViewPager viewPager;
    @BindView
    TabLayout tabLayout;
    @BindView
    TitleBar titleBar;
    @BindView
    View homeHeader;
    @BindView
    RecyclerView userAuthListView;

    UserMainPageInfo mainPageInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.moment_user_home_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PostApis.getApi().getUserMainPageInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<UserMainPageInfo>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<UserMainPageInfo> rsp) {
                        if (rsp.getData() != null) {
                            render(rsp.getData());
                        }
                    }
                });
    }

    private void render(UserMainPageInfo info) {
        mainPageInfo = info;
        if (info.getUserInfo() != null) {
            titleBar.setTitle(info.getUserInfo().getDisplayName());
            ((TextView) homeHeader.findViewById(R.id.user_home_name)).setText(info.getUserInfo().getDisplayName());
        }
        TextView relation = homeHeader.findViewById(R.id.user_home_relation);
        relation.setVisibility(info.getUserRelation() != null && info.getUserRelation().isFan() ? View.VISIBLE : View.GONE);
        userAuthListView.setVisibility(info.isShowAuth() ? View.VISIBLE : View.GONE);
        String[] titles = {getString(R.string.moment_user_home_posts, info.getPostNum()),
                getString(R.string.moment_user_home_follows, info.getUserFollowNum()),
                getString(R.string.moment_user_home_fans, info.getFanNum())};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            /** The user's posts, follows and fans, each page told whose they are. */
            @NonNull
            @Override
            public Fragment getItem(int position) {
                Fragment page = position == 0 ? new UserPostsFragment()
                        : position == 1 ? new UserFollowsFragment() : new UserFansFragment();
                Bundle args = new Bundle();
                args.putInt(UserInfo.class.getName(), (int) userId);
                page.setArguments(args);
                return page;
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }
}

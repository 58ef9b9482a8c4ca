/*
 * Shows the paged goods list for one lecture course passed in the fragment arguments. onCreateView
 * reads the course and gets an activity-scoped view model for its prefix. It builds a data source
 * whose item clicks route to goods or course pages, then joins both with the RecyclerView in a
 * PagingController that also drives pull-down refresh. Loaded nav data goes to the data source
 * and, while the fragment is visible, to a parent fragment implementing OnNavLoadedListener. The
 * province field mirrors what the view model was last given, and syncProvince reloads only when
 * the course's selected province differs from it.
 */
package com.vallenix.android.ke.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.ke.data.CourseNav;
import com.vallenix.android.ke.data.Goods;
import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.ke.home.location.Location;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.ke.databinding.KeGoodsFragmentBinding;
import com.vallenix.android.paging2.PagingFooterAdapter;

import unnamed.CourseEventTracker;
import unnamed.CourseRouter;
import unnamed.GoodsDataSource;
import unnamed.PagingController;
import unnamed.PullDownRefreshBinder;
import unnamed.RecyclerStyler;
import unnamed.RouteRequest;
import unnamed.Router;
import androidx.lifecycle.ViewModelProvider;

public class GoodsFragment extends FbFragment {
    public KeGoodsFragmentBinding binding;
    public PagingController<Goods, Integer, RecyclerView.ViewHolder> adapter;
    public GoodsDataSource dataSource;
    public GoodsViewModel viewModel;
    public String prefix;
    /**
     * Province last handed to the view model; when null, the routers receive provinceId 0.
     */
    public Location province;
    /**
     * Id of the course from the arguments, used for the banner fallback route and the nav
     * callback.
     */
    public int lectureId;

    public interface OnNavLoadedListener {
        /**
         * @param nav 已经加载的nav
         * @param lectureId 课程id
        */
        void onNavLoaded(CourseNav nav, int lectureId);
    }

    public void setRefreshEnabled(boolean enabled) {
        binding.refreshContainer.setPullDownEnabled(enabled);
    }

    /**
     * The first callback handles course-detail clicks and the second goods clicks; both carry the
     * prefix and source tag given here.
     */
    public GoodsDataSource createDataSource(@NonNull final String prefix, final String from) {
        return new GoodsDataSource(
                prefix,
                goods -> openCourseDetail(prefix, goods, from),
                goods -> openGoods(prefix, goods, from)
        );
    }

    /**
     * Scoped to the host activity and keyed by prefix, so fragments for the same prefix in one
     * activity share a view model while other prefixes get their own.
     */
    public GoodsViewModel createViewModel(String prefix) {
        return new ViewModelProvider(getActivity(), new GoodsViewModel.Factory(prefix)).get(prefix, GoodsViewModel.class);
    }

    /**
     * Returns whether the banner's own jump path was routed. On failure it falls back to the
     * course's member lecture page, for example prefix abc and lectureId 12 give
     * /abc/member/lecture/12, yet still returns false. A null banner or empty path routes nothing.
     */
    @NonNull
    public final Boolean handleBanner(@NonNull final String prefix, CourseNav.Banner data) {
        boolean opened = false;
        if (data != null && !TextUtils.isEmpty(data.getJumpPath())) {
            RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
            builder.setUri(data.getJumpPath());
            opened = Router.getInstance().route(this, builder.build());
            if (!opened) {
                RouteRequest.RouteRequestBuilder fallbackBuilder = new RouteRequest.RouteRequestBuilder();
                fallbackBuilder.setUri(String.format("/%s/member/lecture/%s", prefix, lectureId));
                Router.getInstance().route(this, fallbackBuilder.build());
            }
        }
        return opened;
    }

    /**
     * Picks a page by content type: 0 opens the lecture summary, 14 the SPU summary, and anything
     * else goes through openCourseDetail. Returns false when the needed summary is missing; only
     * that last branch sends the goods-detail click event.
     */
    @NonNull
    public Boolean openGoods(@NonNull final String prefix, Goods data, final String from) {
        boolean opened = false;
        int provinceId = province != null ? province.getId() : 0;
        if (data.getContentType() == 0) {
            final Lecture lectureSummary = data.getLectureSummary();
            if (lectureSummary != null) {
                opened = CourseRouter.openLectureDetail(getActivity(), prefix, lectureSummary.getId(), from, provinceId, 1, false);
            }
        } else if (data.getContentType() == 14) {
            final Goods.LectureSPUSummary lectureSPUSummary = data.getLectureSPUSummary();
            if (lectureSPUSummary != null) {
                opened = CourseRouter.openSpuDetail(getActivity(), prefix, lectureSPUSummary.getId(), from, provinceId, 1);
            }
        } else {
            opened = openCourseDetail(prefix, data, from);
        }
        return opened;
    }

    @NonNull
    public Boolean openCourseDetail(@NonNull final String prefix, final Goods data, final String from) {
        CourseEventTracker.sendGoodsDetail(requireContext(), prefix, data, "fb_courselist_click", null);
        int provinceId = province != null ? province.getId() : 0;
        return CourseRouter.openGoodsDetail(getContext(), data, prefix, from, provinceId);
    }

    public void refreshData() {
        if (viewModel == null) {
            return;
        }
        viewModel.refresh();
    }

    /**
     * Does nothing before onCreateView has made the view model, or when the arguments hold no
     * course.
     */
    public void syncProvince() {
        if (viewModel == null) {
            return;
        }
        LectureCourse lectureCourse = getArguments().getParcelable(LectureCourse.class.getName());
        if (lectureCourse == null) {
            return;
        }
        // The same object, including both null, or equal ids on both sides count as no change, so
        // nothing reloads.
        if (lectureCourse.getSelectProvince() == province) {
            return;
        }
        if (lectureCourse.getSelectProvince() != null && province != null && lectureCourse.getSelectProvince().getId() == province.getId()) {
            return;
        }
        // View model and field are updated together before the reload so the next load and later
        // comparisons use the new province.
        viewModel.setProvince(lectureCourse.getSelectProvince());
        province = lectureCourse.getSelectProvince();
        viewModel.reload();
    }

    /**
     * Returns only the argument Bundle, not a fragment; the caller attaches it, and onCreateView
     * and syncProvince read the course back under the class-name key.
     */
    public static Bundle newInstance(LectureCourse lectureCourse, String from) {
        Bundle args = new Bundle();
        args.putParcelable(LectureCourse.class.getName(), lectureCourse);
        args.putString("from", from);
        return args;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = KeGoodsFragmentBinding.inflate(inflater, container, false);

        LectureCourse lectureCourse = getArguments().getParcelable(LectureCourse.class.getName());
        lectureId = lectureCourse.getId();
        prefix = lectureCourse.getPrefix();
        CourseEventTracker.registerEventProvider(getActivity(),
                prefix, "课程列表页", lectureCourse);

        final String from = getArguments().getString("from");
        viewModel = createViewModel(prefix);
        viewModel.setProvince(lectureCourse.getSelectProvince());
        province = lectureCourse.getSelectProvince();
        dataSource = createDataSource(prefix, from);
        // The controller ties the list, the data source as adapter and the view model together
        // under the view lifecycle, and supplies the empty-list and end-of-list footer texts.
        PagingController.Builder<Goods, Integer, RecyclerView.ViewHolder> builder = new PagingController.Builder<>();
        builder.setActivity(getViewLifecycleOwner());
        builder.setRecyclerView(binding.recyclerView);
        builder.setAdapter(dataSource);
        builder.setViewModel(viewModel);
        builder.setFooterConfig(new PagingFooterAdapter.FooterConfig() {
            @Override
            public String getEmptyHint() {
                return "没有课程";
            }

            @Override
            public String getNoMoreHint() {
                return "没有更多课程了";
            }
        });
        adapter = builder.build();

        // Pull-down refreshes through the same controller; setRefreshEnabled can switch the
        // gesture off.
        new PullDownRefreshBinder(binding.refreshContainer, adapter).bind();

        // The banner handler is set again with each nav value. The parent is told only while this
        // fragment is visible; setUserVisibleHint covers the fragment becoming visible after the
        // nav has loaded.
        viewModel.getNav().observe(getViewLifecycleOwner(), nav -> {
            dataSource.setNav(nav, banner -> handleBanner(prefix, banner));
            if (isVisible()) {
                if (getParentFragment() instanceof OnNavLoadedListener) {
                    ((OnNavLoadedListener) getParentFragment()).onNavLoaded(nav, lectureId);
                }
            }
        });

        RecyclerStyler.apply(binding.recyclerView);
        return binding.getRoot();
    }

    @Override
    public boolean hasNavBar() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (binding.recyclerView != null) {
            // 释放列表对 adapter 的引用
            binding.recyclerView.setAdapter(null);
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This may run before the view exists, hence the check. On becoming visible the parent
        // gets the current nav, which is null if none has loaded yet.
        if (viewModel == null) {
            return;
        }
        if (isVisibleToUser) {
            if (getParentFragment() instanceof OnNavLoadedListener) {
                CourseNav nav = viewModel.getNav().getValue();
                ((OnNavLoadedListener) getParentFragment()).onNavLoaded(nav, lectureId);
            }
        }
    }
}

/*
 * Renders one pager page for the entrance screen: the banner at this page's position, the user's
 * ongoing services in a horizontal list, and a two-column grid of sale entries. It renders from
 * the activity-scoped PrimeEntranceViewModel whenever the entrance data emits. Each list section
 * is hidden when its data is null or empty. A banner tap jumps to the banner's URL. Page events
 * are logged with the "tiCourse" extra from the activity's intent.
 */
package com.vallenix.android.uni.feature.prime_entrance;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.uni.feature.prime_entrance.data.PrimeEntrance;
import com.vallenix.android.uni.feature.prime_entrance.data.PrimeLectureEntrance;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.DrawableTransition;
import unnamed.EventLogger;
import unnamed.ImageLoader;
import unnamed.ImageViewTarget;
import unnamed.JumpUtils;
import unnamed.MyPrimeServiceAdapter;
import unnamed.PrimeEntranceViewModel;
import unnamed.PrimeSaleAdapter;
import androidx.lifecycle.ViewModelProviders;

public class PrimeEntranceFragment extends FbFragment {
    @BindView
    ViewGroup myPrimeServiceContainer;

    @BindView
    RecyclerView myPrimeServiceListView;

    @BindView
    ViewGroup primeServiceContainer;

    @BindView
    TextView primeServiceTitleView;

    @BindView
    RecyclerView primeServiceListView;

    @BindView
    ImageView imageView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.vallenix.android.uni.R.layout.prime_entrance_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to the activity, so rendering needs an attached activity.
        if (getActivity() == null) return;

        PrimeEntranceViewModel viewModel = ViewModelProviders.of(getActivity(), new PrimeEntranceViewModel.Factory())
                .get(PrimeEntranceViewModel.class);
        // The fragment is the lifecycle owner, so updates stop when the fragment is destroyed.
        viewModel.getEntrance().observe(this, this::showEntrance);
    }

    private void showEntrance(PrimeEntrance entrance) {
        if (entrance == null || entrance.getPrimeLectureEntrance() == null) return;

        // The page index comes from the fragment arguments, with a default of 0. It indexes the
        // same entrance list that the activity's pager adapter was built from.
        int position = getArguments().getInt("position", 0);
        PrimeLectureEntrance.Entrance bannerEntrance = entrance.getPrimeLectureEntrance().getEntrances().get(position);

        String displayUrl = bannerEntrance.getDescImageUrl();
        ImageLoader.with(this).load(displayUrl).into(new ImageViewTarget<Drawable>(imageView) {
            @Override
            public void onResourceReady(Drawable drawable, DrawableTransition<? super Drawable> transition) {
                // For a 750x300 drawable in a view 1000px wide, the ratio is 2.5 and the height
                // becomes 400px.
                super.onResourceReady(drawable, transition);
                // Keep the banner's aspect ratio at the view's current width
                float widthHeightRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                ((LinearLayout.LayoutParams) imageView.getLayoutParams()).height = (int) (imageView.getWidth() / widthHeightRatio);
                imageView.setImageDrawable(drawable);
            }

            @Override
            protected void setResource(Drawable drawable) {
            }
        });
        // Logs a banner view event each time the page renders.
        logPageEvent(60010088L);
        // The click handler captures this render's banner entrance.
        imageView.setOnClickListener(v -> onBannerClick(bannerEntrance, v));

        if (entrance.getUserProceedPrimeService() != null && !CollectionUtils.isEmpty(entrance.getUserProceedPrimeService().getServices())) {
            MyPrimeServiceAdapter adapter = new MyPrimeServiceAdapter(entrance.getUserProceedPrimeService().getServices());
            // The horizontal list scrolls by itself and does not take part in the parent's nested
            // scrolling.
            myPrimeServiceListView.setNestedScrollingEnabled(false);
            myPrimeServiceListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            myPrimeServiceListView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // The negative top offset pulls each cell up by 6dp, and the bottom offset
                    // adds 7dp below it.
                    outRect.top = -DisplayUtils.dp2px(6);
                    outRect.bottom = DisplayUtils.dp2px(7);
                }
            });
            myPrimeServiceListView.setAdapter(adapter);
            myPrimeServiceContainer.setVisibility(View.VISIBLE);
        } else {
            myPrimeServiceContainer.setVisibility(View.GONE);
        }

        if (entrance.getPrimeServiceSaleEntrance() != null && !CollectionUtils.isEmpty(entrance.getPrimeServiceSaleEntrance().getEntrances())) {
            PrimeSaleAdapter adapter = new PrimeSaleAdapter(entrance.getPrimeServiceSaleEntrance().getEntrances());
            // Two columns, matching colNum in the decoration below.
            primeServiceListView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            primeServiceListView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    final int pos = parent.getChildAdapterPosition(view);
                    final int colNum = 2;
                    int itemCount = parent.getAdapter().getItemCount();
                    // Rounds up to whole rows, so 5 items give 3 rows.
                    int rowNum = itemCount % colNum == 0 ? itemCount / colNum : itemCount / colNum + 1;
                    boolean isLeft = pos == 0 || pos % colNum == 0;
                    boolean isRight = (pos + 1) % colNum == 0;
                    boolean isFirst = pos <= colNum - 1;
                    boolean isBottom = rowNum == pos / colNum + 1;

                    // All offsets are negative, so they pull cells toward each other and toward
                    // the list edges. For 5 items, position 4 is left and bottom: it gets right
                    // -7.5dp, top -9dp and bottom -3dp. Position 1 is right and first: it gets
                    // left -7.5dp, top -3dp and bottom -9dp.
                    if (isLeft) outRect.right = -DisplayUtils.dp2px(7.5f);
                    else if (isRight) outRect.left = -DisplayUtils.dp2px(7.5f);
                    else {
                        outRect.left = -DisplayUtils.dp2px(3.75f);
                        outRect.right = -DisplayUtils.dp2px(3.75f);
                    }

                    if (isFirst) outRect.top = -DisplayUtils.dp2px(3);
                    else outRect.top = -DisplayUtils.dp2px(9);

                    if (isBottom) outRect.bottom = -DisplayUtils.dp2px(3);
                    else outRect.bottom = -DisplayUtils.dp2px(9);
                }
            });
            primeServiceListView.setAdapter(adapter);
            primeServiceContainer.setVisibility(View.VISIBLE);
        } else {
            primeServiceContainer.setVisibility(View.GONE);
        }
    }

    private void onBannerClick(PrimeLectureEntrance.Entrance bannerEntrance, View view) {
        // "jpfwbanner" is passed along as the jump source tag, and a click event is then logged.
        JumpUtils.jump(getActivity(), bannerEntrance.getJumpUrl(), "jpfwbanner");
        logPageEvent(60010089L);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void logPageEvent(long event) {
        // Without an activity or intent there is no course to report, so nothing is logged. A
        // missing "tiCourse" extra is logged as null.
        if (getActivity() == null || getActivity().getIntent() == null) return;
        EventLogger.logEvent(event, new Object[]{"course", getActivity().getIntent().getStringExtra("tiCourse")});
    }
}

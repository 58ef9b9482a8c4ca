/*
 * Binds a goods item carrying a carousel of sale guides: a title and subtitle from
 * GuideInfoBuilder, then a ViewPager2 with a page indicator and snap helper. Guides for the goods'
 * target id come from a map shared through the constructor, or are fetched from SaleGuideApi and
 * stored in that map. Once the guides are present, setupGuides fills the adapter and registers a
 * page callback. That callback resizes the pager to the selected page and sends exposure and slide
 * events.
 */
package com.vallenix.android.ke.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.vallenix.android.business.ke.data.Goods;
import com.vallenix.android.business.salecenter.data.SaleGuide;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.ke.databinding.KeGoodsGuideItemBinding;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.BaseObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CourseEventTracker;
import unnamed.GuideAdapter;
import unnamed.GuideInfo;
import unnamed.GuideInfoBuilder;
import unnamed.GuideSnapHelper;
import unnamed.SaleGuideApi;
import unnamed.StringHelper;
import unnamed.ViewHelper;
import io.reactivex.disposables.Disposable;

public class GoodsGuideViewHolder extends RecyclerView.ViewHolder {
    public final GuideSnapHelper snapHelper = new GuideSnapHelper();
    public final KeGoodsGuideItemBinding binding;
    public final Context context;
    public final String from;
    /**
     * Shared by the caller across holders and keyed by guide target id; when null, nothing is
     * cached and every bind fetches.
     */
    public final Map<Integer, List<SaleGuide>> guideCache;
    public ViewPager2.OnPageChangeCallback pageCallback;
    /**
     * True only during a real touch drag; read when a page is selected to tag the slide event.
     */
    public boolean userDragging;
    /**
     * Pending fetch from the latest bind; disposed on the next bind so an earlier response cannot
     * fill the new item's pager.
     */
    public Disposable disposable;
    public GuideAdapter guideAdapter;

    public GoodsGuideViewHolder(ViewGroup parent, String from, Map<Integer, List<SaleGuide>> guideCache) {
        // Inflated without attaching, as RecyclerView requires of item views, then bound again
        // from itemView to keep the typed binding.
        super(KeGoodsGuideItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot());
        binding = KeGoodsGuideItemBinding.bind(itemView);
        context = parent.getContext();
        this.from = from;
        this.guideCache = guideCache;
    }

    public void bind(Goods goods) {
        bindInfo(buildGuideInfo(goods));

        // A fresh adapter per bind drops the previous item's guides before the new ones are set.
        guideAdapter = new GuideAdapter();
        binding.viewPager.setAdapter(guideAdapter);

        binding.indicator.setStyle(Color.parseColor("#7FFF6D25"), Color.parseColor("#FF6D25"));
        binding.indicator.attachViewPager(binding.viewPager);

        snapHelper.attach(binding.viewPager);

        final int targetId = goods.getGuideContentSummary().getTargetId();

        if (disposable != null) {
            disposable.dispose();
        }
        // A cached list is used at once; otherwise the response is put into the cache before
        // setup.
        List<SaleGuide> cache = guideCache != null ? guideCache.get(targetId) : null;
        if (cache != null) {
            setupGuides(from, goods, cache);
        } else {
            SaleGuideApi.getInstance().fetchGuides(targetId, 100, 0).subscribe(new BaseObserver<BaseRsp<List<SaleGuide>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onSuccess(@NonNull BaseRsp<List<SaleGuide>> listBaseRsp) {
                    if (guideCache != null) {
                        guideCache.put(targetId, listBaseRsp.getData());
                    }
                    setupGuides(from, goods, listBaseRsp.getData());
                }
            });
        }
    }

    public GuideInfo buildGuideInfo(Goods goods) {
        return GuideInfoBuilder.build(context, goods);
    }

    /**
     * Sizes the pager to the natural height of the page at position. Child 0 of a ViewPager2 is
     * its internal RecyclerView; if that view, its layout manager or the page view is absent,
     * nothing changes.
     */
    public final void adjustPagerHeight(int position) {
        RecyclerView recyclerView = (RecyclerView) binding.viewPager.getChildAt(0);
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getLayoutManager() == null) {
            return;
        }

        View view = recyclerView.getLayoutManager().findViewByPosition(position);
        if (view == null) {
            return;
        }
        // Exact current width and unbounded height make the measured height the page's own content
        // height.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Layout params change only when the height differs, for example pager 280 and page 320
        // sets 320; equal heights cause no relayout.
        if (binding.viewPager.getLayoutParams().height != view.getMeasuredHeight()) {
            ViewGroup.LayoutParams layoutParams = binding.viewPager.getLayoutParams();
            layoutParams.height = view.getMeasuredHeight();
            binding.viewPager.setLayoutParams(layoutParams);
        }
    }

    public final void setupGuides(String from, Goods goods, List<SaleGuide> guides) {
        guideAdapter.setGuides(from, goods, guides);

        // Removes the callback of a previous setup so rebinds do not stack callbacks on one pager.
        if (pageCallback != null) {
            binding.viewPager.unregisterOnPageChangeCallback(pageCallback);
        }
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                switch (state) {
                    case ViewPager2.SCROLL_STATE_DRAGGING:
                        // A fake drag also reports dragging, so it is excluded from user drags.
                        userDragging = !binding.viewPager.isFakeDragging();
                        break;
                    case ViewPager2.SCROLL_STATE_IDLE:
                        userDragging = false;
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position < 0) {
                    return;
                }
                // Measured after 100 ms so the selected page has been laid out; skipped when the
                // hosting activity is finishing.
                binding.viewPager.postDelayed(() -> {
                    if (itemView.getContext() instanceof FbActivity) {
                        FbActivity activity = (FbActivity) itemView.getContext();
                        if (activity.isFinishing()) {
                            return;
                        }
                    }
                    adjustPagerHeight(position);
                }, 100L);

                Map<String, String> attr = new HashMap<>();
                attr.put("guide_type", "guidecenter");
                // position indexes the same list that was given to the adapter above.
                attr.put("slide_product_id", String.valueOf(guides.get(position).getId()));

                ViewHelper.get(itemView).onExposure(itemView, v -> {
                    CourseEventTracker.sendGoodsDetail(itemView.getContext(), from, goods, "fb_courselist_exposure", attr);
                }, 300L);
                // Unlike the exposure event, the slide event is sent at once, with the drag flag
                // as it stood on selection.
                CourseEventTracker.sendGuideSlide(itemView.getContext(), from, userDragging);
            }
        };
        binding.viewPager.registerOnPageChangeCallback(pageCallback);
    }

    public final void bindInfo(GuideInfo guide) {
        if (guide == null) {
            return;
        }
        binding.title.setText(guide.getTitle());
        binding.subtitle.setText(guide.getSubtitle());
        // An empty subtitle hides its view so it takes no space.
        binding.subtitle.setVisibility(StringHelper.isEmpty(guide.getSubtitle()) ? View.GONE : View.VISIBLE);
    }
}

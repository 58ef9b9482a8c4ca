package com.vallenix.android.module.jingpinban.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.jingpinban.home.data.ExtraEntry;

import java.util.ArrayList;
import java.util.List;

import unnamed.Router;
import unnamed.TimeFormatter;

/**
 * The premium-class home's important notices: a page a notice card (title, subtitle, end time when it
 * is to show, its button opening the card's link), a dot a page under them.
 */
public class ImportantNoticePagerViewHolder extends RecyclerView.ViewHolder {
    private final ViewPager viewPager;
    private final ImportantNoticePagerIndicator indicator;

    public ImportantNoticePagerViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.jpb_home_important_notice_pager, parent, false));
        viewPager = itemView.findViewById(R.id.viewPager);
        indicator = itemView.findViewById(R.id.indicator);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrent(position);
            }
        });
    }

    public void bind(PrimeLecture lecture) {
        List<ExtraEntry.CommonEntry> entries = lecture.commonEntries == null ? new ArrayList<>() : lecture.commonEntries;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return entries.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ExtraEntry.CommonEntry entry = entries.get(position);
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.jpb_home_important_notice_pager_item, container, false);
                ((TextView) page.findViewById(R.id.title)).setText(entry.getTitle());
                ((TextView) page.findViewById(R.id.subtitle)).setText(entry.getSubTitle());
                TextView endTime = page.findViewById(R.id.endTime);
                endTime.setVisibility(entry.isShowEndTime() ? View.VISIBLE : View.GONE);
                endTime.setText(TimeFormatter.formatDateTime(entry.getEndTime()));
                TextView action = page.findViewById(R.id.actionBtn);
                action.setText(entry.getButtonText());
                action.setOnClickListener(v -> Router.getInstance().open(v.getContext(), entry.getJumpUrl()));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        indicator.setCount(entries.size());
        indicator.setCurrent(viewPager.getCurrentItem());
    }

    /** A dot a notice, the shown one darker; none for a single notice. */
    public static class ImportantNoticePagerIndicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int count;
        private int current;

        public ImportantNoticePagerIndicator(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setCount(int count) {
            this.count = count;
            invalidate();
        }

        public void setCurrent(int current) {
            this.current = current;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (count < 2) {
                return;
            }
            float radius = getHeight() / 2f;
            float start = (getWidth() - (count * 3 - 1) * radius * 2 / 2) / 2;
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? 0xFF3C7CFC : 0xFFC7CEDB);
                canvas.drawCircle(start + i * radius * 3, radius, radius, paint);
            }
        }
    }
}

/*
 * Shows a paged list of notices as five row kinds: a sticky top notice, date separators, plain
 * notices, large teacher-notice rows and top notices. getItemViewType chooses a kind from the
 * position and the notice's class, onCreateItemViewHolder builds the matching holder, and
 * onBindItemViewHolder recomputes the kind and casts the holder to it. A tap opens the notice's
 * jump URL through Router; if that succeeds, the holder queries the feedback flag and, on true,
 * sets the notice's status to 1 and rebinds itself through the adapter. setupTopDecoration spaces
 * the rows by kind.
 */
package com.vallenix.android.module.notification_center.list;

import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.module.notification_center.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.PagingAdapter;
import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import com.vallenix.android.module.notification.apis.NoticeRealApi;
import unnamed.RoundedBackgroundSpan;
import unnamed.Router;
import unnamed.EventLogger;
import unnamed.StringUtil2;
import unnamed.TimeFormatter;
import unnamed.ViewHelper;

/**
 * location and locationId feed the sticky row's show-all route, and commentChecker is handed to
 * every holder that queries feedback after a tap.
 */
public class NoticesAdapter extends PagingAdapter<Notice, RecyclerView.ViewHolder> {
    public int location;
    public String locationId;
    /**
     * When false, a top notice at position 0 gets the sticky row (type 0). When true, it falls
     * through to the later checks and usually becomes a type 4 row.
     */
    public boolean showStickTop;
    public NoticeRealApi commentChecker;


    public NoticesAdapter(PagingAdapter.Loader tpl, int location, String locationId, boolean showTopNotice, @NonNull NoticeRealApi api) {
        super(tpl);
        new ArrayList<>();
        this.commentChecker = api;
        this.location = location;
        this.locationId = locationId;
        this.showStickTop = showTopNotice;
    }

    /**
     * Called from StickTopViewHolder's show-all button; a nested class can read these private
     * members.
     */
    private int getLocation() {
        return location;
    }

    private String getLocationId() {
        return locationId;
    }

    @Override
    public int getItemViewType(int position) {
        // The final position and any past it are typed by PagingAdapter and never read with
        // getItem. For example, with 11 items, position 10 goes to super.
        if (position >= getItemCount() - 1) {
            //最后一个位置交由父类决定类型
            return super.getItemViewType(position);
        }

        Notice notice = getItem(position);

        // This check runs before the class checks. As a result, a top TeacherNotice at position 0
        // still becomes a sticky row when showStickTop is false.
        if (position == 0 && notice.isTop() && !showStickTop) {
            //第一条是置顶通知，并且不需要头部置顶通知展示
            return 0;
        }

        // Date entries are the day separators that NoticesViewModel inserts between notices.
        if (notice instanceof DayNotice.Date) {
            return 1;
        }

        // This comes before the isTop check, so a top TeacherNotice outside position 0 keeps the
        // large row.
        if (notice instanceof TeacherNotice) {
            return 3;
        }

        if (notice.isTop()) {
            return 4;
        }

        return 2;
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder. The casts
        // therefore assume the holder was created for this position's current type, which also
        // holds for the rebinds the click callbacks request.
        int viewType = getItemViewType(position);
        // Types that come from PagingAdapter match no case, so nothing is bound for them here.
        switch (viewType) {
            case 0:
                ((StickTopViewHolder) holder).bind(getItem(position), position, commentChecker);
                break;
            case 1:
                ((DateViewHolder) holder).bind((DayNotice.Date) getItem(position));
                break;
            case 2:
                ((NoticeViewHolder) holder).bind(getItem(position), position, commentChecker);
                break;
            case 3:
                ((NoticeBigViewHolder) holder).bind((TeacherNotice) getItem(position), position);
                break;
            case 4:
                ((TopNoticeViewHolder) holder).bind(getItem(position), position, commentChecker);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new StickTopViewHolder(parent, this);
            case 1:
                return new DateViewHolder(parent);
            case 2:
                return new NoticeViewHolder(parent, this);
            case 3:
                return new NoticeBigViewHolder(parent, this, commentChecker);
            case 4:
                return new TopNoticeViewHolder(parent, this);
            default:
                // Types this adapter does not know get a bare, empty View so that creation never
                // returns null.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
        }
    }

    /**
     * Removes whatever decoration sits at index 0 before adding the new one. This keeps repeated
     * calls from stacking offsets when this method's decoration is the only one present.
     */
    public void setupTopDecoration(RecyclerView recyclerView) {
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                // Views that have no adapter position, such as rows being removed, keep the
                // default offsets.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                int type = getItemViewType(pos);
                switch (type) {
                    case 1:
                        // Date rows get 20dp above, 8dp below and 5dp on the left.
                        outRect.top = DisplayUtils.dp2px(20f);
                        outRect.bottom = DisplayUtils.dp2px(8f);
                        outRect.left = DisplayUtils.dp2px(5f);
                        break;
                    case 2:
                    case 4:
                        // Negative offsets pull plain and top rows 7dp into the row above and 8dp
                        // into the row below. Types 0 and 3 get no extra offset.
                        outRect.top = -DisplayUtils.dp2px(7f);
                        outRect.bottom = -DisplayUtils.dp2px(8f);
                }

            }
        });
    }

    /**
     * Sticky row for a top notice at position 0, with a button that opens the full list of top
     * notices.
     */
    public static class StickTopViewHolder extends RecyclerView.ViewHolder {
        public NoticesAdapter adapter;

        public StickTopViewHolder(@NonNull ViewGroup parent, NoticesAdapter adapter) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.nc_notice_stick_top_list_item,
                    parent, false));
            this.adapter = adapter;
        }

        public void bind(Notice notice, int pos, NoticeRealApi api) {
            final ViewHelper helper = new ViewHelper(itemView);
            //标题设置
            SpanUtils span = new SpanUtils();
            // A non-null label is drawn as a RoundedBackgroundSpan badge with 5dp horizontal and
            // 2dp vertical padding and 10sp text, followed by a space and then the title.
            if (notice.getLabel() != null) {
                int hPadding = DisplayUtils.dp2px(5f);
                int vPadding = DisplayUtils.dp2px(2f);
                RoundedBackgroundSpan labelSpan = new RoundedBackgroundSpan(0xff3c7cfc, 0xffffffff, DisplayUtils.dp2px(4f));
                labelSpan.setPadding(hPadding, vPadding, hPadding, vPadding);
                labelSpan.setTextSize(DisplayUtils.sp2px(10f));
                span.append(notice.getLabel().getName())
                        .setSpans(labelSpan)
                        .append(" ");
            }
            span.append(notice.getTitle());
            helper.setText(R.id.title, span.create());
            //内容设置
            helper.setText(R.id.content, notice.getBrief());
            helper.setText(R.id.time, TimeFormatter.formatTime(notice.getCreatedTime()));
            //右侧文字设置
            helper.setTextColor(R.id.action_text, itemView.getResources().getColor(notice.isNeedFeedback() ? (notice.alreadyFeedback() ? R.color.notification_action_text_finished : R.color.notification_action_text_ongoing) : (notice.getStatus() != 0 ? R.color.notification_action_text_finished : R.color.notification_action_text_ongoing)));
            helper.setText(R.id.action_text, notice.isNeedFeedback() ? (notice.alreadyFeedback() ? "已确认" : "待确认") : (notice.getStatus() != 0 ? "已看" : "查看"));
            //事件
            helper.setOnClickListener(R.id.item, v -> {
                // Router.open is passed request code 1000 for notices that need feedback and 0
                // otherwise. The feedback query runs only when open returns true, and the rebind
                // uses the position captured when bind ran.
                if (Router.getInstance().open(v.getContext(), notice.getJumpUrl(), notice.isNeedFeedback() ? 1000 : 0)) {
                    NoticeComment.queryFeedbackFlag(api, notice, (isFeedback) -> {
                        if (isFeedback) {
                            notice.setStatus(1);
                            adapter.onBindItemViewHolder(StickTopViewHolder.this, pos);
                        }
                    });
                }

                // The click is tracked whether or not the route opened.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            helper.setOnClickListener(R.id.top_nc_show_all_btn, v -> {
                // Builds a route such as "/notices?location=3&locationId=X&isTop=true" from the
                // adapter's location fields and opens it with request code 1001.
                Router.getInstance().open(v.getContext(), String.format("/notices?location=%s&locationId=%s&isTop=%s", adapter.getLocation(), adapter.getLocationId(), true), 1001);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Row for type 4 top notices. It builds the same title, status text and tap handling as the
     * sticky row but has no show-all button.
     */
    public static class TopNoticeViewHolder extends RecyclerView.ViewHolder {
        public NoticesAdapter adapter;

        public TopNoticeViewHolder(@NonNull ViewGroup parent, NoticesAdapter adapter) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.nc_top_notice_list_item,
                    parent, false));
            this.adapter = adapter;
        }

        public void bind(Notice notice, int pos, NoticeRealApi api) {
            final ViewHelper helper = new ViewHelper(itemView);
            //标题设置
            SpanUtils span = new SpanUtils();
            if (notice.getLabel() != null) {
                int hPadding = DisplayUtils.dp2px(5f);
                int vPadding = DisplayUtils.dp2px(2f);
                RoundedBackgroundSpan labelSpan = new RoundedBackgroundSpan(0xff3c7cfc, 0xffffffff, DisplayUtils.dp2px(4f));
                labelSpan.setPadding(hPadding, vPadding, hPadding, vPadding);
                labelSpan.setTextSize(DisplayUtils.sp2px(10f));
                span.append(notice.getLabel().getName())
                        .setSpans(labelSpan)
                        .append(" ");
            }
            span.append(notice.getTitle());
            helper.setText(R.id.title, span.create());
            //内容设置
            helper.setText(R.id.content, notice.getBrief());
            helper.setText(R.id.time, TimeFormatter.formatTime(notice.getCreatedTime()));
            //右侧文字设置
            helper.setTextColor(R.id.action_text, itemView.getResources().getColor(notice.isNeedFeedback() ? (notice.alreadyFeedback() ? R.color.notification_action_text_finished : R.color.notification_action_text_ongoing) : (notice.getStatus() != 0 ? R.color.notification_action_text_finished : R.color.notification_action_text_ongoing)));
            helper.setText(R.id.action_text, notice.isNeedFeedback() ? (notice.alreadyFeedback() ? "已确认" : "待确认") : (notice.getStatus() != 0 ? "已看" : "查看"));
            //事件
            helper.setOnClickListener(R.id.item, v -> {
                if (Router.getInstance().open(v.getContext(), notice.getJumpUrl(), notice.isNeedFeedback() ? 1000 : 0)) {
                    NoticeComment.queryFeedbackFlag(api, notice, (isFeedback) -> {
                        if (isFeedback) {
                            notice.setStatus(1);
                            adapter.onBindItemViewHolder(TopNoticeViewHolder.this, pos);
                        }
                    });
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Row for plain notices (type 2). It has the same display and tap handling as the top rows and
     * also logs events.
     */
    public static class NoticeViewHolder extends RecyclerView.ViewHolder {
        public NoticesAdapter adapter;

        public NoticeViewHolder(@NonNull ViewGroup parent, NoticesAdapter adapter) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.nc_notice_list_item,
                    parent, false));
            this.adapter = adapter;
        }

        public void bind(Notice notice, int position, NoticeRealApi api) {
            final ViewHelper helper = new ViewHelper(itemView);
            //标题设置
            SpanUtils span = new SpanUtils();
            if (notice.getLabel() != null) {
                int hPadding = DisplayUtils.dp2px(5f);
                int vPadding = DisplayUtils.dp2px(2f);
                RoundedBackgroundSpan labelSpan = new RoundedBackgroundSpan(0xff3c7cfc, 0xffffffff, DisplayUtils.dp2px(4f));
                labelSpan.setPadding(hPadding, vPadding, hPadding, vPadding);
                labelSpan.setTextSize(DisplayUtils.sp2px(10f));
                span.append(notice.getLabel().getName())
                        .setSpans(labelSpan)
                        .append(" ");
            }
            span.append(notice.getTitle());
            helper.setText(R.id.title, span.create());
            //内容设置
            helper.setText(R.id.content, notice.getBrief());
            helper.setText(R.id.time, TimeFormatter.formatTime(notice.getCreatedTime()));
            //右侧文字设置
            helper.setTextColor(R.id.action_text, itemView.getResources().getColor(notice.isNeedFeedback() ? (notice.alreadyFeedback() ? R.color.notification_action_text_finished : R.color.notification_action_text_ongoing) : (notice.getStatus() != 0 ? R.color.notification_action_text_finished : R.color.notification_action_text_ongoing)));
            helper.setText(R.id.action_text, notice.isNeedFeedback() ? (notice.alreadyFeedback() ? "已确认" : "待确认") : (notice.getStatus() != 0 ? "已看" : "查看"));
            //事件
            helper.setOnClickListener(R.id.item, v -> {
                if (Router.getInstance().open(v.getContext(), notice.getJumpUrl(), notice.isNeedFeedback() ? 1000 : 0)) {
                    NoticeComment.queryFeedbackFlag(api, notice, (isFeedback) -> {
                        if (isFeedback) {
                            notice.setStatus(1);
                            adapter.onBindItemViewHolder(NoticeViewHolder.this, position);
                        }
                    });
                }

                // Reads the status as it is when the click handler runs, so a later status change
                // made by the feedback callback is not reflected in this event.
                EventLogger.logEvent(60010047L, "content", notice.getStatus() > 0 ? "已看" : "查看");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Logs on every bind, so each rebind after feedback logs the event again.
            EventLogger.logEvent(60010013L, "content", (notice.getStatus() > 0 ? "已看" : "查看"));
        }
    }

    /**
     * Large row for a TeacherNotice (type 3). The click listener is set once in the constructor
     * and reads the notice field, so bind must store the current notice before a tap can act on
     * it.
     */
    public static class NoticeBigViewHolder extends RecyclerView.ViewHolder {
        public TeacherNotice notice;

        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.content)
        public TextView content;
        @BindView(R.id.label)
        public TextView label;
        @BindView(R.id.attachment_label)
        public TextView attachment;
        @BindView(R.id.forward)
        public TextView forward;
        @BindView(R.id.receipt)
        public TextView receipt;
        @BindView(R.id.time)
        public TextView time;
        @BindView(R.id.message_sender)
        public TextView messageSender;

        public NoticeBigViewHolder(@NonNull ViewGroup parent, NoticesAdapter adapter, NoticeRealApi api) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.nc_notice_list_big_item,
                    parent, false));
            // Fills the @BindView fields; bind relies on them being non-null.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // Before the first bind, or after a bind with null, a tap is only tracked.
                if (notice == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Teacher notices always open with request code 1000. The rebind uses
                // getLayoutPosition at callback time rather than a position captured at bind time.
                if (Router.getInstance().open(v.getContext(), notice.getJumpUrl(), 1000)) {
                    NoticeComment.queryFeedbackFlag(api, notice, (isFeedback) -> {
                        if (isFeedback) {
                            notice.setStatus(1);
                            adapter.onBindItemViewHolder(NoticeBigViewHolder.this, getLayoutPosition());
                        }
                    });
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        /**
         * Colours each valid range of the text orange and returns the text unchanged when the
         * ranges are null or empty. A range is skipped if start or end lies outside 0..length or
         * if start is greater than end. For example, for "abcdef", the range 2..4 colours "cd" and
         * 4..9 is skipped. CharacterStyle.wrap gives each range its own span object, because
         * setting the same span object again would move it rather than add a second one.
         */
        public final CharSequence buildHighlightText(@NonNull String text, List<TeacherNotice.Range> ranges) {
            if (CollectionUtils.isEmpty(ranges) || text == null) {
                return text;
            }

            SpannableStringBuilder span = new SpannableStringBuilder(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffff6d25);
            for (TeacherNotice.Range range : ranges) {
                if (range.start < 0 || range.start > text.length()) {
                    continue;
                }
                if (range.end < 0 || range.end > text.length()) {
                    continue;
                }
                if (range.start > range.end) {
                    continue;
                }

                span.setSpan(CharacterStyle.wrap(colorSpan), range.start, range.end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return span;
        }

        public void bind(TeacherNotice teacherNotice, int pos) {
            this.notice = teacherNotice;

            if (notice == null) {
                return;
            }

            // Status 0 (unread) uses opaque colours; any other status uses the same colours with
            // alpha 0x66 and 0x7f to dim the row.
            if (notice.getStatus() == 0) {
                title.setTextColor(0xff3c464f);
                content.setTextColor(0xff8a9095);
            } else {
                title.setTextColor(0x663c464f);
                content.setTextColor(0x7f8a9095);
            }

            //标题设置
            if (notice.getHighlights() != null) {
                title.setText(buildHighlightText(notice.getTitle(), notice.getHighlights().titleRanges));
                content.setText(buildHighlightText(notice.getBrief(), notice.getHighlights().briefRanges));
            } else {
                title.setText(notice.getTitle());
                content.setText(notice.getBrief());
            }
            //内容设置
            content.setVisibility(CollectionUtils.isEmpty(notice.getBrief()) ? View.GONE : View.VISIBLE);

            //标签设置
            if (notice.getLabel() != null && CollectionUtils.isNotEmpty(notice.getLabel().getName())) {
                label.setVisibility(View.VISIBLE);
                label.setText(notice.getLabel().getName());
            } else {
                label.setVisibility(View.GONE);
            }
            //附件设置
            if (notice.getAttachmentNum() > 0) {
                attachment.setText(String.valueOf(notice.getAttachmentNum()));
                attachment.setVisibility(View.VISIBLE);
            } else {
                attachment.setVisibility(View.GONE);
            }

            //转发标记
            forward.setVisibility(notice.isNeedForward() ? View.VISIBLE : View.GONE);
            if (notice.alreadyForward()) {
                forward.setText("已转发");
                forward.setTextColor(0xffffffff);
                forward.setBackgroundResource(R.drawable.nc_rounded_label_done_bg);
            } else {
                forward.setText("转发");
                forward.setTextColor(0xffff6f00);
                forward.setBackgroundResource(R.drawable.nc_rounded_karry_label_bg);
            }

            //回执标记
            receipt.setVisibility(notice.isNeedFeedback() ? View.VISIBLE : View.GONE);
            if (notice.alreadyFeedback()) {
                receipt.setText("已回执");
                receipt.setTextColor(0xffffffff);
                receipt.setBackgroundResource(R.drawable.nc_rounded_label_done_bg);
            } else {
                receipt.setText("回执");
                receipt.setTextColor(0xff20d010);
                receipt.setBackgroundResource(R.drawable.nc_rounded_feta_label_bg);
            }

            //发布时间
            time.setText(TimeFormatter.formatTime(notice.getCreatedTime()));

            // Set visible on every bind, so a recycled view never keeps an earlier hidden state.
            messageSender.setVisibility(View.VISIBLE);
            messageSender.setText(notice.getLinkman());
        }
    }

    /**
     * Day separator row. It shows the day as a date and as a formatted string and always hides the
     * calendar view.
     */
    public static class DateViewHolder extends RecyclerView.ViewHolder {
        public DateViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.nc_task_title_item, parent, false));
        }

        public void bind(DayNotice.Date date) {
            final ViewHelper helper = new ViewHelper(itemView);
            helper.setText(R.id.date, TimeFormatter.formatDate(date.getDayTime()));
            helper.setText(R.id.time, StringUtil2.format(date.getDayTime()));
            helper.setVisibility(R.id.calendar, View.GONE);
        }
    }
}

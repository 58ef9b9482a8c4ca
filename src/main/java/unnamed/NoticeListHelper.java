package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.jingpinban.notification.detail.NotificationDetailActivity;
import com.vallenix.android.module.jingpinban.notification.list.DayNotice;
import com.vallenix.android.module.jingpinban.notification.list.Notice;
import com.vallenix.android.servant.R;

/**
 * The rows of a class's notice list: a date row before each day's notices, and a notice row with
 * its title (marked while unread), brief, label and time. Tapping a notice marks it read here and
 * opens its link, or its detail when it has none.
 */
public class NoticeListHelper extends PagingAdapter<Notice, RecyclerView.ViewHolder> {

    public static final int TYPE_DATE = 1;
    public static final int TYPE_NOTICE = 2;

    public NoticeListHelper(Loader loader) {
        super(loader);
    }

    /** Shows the list in this RecyclerView (a vertical list unless it has a layout already). */
    public void attach(RecyclerView listView) {
        if (listView.getLayoutManager() == null) {
            listView.setLayoutManager(new LinearLayoutManager(listView.getContext()));
        }
        listView.setAdapter(this);
    }

    @Override
    protected int getItemViewTypeOf(int position) {
        return getItem(position) instanceof DayNotice.Date ? TYPE_DATE : TYPE_NOTICE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout = viewType == TYPE_DATE ? R.layout.jpb_notice_date_item : R.layout.jpb_notice_list_item;
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Notice notice = getItem(position);
        View row = holder.itemView;
        if (notice instanceof DayNotice.Date) {
            ((TextView) row.findViewById(R.id.jpb_notice_date))
                    .setText(TimeFormatter.formatDate(((DayNotice.Date) notice).getDayTime()));
            return;
        }
        bindNotice(row, notice);
        row.setOnClickListener(v -> {
            notice.setStatus(Notice.UNREAD + 1);
            bindNotice(row, notice);
            open(v, notice);
        });
    }

    private static void bindNotice(View row, Notice notice) {
        TextView title = row.findViewById(R.id.jpb_notice_title);
        title.setText(notice.getStatus() == Notice.UNREAD
                ? row.getResources().getString(R.string.jpb_notice_unread_mark, notice.getTitle())
                : notice.getTitle());
        TextView brief = row.findViewById(R.id.jpb_notice_brief);
        brief.setText(notice.getBrief());
        brief.setVisibility(TextUtils.isEmpty(notice.getBrief()) ? View.GONE : View.VISIBLE);
        TextView label = row.findViewById(R.id.jpb_notice_label);
        label.setText(notice.getLabel() == null ? null : notice.getLabel().getName());
        label.setVisibility(notice.getLabel() == null ? View.GONE : View.VISIBLE);
        ((TextView) row.findViewById(R.id.jpb_notice_time)).setText(TimeFormatter.formatClock(notice.getCreatedTime()));
    }

    private static void open(View v, Notice notice) {
        if (!TextUtils.isEmpty(notice.getJumpUrl())) {
            Router.getInstance().openUrl(v.getContext(), notice.getJumpUrl());
            return;
        }
        Intent intent = new Intent(v.getContext(), NotificationDetailActivity.class);
        intent.putExtra("id", notice.getId());
        if (!(v.getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        v.getContext().startActivity(intent);
    }
}

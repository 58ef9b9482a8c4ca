package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.essay.feature.jam.data.JamEnrollMeta;
import com.vallenix.android.essay.feature.jam.data.JamsData;
import com.vallenix.android.essay.module.databinding.EssayJamListItemBinding;
import com.vallenix.android.essay.module.databinding.EssayJamListRecommendItemBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The essay mock exams (jams) list: the recommendation's line and the recommended jams first,
 * then the others. A jam shows its subject, its time, its state (with the time left before it
 * starts) and its notes; "enter" is open only while the exam runs (status 20), and the notes icon
 * opens the jam's enrolment.
 */
public class JamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Enter a jam's exam; true when handled. */
    public interface OnEnterListener {
        boolean onEnter(JamEnrollMeta jam);
    }

    /** Show a jam's enrolment. */
    public interface OnEnrollListener {
        void onEnroll(JamEnrollMeta jam);
    }

    public static final int STATUS_NOT_ENROLLED = 11;
    public static final int STATUS_ENROLLED = 12;
    public static final int STATUS_NOT_STARTED = 13;
    public static final int STATUS_RUNNING = 20;
    public static final int STATUS_ENTRY_CLOSED = 21;
    public static final int STATUS_OVER = 22;

    private static final int TYPE_RECOMMEND_DESC = 0;
    private static final int TYPE_JAM = 1;

    private final OnEnterListener onEnter;
    private final OnEnrollListener onEnroll;
    private final List<Object> rows = new ArrayList<>();

    public JamAdapter(OnEnterListener onEnter, OnEnrollListener onEnroll) {
        this.onEnter = onEnter;
        this.onEnroll = onEnroll;
    }

    public void attachTo(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this);
    }

    public void setData(JamsData data) {
        rows.clear();
        if (data != null) {
            if (data.recommendJams != null && !data.recommendJams.isEmpty()) {
                if (!TextUtils.isEmpty(data.recommendDesc)) {
                    rows.add(data.recommendDesc);
                }
                for (JamEnrollMeta jam : data.recommendJams) {
                    jam.setRecommend(true);
                    rows.add(jam);
                }
            }
            if (data.jams != null) {
                rows.addAll(data.jams);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof JamEnrollMeta ? TYPE_JAM : TYPE_RECOMMEND_DESC;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_JAM) {
            return new JamHolder(EssayJamListItemBinding.inflate(inflater, parent, false));
        }
        EssayJamListRecommendItemBinding binding = EssayJamListRecommendItemBinding.inflate(inflater, parent, false);
        return new RecyclerView.ViewHolder(binding.getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (holder instanceof JamHolder) {
            ((JamHolder) holder).bind((JamEnrollMeta) row);
        } else {
            ((android.widget.TextView) holder.itemView).setText((String) row);
        }
    }

    /** The state line of a jam; before the start, with the time left when it is known. */
    public static String stateText(JamEnrollMeta jam, long now) {
        switch (jam.getStatus()) {
            case STATUS_NOT_ENROLLED:
                return "报名中";
            case STATUS_ENROLLED:
                return "已报名";
            case STATUS_NOT_STARTED:
                long left = jam.getNextTime() - now;
                if (jam.getNextTime() <= 0 || left <= 0) {
                    return "即将开考";
                }
                long seconds = left / 1000;
                return String.format(Locale.CHINA, "距开考 %02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
            case STATUS_RUNNING:
                return "考试进行中";
            case STATUS_ENTRY_CLOSED:
                return "已停止入场";
            case STATUS_OVER:
                return "考试已结束";
            default:
                return "";
        }
    }

    private class JamHolder extends RecyclerView.ViewHolder {
        private final EssayJamListItemBinding binding;

        JamHolder(EssayJamListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(JamEnrollMeta jam) {
            binding.jamDetailTitle.setText(jam.getSubject());
            binding.jamDetailTime.setText(jam.getTimeInfo());
            binding.timeTitle.setText(stateText(jam, System.currentTimeMillis()));
            boolean running = jam.getStatus() == STATUS_RUNNING;
            binding.jamEnterExam.setText("进入考试");
            binding.jamEnterExam.setEnabled(running);
            binding.jamEnterExam.setOnClickListener(running ? v -> onEnter.onEnter(jam) : null);
            boolean hasNote = !TextUtils.isEmpty(jam.getJamDesc());
            binding.jamNoteBg.setVisibility(hasNote ? View.VISIBLE : View.GONE);
            binding.jamNoteTitle.setText("考试须知");
            binding.jamNote.setText(jam.getJamDesc());
            binding.jamNoteDialog.setOnClickListener(v -> onEnroll.onEnroll(jam));
        }
    }
}

package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.module.jingpinban.databinding.JpbLectureItemBinding;
import com.vallenix.android.module.jingpinban.tasks.benefit_lecture.BenefitLecture;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the bonus lectures of a prime lecture: the lecture's title and its teachers; a row
 * opens the lecture under its own course prefix.
 */
public class BenefitLectureAdapter extends RecyclerView.Adapter<BenefitLectureAdapter.LectureHolder> {

    private final List<BenefitLecture> lectures;

    public BenefitLectureAdapter(List<BenefitLecture> lectures) {
        this.lectures = lectures == null ? new ArrayList<>() : lectures;
    }

    @NonNull
    @Override
    public LectureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LectureHolder(JpbLectureItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LectureHolder holder, int position) {
        BenefitLecture lecture = lectures.get(position);
        holder.binding.getRoot().setText(rowText(lecture));
        holder.itemView.setOnClickListener(v ->
                LectureNavigator.openLecture(v.getContext(), lecture.getKePrefix(), lecture));
    }

    @Override
    public int getItemCount() {
        return lectures.size();
    }

    /** "title" or "title · teacher, teacher". */
    static String rowText(BenefitLecture lecture) {
        List<String> names = new ArrayList<>();
        if (lecture.getTeachers() != null) {
            for (Teacher teacher : lecture.getTeachers()) {
                if (teacher != null && !TextUtils.isEmpty(teacher.getName())) {
                    names.add(teacher.getName());
                }
            }
        }
        String title = lecture.getTitle() == null ? "" : lecture.getTitle();
        return names.isEmpty() ? title : title + " · " + TextUtils.join(", ", names);
    }

    public static class LectureHolder extends RecyclerView.ViewHolder {
        final JpbLectureItemBinding binding;

        LectureHolder(JpbLectureItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
